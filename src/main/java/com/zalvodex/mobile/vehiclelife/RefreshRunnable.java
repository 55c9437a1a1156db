package com.zalvodex.mobile.vehiclelife;

/**
 * Redraws the vehicle position list once the location is ready.
 */
class RefreshRunnable implements Runnable {

	final VehicleLocationListActivity activity;

	RefreshRunnable(VehicleLocationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
