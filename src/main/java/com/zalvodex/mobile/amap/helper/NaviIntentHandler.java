package com.zalvodex.mobile.amap.helper;

import android.app.Activity;
import android.os.Bundle;

import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.NaviParams;

/**
 * A navigation screen's new intent: params delivered to a screen other than the drive navigation
 * (which asks first itself) open navigation for them.
 */
public class NaviIntentHandler {
    public static void handle(Activity activity, Bundle extras) {
        if (extras == null || activity instanceof AmapNaviCustomActivity) return;
        NaviParams params = extras.getParcelable("naviParams");
        if (params != null) NaviController.getInstance(activity).openNavi(params);
    }
}
