/*
 * Click handler that opens AddRepairActivity through the shared open helper, for the vehicle the
 * adapter's activity currently holds.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.view.View;

class RepairClickListener implements View.OnClickListener{
	final VehicleManagerAdapter adapter;

	RepairClickListener(VehicleManagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AddVehicleAffairBaseActivity.open(adapter.activity, adapter.activity.vehicleId, null, AddRepairActivity.class);
	}
}
