/*
 * Builds the app's folders under external storage, names new picture files, writes bitmaps, copies
 * streams and deletes trees, and resolves Uris to file paths. Every folder helper goes through
 * dir, which creates the folder as a side effect and returns it with a trailing separator, so
 * callers can append a file name directly.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files and folders: the app's picture, cache and video folders on external storage, paths behind
 * content and file Uris, copying and deleting.
 */
public class FileUtil {

    /**
     * The app's top-level folder, placed directly in external storage.
     */
    private static final String ROOT = "zalvodex";

    /**
     * Example: dir("video", "frame") gives <external storage>/zalvodex/video/frame/ with a
     * trailing separator. The result of mkdirs is ignored, so the path is returned even if the
     * folder could not be made.
     */
    private static String dir(String... parts) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT);
        for (String part : parts) {
            dir = new File(dir, part);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // An existing folder counts as success. A plain file already at the path makes mkdirs
        // fail, so the result is false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * createDir and createDirectory behave exactly like makeDirs.
     */
    public static boolean createDir(String path) {
        return makeDirs(path);
    }

    public static boolean createDirectory(String path) {
        return makeDirs(path);
    }

    public static boolean isFileExists(String path) {
        // A null or empty path gives false.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isImageFile(String path) {
        // A null path throws here. Lower-casing makes ".JPG" match as well.
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }

    /**
     * A file or a whole folder; false when the path is empty or something stayed.
     */
    public static boolean deleteFile(String path) {
        // The check on an empty path runs first, so a null path never reaches new File.
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, so recursion only happens for folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child results are ignored. Any child that stays makes the final delete of
                // the folder fail.
                deleteFile(child);
            }
        }
        // A file that is already gone counts as deleted, so a missing path returns true.
        return file.delete() || !file.exists();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Both streams are closed even when reading or writing fails, so callers must not use them
        // afterwards.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * A new empty picture file named after the time, or null when it can't be made.
     */
    public static File createImageFile() {
        return newFile(dir("image"), "IMG_");
    }

    /**
     * The same as createImageFile, but with a "TMP_" prefix in the cache folder.
     */
    public static File createTempImageFile() {
        return newFile(getCachePath(), "TMP_");
    }

    private static File newFile(String dir, String prefix) {
        // Milliseconds in the name keep the names from colliding within one second.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        File file = new File(dir, prefix + time + ".jpg");
        try {
            // If the name already exists, for example from two calls in the same millisecond, the
            // existing file is returned instead of null.
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCachePath() {
        return dir("cache");
    }

    public static String getFrameDir() {
        return dir("video", "frame");
    }

    public static String getSaveDir() {
        return dir("video", "save");
    }

    public static String createTempDir() {
        // Each call in a new millisecond gets a new folder under cache.
        return dir("cache", "temp" + System.currentTimeMillis());
    }

    /**
     * Writes the bitmap as JPEG into dir/name and returns its path, or null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        // The folder is created first because FileOutputStream fails when the parent folder is
        // missing.
        makeDirs(dir);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. When compress fails, the partly written file is removed, so no broken
            // image is left behind.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                file.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveFrame(Bitmap frame, String dir, String name) {
        return saveBitmap(frame, dir, name);
    }

    /**
     * The file behind a file: or content: Uri, or null when the provider has no file path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A null Uri gives null.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file: Uri returns its path part directly, without going to a provider.
            return uri.getPath();
        }
        // Providers that lack the DATA column, or refuse the query, end in the catch or an empty
        // cursor, and the result is null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The column can itself be null, which is passed on as null.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getPath and getFilePath behave exactly like getPathFromUri.
     */
    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
