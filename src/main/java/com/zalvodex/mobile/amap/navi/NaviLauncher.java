package com.zalvodex.mobile.amap.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.activity.AmapNaviWalkActivity;
import com.zalvodex.mobile.amap.activity.NaviRouteActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;

import setting.NaviSettingManager;

/**
 * Opens the navigation screens for a destination (NaviParams, passed as the "naviParams" extra):
 * startNavi shows the route choice first, the drive and walk starts go straight to navigation. When
 * the navigation setting chose the AMap app, the drive navigation goes to it instead.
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
        if (!openMapApp(params)) open(NaviRouteActivity.class, params);
    }

    public void startNavigation(NaviParams params) {
        startNavi(params);
    }

    public void navigate(NaviParams params) {
        startNavi(params);
    }

    public void startDriveNavi(NaviParams params) {
        if (!openMapApp(params)) open(AmapNaviCustomActivity.class, params);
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

    /** The navigation setting's map app (1: the AMap app) navigates by car when it is chosen and installed. */
    private boolean openMapApp(NaviParams params) {
        if (NaviSettingManager.getInstance(context).getNaviType() != 1) return false;
        NaviPara para = new NaviPara();
        para.setTargetPoint(new LatLng(params.getEndLat(), params.getEndLng()));
        try {
            AMapUtils.openAMapNavi(para, context);
            return true;
        } catch (AMapException e) {
            return false;
        }
    }

    private void open(Class<?> screen, NaviParams params) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("naviParams", params);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
