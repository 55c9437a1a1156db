/*
 * Reports whether a context can no longer be used because the activity behind it is finishing or
 * destroyed. It unwraps one level of ContextWrapper, and any context with no activity behind it
 * counts as alive.
 */
package net.cyvolin.picture;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextChecks {
    public static boolean isContextDestroyed(Context context) {
        if (context instanceof Activity) {
            return isActivityDestroyed((Activity) context);
        }

        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            // Only the immediate base context is checked, so an activity wrapped twice falls
            // through and returns false.
            if(wrapper.getBaseContext() instanceof Activity){
                return isActivityDestroyed((Activity) wrapper.getBaseContext());
            }
        }

        return false;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
