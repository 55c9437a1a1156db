package storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the map SDK keeps its offline map data and cache: one folder on external storage, made on
 * first use.
 */
public class StorageUtils {

    public static String getSdcardDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "amap");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getMapCacheDir() {
        return getSdcardDir();
    }

    public static String getMapDataDir() {
        return getSdcardDir();
    }
}
