package com.zalvodex.mobile.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells images from videos by the extension of a local path or of a URL's path (query and
 * fragment left out). A blog holds either images or one video, so the video checks decide
 * whether a path or an uploaded URL is the video.
 */
public class MediaUtil {

    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".m4v", ".ts", ".flv", ".webm"};

    public static boolean isImage(String path) {
        return endsWithAny(path, IMAGE);
    }

    public static boolean isVideo(String path) {
        return endsWithAny(path, VIDEO);
    }

    public static boolean isImageFile(String path) {
        return isImage(path);
    }

    public static boolean isImageUrl(String url) {
        return isImage(url);
    }

    /** An image already on the network (http or https), not a local file. */
    public static boolean isNetworkImage(String path) {
        return isNetwork(path) && isImage(path);
    }

    public static boolean isVideoPath(String path) {
        return isVideo(path);
    }

    /** The single item of a blog is a video. */
    public static boolean isValidPath(String path) {
        return isVideo(path);
    }

    /** The value to upload is a video. */
    public static boolean isValid(String path) {
        return isVideo(path);
    }

    /** An uploaded URL that points at a video. */
    public static boolean isValidUrl(String url) {
        return isNetwork(url) && isVideo(url);
    }

    private static boolean isNetwork(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String p = path.toLowerCase(Locale.ROOT);
        return p.startsWith("http://") || p.startsWith("https://");
    }

    private static boolean endsWithAny(String path, String[] extensions) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String p = path.toLowerCase(Locale.ROOT);
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        for (String ext : extensions) {
            if (p.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
