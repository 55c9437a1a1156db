/*
 * Saves images to the shared gallery through MediaStore, either from a Bitmap or from a URL that
 * Glide loads into a Bitmap first. The URL path hands off to the Bitmap path in Glide's
 * asynchronous callback. Every outcome is reported through ToastUtils.
 */
package net.cyvolin.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.io.OutputStream;

import app.support.GlideHelper;
import net.cyvolin.base.BaseApplication;

public class ImageUtils {

    /**
     * Inserts an image row named name.jpg, writes the bitmap as JPEG at quality 100, and shows a
     * success toast. An empty fileName falls back to a prefix plus the current time in
     * milliseconds.
     */
    public static void saveBitmapToGallery(Bitmap src, String fileName) {
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        String name;
        if (TextUtils.isEmpty(fileName)) {
            name = "EXAMPLEAPP_" + System.currentTimeMillis();
        } else {
            name = fileName;
        }
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (name + ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (!src.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }
            values.clear();
            // On Q and later the row is cleared of its pending flag and expiry so it becomes a
            // normal visible gallery item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put("is_pending", 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
            }
            ToastUtils.showToast("图片已保存至相册");
        } catch (IOException e) {
            // The inserted row is removed after a failure on every version.
            resolver.delete(uri, null, null);
            ToastUtils.showToast("图片保存失败");
            e.printStackTrace();
        }
    }

    public static void saveImageFromUrl(String url) {
        saveImageFromUrlAs(url, null);
    }

    /**
     * An empty url only shows a toast. Otherwise fileName is captured for the callback, and saving
     * happens later, when Glide delivers the bitmap.
     */
    public static void saveImageFromUrlAs(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("无效的图片地址");
            return;
        }
        GlideHelper.with(BaseApplication.getInstance())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ImageUtils.saveBitmapToGallery(resource, fileName);
                    }

                    // Nothing from the bitmap is kept, so there is nothing to release here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
