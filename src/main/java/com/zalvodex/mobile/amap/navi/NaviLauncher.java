package com.zalvodex.mobile.amap.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviWalkActivity;
import com.zalvodex.mobile.amap.activity.NaviRouteActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;

/**
 * Opens the navigation screens for a destination (NaviParams, passed as the "naviParams" extra):
 * startNavi shows the route choice first, the drive and walk starts go straight to navigation.
 */
public class NaviLauncher {
    private final Context context;

    public NaviLauncher(Context context) {
        this.context = context;
    }

    public static NaviLauncher getInstance(Context context) {
        return new NaviLauncher(context);
    }

    public static NaviLauncher with(Context context) {
        return new NaviLauncher(context);
    }

    public static NaviLauncher from(Context context) {
        return new NaviLauncher(context);
    }

    public void startNavi(NaviParams params) {
        open(NaviRouteActivity.class, params);
    }

    public void startNavigation(NaviParams params) {
        startNavi(params);
    }

    public void navigate(NaviParams params) {
        startNavi(params);
    }

    public void startDriveNavi(NaviParams params) {
        open(AmapNaviCustomActivity.class, params);
    }

    public void startDirectNavi(NaviParams params) {
        startDriveNavi(params);
    }

    public void startDriving(NaviParams params) {
        startDriveNavi(params);
    }

    public void startDrivingNavi(NaviParams params) {
        startDriveNavi(params);
    }

    public void startWalkNavi(NaviParams params) {
        open(AmapNaviWalkActivity.class, params);
    }

    public void startWalking(NaviParams params) {
        startWalkNavi(params);
    }

    public void startWalkingNavi(NaviParams params) {
        startWalkNavi(params);
    }

    private void open(Class<?> screen, NaviParams params) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("naviParams", params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
