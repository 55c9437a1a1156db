/*
 * Creates the app's default notification channel once, on Android 8.0 and later.
 * createDefaultChannel moves the work to a background thread, where a flag persisted by
 * ChannelUtils decides whether to skip it. Otherwise the localized name is looked up and passed
 * through createChannel to createNotificationChannel. The boolean result is stored back as the
 * flag, so a failed attempt is tried again on a later call.
 */
package notification.channel;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;

import mcs.util.ChannelUtils;
import mcs.util.ThreadUtils;

/**
 * 8.0通知渠道创建器
 */

public class NotificationChannelCreator {
    /**
     * Static bridge that lets the anonymous Runnable call the instance method on an explicitly
     * passed creator.
     */
    public static boolean createChannel(NotificationChannelCreator creator, Context context, String channelId,
                                        String channelName, int importance) {
        return creator.createNotificationChannel(context, channelId, channelName, importance);
    }

    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26, so on older releases nothing runs and the
        // flag is left untouched.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (ChannelUtils.isChannelCreated(context)) {
                    return;
                }
                String systemDefaultChannelName = "System Default Channel";
                // The resource string is used when it is non-empty; otherwise the English fallback
                // above is kept.
                String name = context.getString(R.string.system_default_channel);
                if (!TextUtils.isEmpty(name)) {
                    systemDefaultChannelName = name;
                }
                boolean created = createChannel(NotificationChannelCreator.this, context, "Heytap PUSH", systemDefaultChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                ChannelUtils.setChannelCreated(context, created);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final boolean createNotificationChannel(Context context, String channelId, String channelName,
                                                   int importance) {
        // A missing context or notification service returns false without creating anything, and
        // that false is stored as not created.
        if(context == null){
            return false;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager == null){
            return false;
        }
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, importance);
        notificationManager.createNotificationChannel(notificationChannel);
        return true;
    }
}
