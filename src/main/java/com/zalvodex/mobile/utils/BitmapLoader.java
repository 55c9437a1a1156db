package com.zalvodex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file sampled down to about the requested size, to keep memory low.
 */
public class BitmapLoader {

    public Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
