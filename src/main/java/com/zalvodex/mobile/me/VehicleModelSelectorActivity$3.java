/*
 * Cancel button for model selection: sets CarSettingActivity.needRefresh to false, then opens
 * CarSettingActivity.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.view.View;

class VehicleModelSelectorActivity$3 implements View.OnClickListener {
	final VehicleModelSelectorActivity activity;

	VehicleModelSelectorActivity$3(
			final VehicleModelSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        CarSettingActivity.needRefresh = false;
        Intent vehicleSeries = new Intent(activity, CarSettingActivity.class);
        activity.startActivity(vehicleSeries);
	}
}
