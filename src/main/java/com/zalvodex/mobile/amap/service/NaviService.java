/*
 * Service that puts itself in the foreground with a notification while it runs. Tapping the
 * notification opens AmapNaviCustomActivity. onBind returns null, so it is meant to be started
 * rather than bound. onDestroy removes the notification again.
 */
package com.zalvodex.mobile.amap.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;

public class NaviService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startForegroundNotification() {
        Intent intent = new Intent(this, AmapNaviCustomActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(2130903379);
        builder.setContentTitle("智驾行");
        builder.setContentText("正在进行导航");
        builder.setContentIntent(pendingIntent);
        Notification notification = null;
        // Notification.Builder.build() exists from Jelly Bean on. On older releases the
        // notification stays null and the service is never moved to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        if (notification != null) {
            // 100 is the notification id. stopForeground(true) in onDestroy removes this same
            // notification.
            startForeground(100, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
