/*
 * Hands out Glide request builders typed as TypedRequestBuilder, so chained calls keep the
 * narrowed return types. The overridden as() is where each builder is constructed, and the
 * superclass's load and asX methods go through it, which is why their results can be cast. Default
 * options passed to setRequestOptions are kept as AppRequestOptions. loadUri, loadFile,
 * loadResource and loadObject give each load overload its own name and start from a drawable
 * request.
 */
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

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        // super.load(Uri) starts from asDrawable(), which reaches the overridden as(), so the cast
        // holds.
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
        // Glide picks the loader by the model's runtime class.
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable String model) {
        // As an override, this also runs for callers that hold only a plain RequestManager
        // reference.
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Options that are not AppRequestOptions are first copied into a new AppRequestOptions. This
     * way super.setRequestOptions only ever receives AppRequestOptions, which the casts in that class depend on.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toApply) {
        if (toApply instanceof AppRequestOptions) {
            super.setRequestOptions(toApply);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toApply));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passing this manager ties the request to its lifecycle, so requests pause, resume and
        // clear with it.
        return new TypedRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // The superclass builds the bitmap request through as(Bitmap.class), so the returned
        // builder is already typed.
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<GifDrawable> asGif() {
        return (TypedRequestBuilder<GifDrawable>) super.asGif();
    }


}
