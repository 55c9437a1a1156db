/*
 * Sends log text to android.util.Log. v, d, i, w and e do the writing, and each of the other names
 * forwards to one of them. Those forwarding names keep their level, so switching between them
 * changes only the name, not the level.
 */
package com.zalvodex.mobile.utils;

import android.util.Log;

/**
 * The app's log helper: every name the code logs through comes here and goes to android.util.Log.
 * The one-argument forms log under {@link #TAG}.
 */
public class LogUtils {
    /**
     * The tag used by all the one-argument methods.
     */
    public static final String TAG = "Zalvodex";

    public static void v(String tag, Object msg) {
        // String.valueOf turns a null message into "null" instead of throwing, and calls toString
        // on any other object.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Each two-argument alias forwards to one level. Verbose is verbose. Debug, logDebug, trace
     * and h are debug. Info, logInfo, log, print and logEvent are info. Warn and warning are warn.
     * Error and logError are error.
     */
    public static void verbose(String tag, Object msg) { v(tag, msg); }
    public static void debug(String tag, Object msg) { d(tag, msg); }
    public static void logDebug(String tag, Object msg) { d(tag, msg); }
    public static void trace(String tag, Object msg) { d(tag, msg); }
    public static void h(String tag, Object msg) { d(tag, msg); }
    public static void info(String tag, Object msg) { i(tag, msg); }
    public static void logInfo(String tag, Object msg) { i(tag, msg); }
    public static void log(String tag, Object msg) { i(tag, msg); }
    public static void print(String tag, Object msg) { i(tag, msg); }
    public static void logEvent(String tag, Object msg) { i(tag, msg); }
    public static void warn(String tag, Object msg) { w(tag, msg); }
    public static void warning(String tag, Object msg) { w(tag, msg); }
    public static void error(String tag, Object msg) { e(tag, msg); }
    public static void logError(String tag, Object msg) { e(tag, msg); }

    /**
     * These forward with TAG. Verbose is verbose, d and debug are debug, warn is warn and error is
     * error. Every other name here logs at info, logUrl included.
     */
    public static void verbose(Object msg) { v(TAG, msg); }
    public static void d(Object msg) { d(TAG, msg); }
    public static void debug(Object msg) { d(TAG, msg); }
    public static void i(Object msg) { i(TAG, msg); }
    public static void info(Object msg) { i(TAG, msg); }
    public static void log(Object msg) { i(TAG, msg); }
    public static void print(Object msg) { i(TAG, msg); }
    public static void show(Object msg) { i(TAG, msg); }
    public static void write(Object msg) { i(TAG, msg); }
    public static void logUrl(Object msg) { i(TAG, msg); }
    public static void warn(Object msg) { w(TAG, msg); }
    public static void error(Object msg) { e(TAG, msg); }
}
