// Stand-in for Aliyun push's MessageReceiver (push service not served): turns a broadcast into the callbacks the app's receiver overrides.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A broadcast with action ACTION_NOTIFICATION carries "title", "content" and any other extras (the
 * extra map); ACTION_NOTIFICATION_OPENED carries "title", "content" and "extra" (a JSON string).
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String title = extras.getString("title");
        String content = extras.getString("content");
        if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            Map<String, String> extraMap = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && !"content".equals(key)) {
                    extraMap.put(key, String.valueOf(extras.get(key)));
                }
            }
            onNotification(context, title, content, extraMap);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, content, extras.getString("extra"));
        }
    }

    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String content, String extra) {
    }
}
