package com.zalvodex.mobile.view;

import com.amap.api.maps.model.LatLng;

/**
 * What a vehicle page asks of the map screen that shows it: navigation there, sharing its place,
 * the user's position and a fresh list. Its pages (VehicleLocationFragment) call these under
 * their own names.
 */
public interface NaviActionCallback extends VehicleLocationFragment.OnVehicleLocationActionListener {
    void onWalkNaviClicked();

    void onDriveNaviClicked();

    void onShareClicked();

    LatLng getCurrentLatLng();

    void reloadVehicles();

    @Override
    default void onWalkNaviClick() {
        onWalkNaviClicked();
    }

    @Override
    default void onDrivingNaviClick() {
        onDriveNaviClicked();
    }

    @Override
    default void onShareClick() {
        onShareClicked();
    }

    @Override
    default LatLng getLocation() {
        return getCurrentLatLng();
    }
}
