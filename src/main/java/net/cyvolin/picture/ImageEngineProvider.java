/*
 * Supplies one shared ImageEngine for the picture selector library; each load it performs is a
 * Glide request tied to the given Context. Plain and full-image loads use the URL as is, and
 * folder and grid thumbnails add centerCrop. The callback variant sets the drawable itself so it
 * can report when loading starts and ends.
 */
package net.cyvolin.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loading, done with Glide.
 */
public class ImageEngineProvider {
    /**
     * Created once when the class loads and returned by every getImageEngine call; it holds no
     * per-call state.
     */
    private static final ImageEngine engine = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Each callback call is null-guarded. onHideLoading follows on both success and
            // failure, so a loader shown here is hidden when the request finishes either way.
            if (callback != null) callback.onShowLoading();
            Glide.with(context).load(url).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setImageDrawable(resource);
                    if (callback != null) callback.onHideLoading();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) callback.onHideLoading();
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // Called when Glide clears the request; a null placeholder leaves the
                    // ImageView with no drawable.
                    view.setImageDrawable(placeholder);
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };

    public static ImageEngine getImageEngine() {
        return engine;
    }
}
