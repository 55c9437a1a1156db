package app.support;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import r.m_2;

/**
 * Overrides the chained option methods only so they return AppRequestOptions. Each cast holds only
 * while the superclass returns this object or a copy of the same runtime class.
 */
public final class AppRequestOptions extends i0.f_2 {

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull i0.a_2<?> o) {
        // AppRequestManager.s wraps other options through this method and depends on the result
        // being AppRequestOptions.
        i0.f_2 imageOptions = super.a(o);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions R() {
        i0.f_2 imageOptions = super.R();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions U(int width, int height) {
        i0.f_2 imageOptions = super.U(width, height);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions V(@DrawableRes int drawableRes) {
        i0.f_2 imageOptions = super.V(drawableRes);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions W(@NonNull Priority priority) {
        i0.f_2 imageOptions = super.W(priority);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions b0(@NonNull r.h_2<Y> option, @NonNull Y y) {
        i0.f_2 imageOptions = super.b0(option, y);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions c0(@NonNull r.f_2 key) {
        i0.f_2 imageOptions = super.c0(key);
        return (AppRequestOptions) imageOptions;
    }

    /**
     * The annotation limits sizeMultiplier to 0.0 through 1.0.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions d0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        i0.f_2 imageOptions = super.d0(sizeMultiplier);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions e0(boolean skipMemoryCache) {
        i0.f_2 imageOptions = super.e0(skipMemoryCache);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    public AppRequestOptions O() {
        i0.f_2 imageOptions = super.O();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions Q() {
        i0.f_2 imageOptions = super.Q();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    public AppRequestOptions b() {
        i0.f_2 imageOptions = super.b();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions d() {
        i0.f_2 imageOptions = super.d();
        return (AppRequestOptions) imageOptions;
    }

    /**
     * The cast needs super.clone to keep the runtime class. A copy of the base type would throw
     * here.
     */
    @CheckResult
    @Override
    public AppRequestOptions clone() {
        i0.f_2 imageOptions = super.clone();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions f(@NonNull Class<?> decodeClass) {
        i0.f_2 imageOptions = super.f(decodeClass);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        i0.f_2 imageOptions = super.g(diskCacheStrategy);
        return (AppRequestOptions) imageOptions;
    }

    /**
     * This takes z.m_2, a different type from the r.m_2 used by the transformation methods below.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions i(@NonNull z.m_2 strategy) {
        i0.f_2 imageOptions = super.i(strategy);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions j(@DrawableRes int resourceId) {
        i0.f_2 imageOptions = super.j(resourceId);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions P() {
        i0.f_2 imageOptions = super.P();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions j0(@NonNull m_2<Bitmap>... transformations) {
        i0.f_2 imageOptions = super.j0(transformations);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g0(@NonNull m_2<Bitmap> transformation) {
        i0.f_2 imageOptions = super.g0(transformation);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions k0(boolean isRequired) {
        i0.f_2 imageOptions = super.k0(isRequired);
        return (AppRequestOptions) imageOptions;
    }


}
