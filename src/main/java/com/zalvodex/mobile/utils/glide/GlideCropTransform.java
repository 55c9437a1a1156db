/*
 * Glide transformation that hands each decoded bitmap and the requested output size to
 * BitmapCropper and uses the cropper's result as the final image.
 */
package com.zalvodex.mobile.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalvodex.mobile.utils.BitmapCropper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the loaded picture to the target view's size, as BitmapCropper does.
 */
public class GlideCropTransform extends BitmapTransformation {

    /**
     * UTF-8 bytes of the class name. Because this is the only input to the disk cache key, every
     * instance contributes the same key bytes.
     */
    private static final byte[] ID = GlideCropTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    public GlideCropTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new cropper is built for each bitmap; the returned bitmap is what Glide caches and
        // shows.
        return new BitmapCropper().crop(toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
