package app.logging;

import android.util.Log;

/**
 * Logs an HTTP request or response body under the tag.
 */
public class HttpBodyLogger {

    public static void log(String tag, String body) {
        Log.d(tag, String.valueOf(body));
    }
}
