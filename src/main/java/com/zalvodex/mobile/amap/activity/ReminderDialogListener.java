package com.zalvodex.mobile.amap.activity;

import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * The prompt for newly delivered params: confirming leaves the current navigation and plans for
 * the new destination; cancelling keeps the current one.
 */
class ReminderDialogListener implements LosDialogFragment.DialogListener {
    private final AmapNaviCustomActivity activity;

    ReminderDialogListener(AmapNaviCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doPositiveClick() {
        activity.initNavi();
    }
}
