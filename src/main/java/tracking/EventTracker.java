package tracking;

import com.zalvodex.mobile.utils.LogUtils;

/** Records a user action by name in the log. */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {}

    public static void track(String event) {
        LogUtils.info(TAG, event);
    }
}
