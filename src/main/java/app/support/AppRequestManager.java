package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import f0.l_2;
import f0.p_2;

import java.io.File;

/**
 * A RequestManager that hands out TypedRequestBuilder. Its casts hold only while every builder the
 * superclass creates goes through the overridden as().
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull l_2 lifecycle, @NonNull p_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Named separately from load, so it adds a method rather than overriding one.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (TypedRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (TypedRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadResource(@DrawableRes @RawRes @Nullable Integer resId) {
        return (TypedRequestBuilder<Drawable>) super.load(resId);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable String model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Options that are not AppRequestOptions are first copied into a new AppRequestOptions. This
     * way super.s only ever receives AppRequestOptions, which the casts in that class depend on.
     */
    @Override
    public void s(@NonNull i0.f_2 toApply) {
        if (toApply instanceof AppRequestOptions) {
            super.s(toApply);
        } else {
            super.s(new AppRequestOptions().a(toApply));
        }
    }

    /**
     * The casts in this class and in TypedRequestBuilder rely on builders being created here.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> b() {
        return (TypedRequestBuilder<Bitmap>) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> c() {
        return (TypedRequestBuilder<Drawable>) super.c();
    }

    /**
     * A new name over super.d(), not an override of it.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<GifDrawable> asGif() {
        return (TypedRequestBuilder<GifDrawable>) super.d();
    }


}
