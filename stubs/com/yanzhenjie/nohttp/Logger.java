// Stand-in for NoHttp (not served): its debug switch.
package com.yanzhenjie.nohttp;

public final class Logger {
    private static boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
