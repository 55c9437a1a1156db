// Stand-in for Aliyun push's vendor-channel notification activity (push service not served): hands the opened notification to the subclass.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Started with extras "title", "content" and the notification's other extras; calls
 * onMiPushSysNoticeOpened with them once created.
 */
public abstract class MiPushSystemNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!"title".equals(key) && !"content".equals(key)) {
                extraMap.put(key, String.valueOf(extras.get(key)));
            }
        }
        onMiPushSysNoticeOpened(extras.getString("title"), extras.getString("content"), extraMap);
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
