/*
 * Stores one boolean flag in a private preferences file; it reads false until the setter stores
 * true.
 */
package mcs.util;

import android.content.Context;

/**
 * Remembers, in the app's preferences, whether the default notification channel was created.
 */
public class ChannelUtils {
    private static final String PREFS = "mcs_channel";
    private static final String KEY_CREATED = "default_channel_created";

    public static boolean isChannelCreated(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CREATED, false);
    }

    public static void setChannelCreated(Context context, boolean created) {
        // apply writes to disk asynchronously, but later reads in the same process already see the
        // new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_CREATED, created).apply();
    }
}
