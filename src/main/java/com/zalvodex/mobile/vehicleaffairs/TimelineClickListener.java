/*
 * Click handler that opens the vehicle affair timeline for the activity's current vehicle. It adds
 * the selector's number text when that text exists, then records an analytics event.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TimelineClickListener implements View.OnClickListener{
	final VehicleManagerActivity activity;
	
	TimelineClickListener(VehicleManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(new Intent(activity, VehicleAffairTimelineActivity.class));
		intent.putExtra("vehicleId", activity.vehicleId);
		// Both the selector and its number view are checked for null. If either is missing, the
		// timeline still opens, just without the vehicleNumber extra.
		if(null!=activity.vehicleSelector&&null!=activity.vehicleSelector.getTxt_number())
			intent.putExtra("vehicleNumber", activity.vehicleSelector.getTxt_number().getText());
		activity.startActivity(intent);
		MobclickAgent.onEvent(activity, "5carmoneytime");
	}
	
}
