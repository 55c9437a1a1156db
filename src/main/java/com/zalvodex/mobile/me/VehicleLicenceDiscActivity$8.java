/*
 * Edit button handler: for authType 1 it unlocks the form fields and swaps the title bar to a 取消
 * (cancel) button on the left and 保存 (save) on the right; other auth types get the error dialog
 * instead.
 */
package com.zalvodex.mobile.me;

import android.view.View;

class VehicleLicenceDiscActivity$8 implements View.OnClickListener {
	final VehicleLicenceDiscActivity activity;

	VehicleLicenceDiscActivity$8(VehicleLicenceDiscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.authType != 1) {
            if (activity.singleDialog != null && !activity.singleDialog.isVisible()) {
                activity.singleDialog.show(activity.getSupportFragmentManager(), "singledialog");
            }
        } else {
        	activity.setEditable(true);
        	activity.titleBar.setLeftText((CharSequence) "取消", (View.OnClickListener) new VehicleLicenceDiscActivity$8$1(this));

        	activity.titleBar.setRightText("保存", activity.saveListener);
        }
	}

}
