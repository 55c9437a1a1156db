/*
 * Back-arrow handler set by setupRightButton: with unsaved edits (dataChanged) it asks for
 * confirmation and leaves the rest to BackConfirmListener, otherwise it finishes the activity at
 * once.
 */
package com.zalvodex.mobile.me;

import android.view.View;

import com.zalvodex.mobile.view.LosDialogFragment;

class VehicleLicenceDiscActivity$4 implements View.OnClickListener {
	final VehicleLicenceDiscActivity activity;

	VehicleLicenceDiscActivity$4(
			final VehicleLicenceDiscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	// Set by any OK result in onActivityResult, so one accepted sub-screen is enough to
    	// trigger the prompt.
    	if (activity.dataChanged) {
    		LosDialogFragment dialogFragment =  LosDialogFragment.newInstance("数据尚未保存，是否返回?");
    		dialogFragment.setOnConfirmListener(new BackConfirmListener(this));
    		if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
    			dialogFragment.show(activity.getSupportFragmentManager().beginTransaction(), "dialog");
    		}
    	} else {
            activity.finish();
    	}
	}
}
