/*
 * A Glide request builder whose chained calls keep returning TypedRequestBuilder, with the result
 * type fixed by TranscodeType. Each override calls the superclass and casts its result. The cast
 * holds because the superclass returns this builder or a clone, and clone keeps the runtime class.
 * AppRequestManager.as constructs these, so each load it starts continues here; load overloads set
 * the model, and the option methods change how it is decoded, cached and shown.
 */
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

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;


public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {


    /**
     * transcodeClass fixes what the load yields, such as Drawable, Bitmap or GifDrawable;
     * requestManager ties the request to that manager's lifecycle.
     */
    public TypedRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * addListener and listener share a signature. They differ only in what the superclass does
     * with the listener.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // addListener appends to the listeners already set; listener first drops them, so
        // listener(null) leaves none.
        return (TypedRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
        // Options set in o override the same options already on this builder; others are kept.
        return (TypedRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        // Gives a builder that can be changed and started separately from this one.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        // Sets the option that stops GIFs from animating; transitions are left alone.
        return (TypedRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        // Drops all transformations, including the default scaling chosen from an ImageView's
        // scale type.
        return (TypedRequestBuilder<TranscodeType>) super.dontTransform();
    }

    /**
     * Shows the loaded image at once, without a transition.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> dontTransition() {
        // The explicit type argument makes the no-op transition match TranscodeType.
        return transition(GenericTransitionOptions.<TranscodeType>withNoTransition());
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>) super.listener(requestListener);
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

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The model's runtime class picks the loader, whether a Uri, File, Integer, String or any
        // registered type.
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
    public TypedRequestBuilder<TranscodeType> lock() {
        // Option setters on a locked builder throw IllegalStateException unless autoClone is on.
        return (TypedRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerInside() {
        // Shrinks to fit inside the target but, unlike fitCenter, never enlarges.
        return (TypedRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        // Scales up or down until the whole image fits the target.
        return (TypedRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        // Sets the class the source is decoded into before transcoding to TranscodeType.
        return (TypedRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Takes a DownsampleStrategy, unlike transform below.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Shown after a failure; with no fallback set, Glide also shows it for a null model.
        return (TypedRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        // Pixels to load at instead of the target's measured size; Target.SIZE_ORIGINAL keeps the
        // source size.
        return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableRes) {
        return (TypedRequestBuilder<TranscodeType>) super.placeholder(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (TypedRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // Y binds the value to the option's declared type.
        return (TypedRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // A changed key makes cached data for the same model miss, forcing a fresh load.
        return (TypedRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // 0.25 on a 400 by 400 target loads at 100 by 100; values outside 0 to 1 throw
        // IllegalArgumentException.
        return (TypedRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Only the in-memory cache is bypassed; the disk cache still applies.
        return (TypedRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Registers the bitmap transformation for drawables and GIFs too, replacing earlier
        // transformations for those types.
        return (TypedRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // A transition typed for a supertype also fits, for example one for Drawable on a
        // GifDrawable request.
        return (TypedRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean isRequired) {
        // When true, a resource in neither cache fails the load instead of being fetched from its
        // source.
        return (TypedRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(isRequired);
    }
}
