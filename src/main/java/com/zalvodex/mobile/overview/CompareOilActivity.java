/*
 * Web page screen that appends a fixed comparison page address to the base class's URL builder and
 * records a "ranking" analytics event each time it is created.
 */
package com.zalvodex.mobile.overview;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseWebPageActivity;

public class CompareOilActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder url) {
        url.append("https://appweb.carservice.example/oilcompare");
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ranking");
    }
}
