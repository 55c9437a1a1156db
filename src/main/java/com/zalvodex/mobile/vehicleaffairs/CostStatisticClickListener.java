/*
 * Click handler that opens the cost statistics screen for the activity's current vehicle, then
 * records an analytics event through MobclickAgent.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.vehiclelife.CostStatisticActivity;

class CostStatisticClickListener implements View.OnClickListener{
	final VehicleManagerActivity activity;
	
	CostStatisticClickListener(VehicleManagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(new Intent(activity, CostStatisticActivity.class));
		// The id is read at click time, so a vehicle picked after this listener was built is still
		// the one passed on.
		intent.putExtra("vehicleId", activity.vehicleId);
		activity.startActivity(intent);
		MobclickAgent.onEvent(activity, "5carmoneytj");
	}
	

}
