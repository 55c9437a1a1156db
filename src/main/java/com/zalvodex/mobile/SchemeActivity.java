package com.zalvodex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvodex.mobile.utils.NaviUriHandler;

import app.support.ForegroundMonitor;

public class SchemeActivity extends Activity {

    /**
     * Returns true when ForegroundMonitor holds an activity besides this one (created before this
     * check runs), meaning the app already has a screen open.
     */
    public boolean isLoggedIn() {
        ForegroundMonitor tracker = ForegroundMonitor.getInstance();
        return tracker.activityStack.size() > 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The link is handed on either way, and this activity always finishes itself.
        Uri uri = getIntent().getData();
        if (!isLoggedIn()) {
            // 如果程序没启动
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setData(uri);
            startActivity(intent);
        } else {
            NaviUriHandler.handleNavigationUri(getApplicationContext(), uri);
        }
        finish();
    }
}
