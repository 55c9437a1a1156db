package com.zalvodex.mobile.vehiclelife;

import com.amap.api.maps.AMap;

/** Once the map has loaded, following can be switched and the camera goes to the picked vehicle. */
class MapLoadedListener implements AMap.OnMapLoadedListener {
	private final ShowMyVehicleActivity activity;

	MapLoadedListener(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		activity.mapReady = true;
		activity.followCheckBox.setEnabled(true);
		activity.scheduleInitialLocate();
	}
}
