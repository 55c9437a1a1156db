/*
 * Click handler for the empty-list placeholder row: it starts CarSettingActivity from the holder's
 * adapter context.
 */
package com.zalvodex.mobile.me.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;

class HomePageVehicleAdapter$NoDataViewHolder$1 implements View.OnClickListener {
	final HomePageVehicleAdapter adapter;
	final NoDataViewHolder holder;

	HomePageVehicleAdapter$NoDataViewHolder$1(NoDataViewHolder holder, HomePageVehicleAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The intent carries no extras or flags and is started on the adapter's context.
		this.holder.adapter.context.startActivity(new Intent(this.holder.adapter.context, CarSettingActivity.class));
	}
}
