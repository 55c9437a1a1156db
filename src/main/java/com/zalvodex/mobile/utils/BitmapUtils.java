/*
 * Converts bitmaps to JPEG bytes, picks a decode sample size and turns a file's EXIF orientation
 * into a rotation angle. readImageDegree and rotateBitmap are meant to be used one after the
 * other: read the angle from the file, then rotate the decoded bitmap by it.
 */
package com.zalvodex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap bytes, sampling and the rotation a photo's EXIF orientation asks for.
 */
public class BitmapUtils {

    /**
     * JPEG bytes of the bitmap; with recycle the bitmap is freed afterwards.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 gives the largest, least lossy JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Recycling comes after compress because the bytes are already in the stream. Afterwards
        // the caller must not draw or compress this bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Like toImageData, this keeps the bitmap alive, because it passes false for recycle.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        return bitmapToByteArray(bitmap, false);
    }

    public static byte[] toImageData(Bitmap bitmap) {
        return bitmapToByteArray(bitmap, false);
    }

    /**
     * The largest power of two that keeps both sides at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // An image no larger than requested on either side keeps sample size 1.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Example: 4000x3000 asked for at 1000x1000 gives halves of 2000x1500. Size 1 passes
            // the test and becomes 2. At 2, 1500/2 = 750 is below 1000, so the result is 2, which
            // decodes to 2000x1500.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 0, 90, 180 or 270 from the file's EXIF orientation; 0 when it has none or can't be read.
     */
    public static int readImageDegree(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and so yields 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // Flipped and transposed orientations fall to the default and give 0, so mirroring
                // is never undone.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated rather than failing the caller.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * getRotateDegree and getRotationDegree give the same result as readImageDegree.
     */
    public static int getRotateDegree(String path) {
        return readImageDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readImageDegree(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A null bitmap, or an angle such as 0 or 360, returns the same object, not a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // In every other case the result is a new bitmap with swapped sides for 90 and 270. The
        // input is not recycled, so the caller still owns it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
