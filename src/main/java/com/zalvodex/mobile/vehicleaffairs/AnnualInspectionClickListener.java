/*
 * Click handler that opens the annual-inspection entry screen for whatever vehicle the adapter's
 * owning activity holds when tapped.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.view.View;

class AnnualInspectionClickListener implements View.OnClickListener{
	final VehicleManagerAdapter adapter;

	AnnualInspectionClickListener(VehicleManagerAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		AddAnnualInspectionActivity.open(adapter.activity, adapter.activity.vehicleId);
	}
}
