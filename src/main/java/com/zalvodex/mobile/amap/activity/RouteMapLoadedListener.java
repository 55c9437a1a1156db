package com.zalvodex.mobile.amap.activity;

import com.amap.api.maps.AMap;

/**
 * Starts the route screen's work once the map has loaded.
 */
class RouteMapLoadedListener implements AMap.OnMapLoadedListener {
    private final NaviRouteActivity activity;

    RouteMapLoadedListener(NaviRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.presenter.start();
    }
}
