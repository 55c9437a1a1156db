/*
 * Click handler for a vehicle row. It reads the item at the holder's current layout position and
 * opens the vehicle profile for that item's vehicle id, using the holder's adapter context.
 */
package com.zalvodex.mobile.me.adapter;

import android.view.View;

import com.zalvodex.mobile.overview.VehicleProfileAct;

class HomePageVehicleAdapter$HaveDataViewHolder$1 implements View.OnClickListener {
	final HomePageVehicleAdapter adapter;
	final HaveDataViewHolder holder;

	HomePageVehicleAdapter$HaveDataViewHolder$1(HaveDataViewHolder holder, HomePageVehicleAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The layout position is read at click time, so the id matches the row as it is currently
		// laid out.
		VehicleProfileAct.launch(this.holder.adapter.context, this.holder.adapter.items[this.holder.getLayoutPosition()].getVehicleid());
	}
}
