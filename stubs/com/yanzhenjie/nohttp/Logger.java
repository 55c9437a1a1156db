// Stand-in for NoHttp (not served): its log switch; the stand-in writes no log of its own.
package com.yanzhenjie.nohttp;

public final class Logger {

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
    }
}
