/*
 * Builds a plain TextView for each marker from the PositionInfo stored as the marker's object. A
 * marker with no object gets an empty label.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import net.cyvolin.api.home.entity.PositionInfo;

/** A vehicle marker's window: the vehicle's plate number. */
class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private final ShowMyVehicleActivity activity;

	MarkerInfoWindowAdapter(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Assumes every marker's object is a PositionInfo or null; any other type would throw
		// ClassCastException.
		PositionInfo position = (PositionInfo) marker.getObject();
		TextView plate = new TextView(activity);
		plate.setText(position == null ? "" : position.platenumber);
		return plate;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
