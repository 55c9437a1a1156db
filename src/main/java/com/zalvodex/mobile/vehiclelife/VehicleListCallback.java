package com.zalvodex.mobile.vehiclelife;

import android.content.Context;

import com.zalvodex.mobile.api.response.VehiclePositionResponse;

import app.network.ApiResponseListener;

/** The vehicles' positions for the map screen: the first list places the markers, later ones move them. */
class VehicleListCallback extends ApiResponseListener<VehiclePositionResponse> {
	private final ShowMyVehicleActivity activity;

	VehicleListCallback(ShowMyVehicleActivity activity, Context context, LoadingListener listener) {
		super(context, listener);
		this.activity = activity;
	}

	@Override
	public void onDataReceived(int what, VehiclePositionResponse response) {
		boolean first = activity.allPositions == null;
		if (response.allposition != null && response.allposition.length > 0) {
			activity.allPositions = response.allposition;
		}
		activity.refreshVehicles(first);
	}
}
