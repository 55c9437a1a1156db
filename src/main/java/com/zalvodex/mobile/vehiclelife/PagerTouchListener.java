package com.zalvodex.mobile.vehiclelife;

import android.view.MotionEvent;
import android.view.View;

/** A page turned by the user's hand is an explicit choice: its "no position" hint may show. */
class PagerTouchListener implements View.OnTouchListener {
	private final ShowMyVehicleActivity activity;

	PagerTouchListener(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.allowHint = true;
		return false;
	}
}
