/*
 * Cancel button for series selection: sets CarSettingActivity.needRefresh to false, clears the
 * extras bundle returned by the intent, and opens CarSettingActivity.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.view.View;

class VehicleSeriesSelectorActivity$2 implements View.OnClickListener {
	final VehicleSeriesSelectorActivity activity;

	VehicleSeriesSelectorActivity$2(
			final VehicleSeriesSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarSettingActivity.needRefresh = false;
		activity.getIntent().getExtras().clear();
		activity.startActivity(new Intent(
				activity, CarSettingActivity.class));
	}
}
