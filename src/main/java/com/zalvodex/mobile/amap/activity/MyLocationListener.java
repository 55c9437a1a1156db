package com.zalvodex.mobile.amap.activity;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;

/**
 * Hands each location dot fix of the route screen to its location update.
 */
class MyLocationListener implements AMap.OnMyLocationChangeListener {
    private final NaviRouteActivity activity;

    MyLocationListener(NaviRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) activity.onLocationChanged(new AMapLocation(location));
    }
}
