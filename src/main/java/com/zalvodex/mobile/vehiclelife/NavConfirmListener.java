package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.view.LosDialogFragment;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * The "too far to walk" dialog: its positive button starts driving navigation to the position.
 */
class NavConfirmListener implements LosDialogFragment.DialogListener {

	final VehicleLocationListActivity activity;
	final PositionInfo position;

	NavConfirmListener(VehicleLocationListActivity activity, PositionInfo position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void doNegativeClick() {
	}

	@Override
	public void doPositiveClick() {
		activity.navigateDirect(position);
	}
}
