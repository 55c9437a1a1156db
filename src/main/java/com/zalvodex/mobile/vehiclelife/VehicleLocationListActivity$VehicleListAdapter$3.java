package com.zalvodex.mobile.vehiclelife;

import android.view.View;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * Row button for sharing the vehicle's location. It goes through the static bridge because
 * shareLocation is private.
 */
class VehicleLocationListActivity$VehicleListAdapter$3 implements View.OnClickListener {

	final VehicleListAdapter adapter;
	
	final PositionInfo info;

	VehicleLocationListActivity$VehicleListAdapter$3(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
		super();
		adapter = vehiclelistadapter;
		info = positioninfo;
	}

	@Override
	public void onClick(View v) {
		VehicleLocationListActivity.callShareLocation(adapter.activity, info);
	}

}
