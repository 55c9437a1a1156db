/*
 * Glide options whose setters return AppRequestOptions, so option chains keep this type. Each
 * override calls the superclass and casts the result. The cast holds because the superclass
 * returns this instance or, once auto-clone is on, a clone, and clone keeps the runtime class.
 * AppRequestManager relies on apply() to turn any options into this class before storing them as
 * defaults.
 */
package app.support;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;


public final class AppRequestOptions extends RequestOptions {

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // AppRequestManager.setRequestOptions wraps other options through this method and depends on the result
        // being AppRequestOptions.
        RequestOptions imageOptions = super.apply(o);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions centerCrop() {
        RequestOptions imageOptions = super.centerCrop();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // Width and height are in pixels; Glide loads at this size instead of the target view's
        // size.
        RequestOptions imageOptions = super.override(width, height);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions placeholder(@DrawableRes int drawableRes) {
        RequestOptions imageOptions = super.placeholder(drawableRes);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        RequestOptions imageOptions = super.priority(priority);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        // Y binds the value to the option's declared type, so a mismatched value does not compile.
        RequestOptions imageOptions = super.set(option, y);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions signature(@NonNull Key key) {
        // The key is mixed into cache keys, so a new key makes Glide reload instead of reusing
        // cached data for the same model.
        RequestOptions imageOptions = super.signature(key);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Values outside 0 to 1 throw IllegalArgumentException; 0.5 on a 200 by 100 target loads
        // at 100 by 50.
        RequestOptions imageOptions = super.sizeMultiplier(sizeMultiplier);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        RequestOptions imageOptions = super.skipMemoryCache(skipMemoryCache);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    public AppRequestOptions lock() {
        // After locking, changing this instance throws IllegalStateException unless autoClone is
        // enabled.
        RequestOptions imageOptions = super.lock();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions fitCenter() {
        RequestOptions imageOptions = super.fitCenter();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    public AppRequestOptions autoClone() {
        // Also locks; later setters then work on a clone and leave this instance unchanged.
        RequestOptions imageOptions = super.autoClone();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions circleCrop() {
        // Crops to a centered circle; the corners outside it are transparent.
        RequestOptions imageOptions = super.circleCrop();
        return (AppRequestOptions) imageOptions;
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // The copy has its own option maps and is unlocked, so changing it leaves this instance
        // alone.
        RequestOptions imageOptions = super.clone();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> decodeClass) {
        RequestOptions imageOptions = super.decode(decodeClass);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        RequestOptions imageOptions = super.diskCacheStrategy(diskCacheStrategy);
        return (AppRequestOptions) imageOptions;
    }

    /**
     * Takes a DownsampleStrategy, unlike the transformation methods below.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        RequestOptions imageOptions = super.downsample(strategy);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions error(@DrawableRes int resourceId) {
        // Shown when the load fails; with no fallback set, also used for a null model.
        RequestOptions imageOptions = super.error(resourceId);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions centerInside() {
        // Unlike fitCenter, never scales an image up; it only shrinks one larger than the target.
        RequestOptions imageOptions = super.centerInside();
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Several transformations are applied in the order given, each to the previous one's
        // output.
        RequestOptions imageOptions = super.transform(transformations);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces earlier transformations and registers this one for bitmaps, drawables and GIFs
        // alike.
        RequestOptions imageOptions = super.transform(transformation);
        return (AppRequestOptions) imageOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions onlyRetrieveFromCache(boolean isRequired) {
        // When true, a load that misses the memory and disk caches fails instead of fetching the
        // source.
        RequestOptions imageOptions = super.onlyRetrieveFromCache(isRequired);
        return (AppRequestOptions) imageOptions;
    }


}
