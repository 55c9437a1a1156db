/*
 * Wraps the single AMapNavi instance behind a lazily created singleton. The route methods pass
 * requests through and report whether the request was accepted, with results arriving at the
 * registered NaviCallbacks. The navigation mode and the calculation type are static and outlive
 * the instance, while the session state belongs to it. release stops and destroys AMapNavi and
 * clears the singleton, so the next getInstance builds a fresh one.
 */
package com.zalvodex.mobile.amap.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.amap.entity.AmapNaviCalculateType;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.amap.entity.AmapNaviSetType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The one navigation session of the app on AMapNavi: route calculation by car or on foot, the
 * route strategy from the navigation settings, the session's state, and which kind of navigation
 * (driving, HUD, walking) runs.
 */
public class NaviController {
    /**
     * Set by getInstance and cleared by release, both holding the class lock.
     */
    private static NaviController instance;
    /**
     * Static, so this and the calculation type keep their values across release and a new
     * instance.
     */
    private static int naviMode = AmapNaviModeType.NAVI_DRIVING.type;
    private static AmapNaviCalculateType calculateType = AmapNaviCalculateType.INIT_NAVI;

    private final Context context;
    /**
     * Null when AMapNavi.getInstance throws; every method then answers false, null or 0, or does
     * nothing.
     */
    private AMapNavi amapNavi;
    private AmapNaviStateType naviState = AmapNaviStateType.NAVI_DEFAULT;

    private NaviController(Context context) {
        // Keeps the application context, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        try {
            amapNavi = AMapNavi.getInstance(this.context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public static synchronized NaviController getInstance(Context context) {
        if (instance == null) {
            instance = new NaviController(context);
        }
        return instance;
    }

    public static int getNaviMode() {
        return naviMode;
    }

    public static void setNaviMode(int mode) {
        naviMode = mode;
    }

    /**
     * Writes the same field as setNaviMode.
     */
    public static void setNaviType(int type) {
        naviMode = type;
    }

    public static AmapNaviCalculateType getCalculateType() {
        return calculateType;
    }

    public static void setCalculateType(AmapNaviCalculateType type) {
        calculateType = type;
    }

    public AmapNaviStateType getNaviState() {
        return naviState;
    }

    public void setNaviState(AmapNaviStateType state) {
        naviState = state;
    }

    /** The route strategy the settings ask for (avoid jams, tolls, highways), one route or several. */
    public int getStrategy(boolean multipleRoute) {
        // Defaults when nothing is saved: avoid jams on, avoid tolls and highways off.
        SharedPreferences sp = context.getSharedPreferences("com.zalvodex.amap", Context.MODE_PRIVATE);
        boolean congestion = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), true);
        boolean cost = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), false);
        boolean avoidSpeed = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), false);
        // The flags go in the order congestion, highway, toll, a fixed false, then multipleRoute;
        // the result is 0 when no AMapNavi exists.
        return amapNavi == null ? 0 : amapNavi.strategyConvert(congestion, avoidSpeed, cost, false, multipleRoute);
    }

    public boolean calculateDriveRoute(NaviLatLng start, NaviLatLng end, int strategy) {
        // Start and end are each wrapped in a one-element list with no waypoints; true only means
        // the request was accepted, and the result arrives through the callbacks.
        return amapNavi != null && amapNavi.calculateDriveRoute(
                new ArrayList<>(Collections.singletonList(start)), new ArrayList<>(Collections.singletonList(end)),
                new ArrayList<NaviLatLng>(), strategy);
    }

    public boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
        return amapNavi != null && amapNavi.calculateWalkRoute(start, end);
    }

    public boolean startNavi() {
        // Starts real GPS navigation on the calculated route, not emulated.
        return amapNavi != null && amapNavi.startNavi(NaviType.GPS);
    }

    public void resume() {
        if (amapNavi != null) amapNavi.resumeNavi();
    }

    public AMapNaviPath getNaviPath() {
        return amapNavi == null ? null : amapNavi.getNaviPath();
    }

    /** The calculated routes by path id, after a calculation with several routes. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return amapNavi == null ? null : amapNavi.getNaviPaths();
    }

    public boolean selectRouteId(int pathId) {
        return amapNavi != null && amapNavi.selectRouteId(pathId);
    }

    public List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance) {
        return amapNavi == null ? null : amapNavi.getTrafficStatuses(startPos, distance);
    }

    public void addNaviCallback(NaviCallback callback) {
        // Callbacks are registered directly as AMapNavi listeners.
        if (amapNavi != null) amapNavi.addAMapNaviListener(callback);
    }

    public void removeNaviCallback(NaviCallback callback) {
        if (amapNavi != null) amapNavi.removeAMapNaviListener(callback);
    }

    /** Opens the route choice for the destination. */
    public void openNavi(NaviParams params) {
        NaviLauncher.getInstance(context).startNavi(params);
    }

    /** Ends the session: navigation stops and the next getInstance starts a new one. */
    public void release() {
        if (amapNavi != null) amapNavi.stopNavi();
        // The instance is destroyed after navigation stops.
        AMapNavi.destroy();
        // A caller still holding this controller sees NAVI_FINISH.
        naviState = AmapNaviStateType.NAVI_FINISH;
        // Uses the same class lock as the synchronized getInstance, so clearing cannot interleave
        // with creation.
        synchronized (NaviController.class) {
            instance = null;
        }
    }
}
