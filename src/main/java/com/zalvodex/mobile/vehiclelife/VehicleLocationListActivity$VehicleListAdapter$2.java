package com.zalvodex.mobile.vehiclelife;

import android.view.View;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * Row button for range-checked navigation. It goes through the static bridge because navigateTo is
 * private.
 */
class VehicleLocationListActivity$VehicleListAdapter$2 implements View.OnClickListener {

	final VehicleListAdapter adapter;
	
	final PositionInfo info;

	VehicleLocationListActivity$VehicleListAdapter$2(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
		super();
		adapter = vehiclelistadapter;
		info = positioninfo;
	}

	@Override
	public void onClick(View v) {
		VehicleLocationListActivity.callNavigateTo(adapter.activity, info);
	}

}
