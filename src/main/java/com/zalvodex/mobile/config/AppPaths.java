package com.zalvodex.mobile.config;

import android.os.Environment;

import java.io.File;

/**
 * The app's own folder on external storage, where images the user saves are written.
 */
public class AppPaths {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "exampleapp";
}
