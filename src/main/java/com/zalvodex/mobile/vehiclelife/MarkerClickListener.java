/*
 * Maps the tapped marker to a vehicle index. If that page is already showing it selects the
 * vehicle directly; otherwise it turns the pager, whose page listener then does the selecting.
 */
package com.zalvodex.mobile.vehiclelife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/** A tapped vehicle marker turns the pager to that vehicle. */
class MarkerClickListener implements AMap.OnMarkerClickListener {
	private final ShowMyVehicleActivity activity;

	MarkerClickListener(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = activity.indexOfMarker(marker);
		if (index >= 0) {
			activity.allowHint = true;
			if (index == activity.vehiclePager.getCurrentItem()) {
				activity.selectVehicle(index);
			} else {
				activity.vehiclePager.setCurrentItem(index);
			}
		}
		// Returning true consumes the tap, so the map's default marker handling never runs, even
		// for markers with no index.
		return true;
	}
}
