package com.zalvodex.mobile.utils;

import android.app.Activity;

/**
 * A screen's exit button: closes the screen.
 */
public class ActivityExitHelper {
    public static void exit(Activity activity) {
        activity.finish();
    }
}
