package net.cyvolin.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils {
    public static boolean isContentUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("content://");
    }

    /**
     * Returns null for an empty name or for a local path that is not a regular file. A file
     * already at the target name is overwritten, since FileOutputStream truncates it. I/O failures
     * reach the caller.
     */
    public static File copyToDir(@NonNull Context context, @NonNull String filename, @NonNull File dir) throws Exception {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        if (isContentUri(filename)) {
            Uri uri = Uri.parse(filename);
            Context ctx = context.getApplicationContext();
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                    file = new File(uri.getPath());
                } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver resolver = ctx.getContentResolver();
                    // Name the copy from a timestamp and the MIME type's extension
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                    // Adds 1000 to 2000 ms to the clock. For example, a clock of 5000 plus a
                    // random 1437 gives the name 6437.jpg for image/jpeg.
                    long timestamp = System.currentTimeMillis() + Math.round(1000 * (1 + Math.random()));
                    String filenameNew = "" + timestamp + "." + extension;


                    file = new File(dir, filenameNew);
                    try (InputStream inputStream = resolver.openInputStream(uri);
                         OutputStream outputStream = new FileOutputStream(file)) {
                        FileUtils.copy(inputStream, outputStream);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String filenameNew;
                // Reads DISPLAY_NAME from the first row; try-with-resources closes the cursor
                // before the copy starts.
                try (Cursor returnCursor =
                        ctx.getContentResolver().query(uri, null, null, null, null)) {
                    int nameIndex = /*返回列的索引*/returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    returnCursor.moveToFirst();
                    filenameNew = returnCursor.getString(nameIndex);
                }

                file = resolveInDir(dir, filenameNew);
                try (InputStream inputStream = ctx.getContentResolver().openInputStream(uri);
                     OutputStream outputStream = new FileOutputStream(file)) {
                    int available = inputStream.available();
                    // Sizes the buffer from available(), capped at 1 MiB, with 8192 bytes when it
                    // reports 0. For example, 300 gives a 300-byte buffer and 5,000,000 gives
                    // 1,048,576.
                    byte[] buf = new byte[available > 0 ? Math.min(available, 1024 * 1024) : 8192];
                    int count;
                    while ((count = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, count);
                    }
                }
            }
            return file;
        } else {
            File file = new File(filename);
            if (!file.isFile()) {
                return null;
            }
            // The copy keeps the source's own name inside dir.
            File dest = new File(dir, file.getName());
            try (InputStream inputStream = new FileInputStream(file);
                 OutputStream outputStream = new FileOutputStream(dest)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(inputStream, outputStream);
                } else {
                    int available = inputStream.available();
                    byte[] buf = new byte[available > 0 ? Math.min(available, 1024 * 1024) : 8192];
                    int count;
                    while ((count = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, count);
                    }
                }
            }
            return dest;
        }
    }

    /**
     * Keeps only the last path component of name, then throws IOException unless the canonical
     * result lies under dir. For example, "../../a.txt" becomes dir/a.txt, while ".." resolves to
     * dir's parent and is rejected.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        String base = dir.getCanonicalPath();
        // A trailing separator is added to the prefix so that a sibling such as "dir2" does not
        // pass as being inside "dir".
        if (!file.getCanonicalPath().startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }
}
