/*
 * Holds global switches for tagged log messages: each log method composes tag, separator and
 * message only when both its level flag and the master enabled flag are true.
 */
package mcs.util;

@SuppressWarnings("SameParameterValue")
public class Logger2 {
    public static String tag = "MCS";
    public static boolean traceEnabled;
    public static boolean debugEnabled = true;
    public static boolean warnEnabled;
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;
    public static String separator = "-->";
    public static boolean enabled = true;


    public static void logDebug(String message) {
        if (debugEnabled && enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag).append(separator).append(message);
        }
    }


    public static void logError(String message) {
        if (errorEnabled && enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag).append(separator).append(message);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
        // All five level flags follow the master switch, so setEnabled(true) also turns on trace
        // and warn, which start false.
        traceEnabled  = warnEnabled  = debugEnabled = infoEnabled  = errorEnabled = enabled;
    }


}
