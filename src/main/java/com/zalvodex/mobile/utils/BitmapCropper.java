/*
 * Builds a new bitmap of exactly width by height. The source is scaled so that it covers the
 * target and is then centered, so whatever overflows on one axis is cut off evenly from both ends.
 */
package com.zalvodex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Crops a bitmap to the given size: scaled to cover it, the middle kept.
 */
public class BitmapCropper {

    public Bitmap crop(Bitmap source, int width, int height) {
        // The larger ratio makes both sides cover the target. Example: 200x100 into 100x100 gives
        // max(0.5, 1.0) = 1.0.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Continuing the example, x shifts by (100 - 200) / 2 = -50 and y by 0, so the middle 100
        // columns are kept.
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The filter flag smooths the scaled pixels. The source itself is left untouched.
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
