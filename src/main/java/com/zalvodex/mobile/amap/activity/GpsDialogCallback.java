package com.zalvodex.mobile.amap.activity;

import android.content.Intent;
import android.provider.Settings;

import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * The GPS prompt's buttons: confirming opens the location settings, whose result comes back to
 * the activity under REQUEST_CODE_ENABLE_LOCATION.
 */
class GpsDialogCallback implements LosDialogFragment.DialogListener {
    private final BaseNewGpsActivity activity;

    GpsDialogCallback(BaseNewGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doPositiveClick() {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                BaseNewGpsActivity.REQUEST_CODE_ENABLE_LOCATION);
    }
}
