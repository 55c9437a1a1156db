/*
 * Web page screen for comparing fuel use. It records a "ranking" analytics event with Umeng on
 * creation and builds the page address, adding the session vehicle's id as the vehicleid query
 * parameter.
 */
package com.zalvodex.mobile.overview;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseWebPageActivity;
import app.storage.SessionManager;

public class CompareOil extends BaseWebPageActivity {
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ranking");
    }

    @Override
    public StringBuilder appendUrl(StringBuilder target) {
        target.append("http://appweb.service.example/oilcompare")
              .append("?vehicleid=");
        // With no session vehicle the parameter gets no value, so the address ends in
        // "?vehicleid=".
        if (SessionManager.getInstance().getVehicleInfo() != null)
            target.append(SessionManager.getInstance().getVehicleInfo().getVehicleid());
        return target;
    }
}
