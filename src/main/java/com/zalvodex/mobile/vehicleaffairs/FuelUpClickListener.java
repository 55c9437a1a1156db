/*
 * Click handler that opens AddFuelUpActivity through the shared open helper, for the vehicle the
 * adapter's activity currently holds.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.view.View;

/**
 * 加油记录
 */
class FuelUpClickListener implements View.OnClickListener {
	final VehicleManagerAdapter adapter;

	FuelUpClickListener(VehicleManagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AddVehicleAffairBaseActivity.open(adapter.activity, adapter.activity.vehicleId, null, AddFuelUpActivity.class);
	}
}
