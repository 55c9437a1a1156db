/*
 * Click handler that opens AddInsuranceActivity through the shared open helper, for the vehicle
 * the adapter's activity currently holds.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.view.View;

class InsuranceClickListener implements View.OnClickListener{
	final VehicleManagerAdapter adapter;

	InsuranceClickListener(VehicleManagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AddVehicleAffairBaseActivity.open(adapter.activity, adapter.activity.vehicleId, null, AddInsuranceActivity.class);
	}
}
