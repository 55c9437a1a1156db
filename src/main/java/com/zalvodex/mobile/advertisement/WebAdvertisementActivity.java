/*
 * Displays an advertisement as a web page. startAdvActivity passes the URL and name as intent
 * extras. appendUrl supplies that URL to the base page, and onCreate uses the name as the screen
 * title. The class is also reachable through its router path and reports that sharing is
 * supported.
 */
package com.zalvodex.mobile.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.BaseWebPageActivity;

@Route(path = "/old/WebAdvertisementActivity")
public class WebAdvertisementActivity extends BaseWebPageActivity {

    private static final String INTENT_KEY_ADV_URL = "adv_url";
    private static final String INTENT_KEY_ADV_NAME = "adv_name";

    public static void startAdvActivity(Activity activity, String name, String url) {
        // An empty URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebAdvertisementActivity.class);
        intent.putExtra(INTENT_KEY_ADV_URL, url);
        intent.putExtra(INTENT_KEY_ADV_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        String url = getIntent().getStringExtra(INTENT_KEY_ADV_URL);
        // This also covers launches that bypass startAdvActivity, such as through the router. With
        // no URL the activity finishes and the builder is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            LogUtils.log("广告页url为空");
            finish();
            return builder;
        }
        builder.append(url);
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String advName = getIntent().getStringExtra(INTENT_KEY_ADV_NAME);
        // Keeps the base class's title when no name was passed.
        if (!TextUtils.isEmpty(advName)) {
            setTitle(advName);
        }
    }

    @Override
    public boolean isSupportShare() {
        return true;
    }
}
