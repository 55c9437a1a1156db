/*
 * Forwards the navigation's events to the screen's hooks. Init success maps to onNaviReady and
 * start to onStartNavi.
 */
package com.zalvodex.mobile.amap.activity;

import com.zalvodex.mobile.amap.controller.NaviCallback;

/**
 * Passes the navigation's events to the screen's hooks: ready, started, stopped.
 */
class MapNaviListener extends NaviCallback {
    private final BaseNaviAmapActivity activity;

    MapNaviListener(BaseNaviAmapActivity owner, BaseNaviAmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitNaviSuccess() {
        activity.onNaviReady();
    }

    @Override
    public void onStartNavi(int type) {
        activity.onStartNavi();
    }

    @Override
    public void onArriveDestination() {
        // Both real arrival and the end of emulated navigation lead to onStopNavi.
        activity.onStopNavi();
    }

    @Override
    public void onEndEmulatorNavi() {
        activity.onStopNavi();
    }
}
