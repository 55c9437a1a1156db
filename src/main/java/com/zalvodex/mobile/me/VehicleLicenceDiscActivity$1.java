/*
 * Button handler for the activity's error dialog: dismisses the dialog, then finishes the activity
 * while finishOnClose is true.
 */
package com.zalvodex.mobile.me;

import android.view.View;

class VehicleLicenceDiscActivity$1 implements View.OnClickListener {
	final VehicleLicenceDiscActivity activity;

	VehicleLicenceDiscActivity$1(
			final VehicleLicenceDiscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    activity.singleDialog.dismiss();
	    if (activity.finishOnClose) {
            activity.finish();
        }
	}
}
