package config;

import android.os.Environment;

import java.io.File;

/**
 * Where the video editor keeps its files on the shared storage: the assets it copies out (logo,
 * transition clip), its scratch files, and the exported videos.
 */
public final class AppPaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Zalvodex";
    public static final String assetDir = rootDir + File.separator + "asset";
    public static final String cacheDir = rootDir + File.separator + "cache";
    public static final String exportDir = rootDir + File.separator + "video";

    private AppPaths() {
    }
}
