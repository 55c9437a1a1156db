/*
 * Cancel button shown while editing: unsaved changes bring up a confirmation whose outcome is left
 * to CancelEditConfirmListener; with no changes it puts the 编辑 button back through
 * setupEditButton.
 */
package com.zalvodex.mobile.me;

import android.view.View;

import com.zalvodex.mobile.view.LosDialogFragment;

class VehicleLicenceDiscActivity$8$1 implements
		View.OnClickListener {
	final VehicleLicenceDiscActivity$8 outer;

	VehicleLicenceDiscActivity$8$1(
			final VehicleLicenceDiscActivity$8 outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.activity.dataChanged) {
			LosDialogFragment dialogFragment = LosDialogFragment.newInstance("数据尚未保存，是否返回?");
			dialogFragment.setOnConfirmListener(new CancelEditConfirmListener(this));
			if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
				dialogFragment.show(outer.activity.getSupportFragmentManager().beginTransaction(), "dialog");
			}
		} else {
			// editListener is already set here, since the handler that creates this one is that
			// listener.
			outer.activity.setupEditButton();
		}
	}
}
