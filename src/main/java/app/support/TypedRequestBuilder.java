package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import z.m_2;

/**
 * A Glide RequestBuilder whose chained methods return TypedRequestBuilder, so option calls keep
 * the subtype. Every cast assumes super returns this builder or a copy of the same class.
 * AppRequestManager.as is where these are created.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {


    public TypedRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * l0 and y0 share a signature. They differ only in what the superclass does with the listener.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> l0(@Nullable i0.e_2<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>) super.l0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> a(@NonNull i0.a_2<?> o) {
        return (TypedRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        // This relies on super.clone keeping the runtime class. A plain RequestBuilder copy would
        // fail the cast.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Not an override: it gives super.c() a readable name. Keep this mapping if the superclass
     * methods are renamed.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        return (TypedRequestBuilder<TranscodeType>) super.c();
    }

    /**
     * Same pattern, mapped to super.h().
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        return (TypedRequestBuilder<TranscodeType>) super.h();
    }

    /**
     * Same pattern, mapped to super.k().
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontTransition() {
        return (TypedRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> y0(@Nullable i0.e_2<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>) super.y0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (TypedRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (TypedRequestBuilder<TranscodeType>) super.load(file);
    }

    /**
     * resourceId may be a drawable or raw resource id, or null.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * load(Object) accepts any model. The typed overloads above are chosen first whenever the
     * static type matches.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable String model) {
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    public TypedRequestBuilder<TranscodeType> O() {
        return (TypedRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> P() {
        return (TypedRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> Q() {
        return (TypedRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> R() {
        return (TypedRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> f(@NonNull Class<?> decodeClass) {
        return (TypedRequestBuilder<TranscodeType>) super.f(decodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (TypedRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    /**
     * This takes z.m_2, while g0 below takes r.m_2<Bitmap>; the two are distinct types.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> i(@NonNull m_2 strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> j(@DrawableRes int resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> U(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.U(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> V(@DrawableRes int drawableRes) {
        return (TypedRequestBuilder<TranscodeType>) super.V(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> W(@NonNull Priority priority) {
        return (TypedRequestBuilder<TranscodeType>) super.W(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> b0(@NonNull r.h_2<Y> option, @NonNull Y y) {
        return (TypedRequestBuilder<TranscodeType>) super.b0(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> c0(@NonNull r.f_2 key) {
        return (TypedRequestBuilder<TranscodeType>) super.c0(key);
    }

    /**
     * The annotation limits sizeMultiplier to 0.0 through 1.0.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> d0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.d0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> e0(boolean skipMemoryCache) {
        return (TypedRequestBuilder<TranscodeType>) super.e0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> g0(@NonNull r.m_2<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    /**
     * Accepts options for TranscodeType or for any supertype of it.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (TypedRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> k0(boolean isRequired) {
        return (TypedRequestBuilder<TranscodeType>) super.k0(isRequired);
    }
}
