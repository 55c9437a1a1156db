package com.zalvodex.mobile.amap.activity;

import com.amap.api.maps.AMap;

/**
 * Starts the route screen's work once the map has loaded, if the position is known (else the
 * first fix starts it).
 */
class RouteMapLoadedListener implements AMap.OnMapLoadedListener {
    private final NaviRouteActivity activity;

    RouteMapLoadedListener(NaviRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.mapLoaded = true;
        if (activity.location != null) activity.presenter.start();
    }
}
