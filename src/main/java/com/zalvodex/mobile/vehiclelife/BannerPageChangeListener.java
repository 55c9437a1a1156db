package com.zalvodex.mobile.vehiclelife;

import androidx.viewpager.widget.ViewPager;

/**
 * Lights the indicator of the banner page shown.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final BuyBoxActivity activity;

	BannerPageChangeListener(BuyBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectIndicator(position);
	}
}
