/*
 * The navigation parameters are built from the vehicle screen when the button is pressed, not when
 * the listener is made. The negative choice does nothing.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.amap.navi.NaviLauncher;
import com.zalvodex.mobile.view.LosDialogFragment;

/** "Too far to walk": the right button drives there instead. */
class DriveNaviConfirmListener implements LosDialogFragment.DialogListener {
	private final ShowMyVehicleActivity activity;

	DriveNaviConfirmListener(ShowMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doPositiveClick() {
		NaviLauncher.getInstance(activity).startDriveNavi(activity.buildNaviParams());
	}

	@Override
	public void doNegativeClick() {
	}
}
