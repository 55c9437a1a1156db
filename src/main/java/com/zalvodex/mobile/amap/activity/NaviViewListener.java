/*
 * Handles the stop-navigation prompt's buttons; cancelling does nothing.
 */
package com.zalvodex.mobile.amap.activity;

import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * The stop-navigation prompt: confirming ends navigation and closes the screen.
 */
class NaviViewListener implements LosDialogFragment.DialogListener {
    private final BaseNaviAmapActivity activity;

    NaviViewListener(BaseNaviAmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doPositiveClick() {
        // Navigation is stopped before the screen finishes.
        activity.onStopNavi();
        activity.finish();
    }
}
