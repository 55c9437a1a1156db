package com.zalvodex.mobile.vehiclelife;

import android.view.View;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * Row button that starts navigation directly, with no range dialog. navigateDirect is
 * package-visible, so no bridge is needed.
 */
class VehicleLocationListActivity$VehicleListAdapter$1 implements View.OnClickListener {

	final VehicleListAdapter adapter;
	
	final PositionInfo info;

	VehicleLocationListActivity$VehicleListAdapter$1(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
		super();
		adapter = vehiclelistadapter;
		info = positioninfo;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.navigateDirect(info);
	}

}
