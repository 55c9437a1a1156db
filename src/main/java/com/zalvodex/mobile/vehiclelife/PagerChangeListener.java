package com.zalvodex.mobile.vehiclelife;

import androidx.viewpager.widget.ViewPager;

/** The page turned to picks its vehicle on the map. */
class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final ShowMyVehicleActivity activity;

	PagerChangeListener(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectVehicle(position);
	}
}
