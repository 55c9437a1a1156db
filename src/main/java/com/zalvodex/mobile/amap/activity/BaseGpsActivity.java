/*
 * Checks whether the GPS provider is on and, when it is off, offers a dialog whose positive button
 * opens the system location settings with request code 100. On return, onActivityResult sets a
 * flag, and onResumeFragments later calls the onGpsEnabled hook after 700 ms, whatever the user
 * changed in settings. The negative button calls onGpsDeclined. Subclasses override the two empty
 * hooks.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.view.LosDialogFragment;

public class BaseGpsActivity extends BaseActivity {
    /**
     * Built once in onCreate. isGPSEnabled shows nothing while it is null.
     */
    public LosDialogFragment gpsDialog;
    /**
     * Set in onActivityResult, then consumed and cleared in onResumeFragments, so the hook runs
     * once per return.
     */
    public boolean returnedFromSettings = false;

    public boolean isGPSEnabled(boolean showDialog) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Shows the dialog only when GPS is off, showDialog is true and the dialog is not already
        // added, which avoids a double show. It returns the provider state in every case.
        if (!enabled && gpsDialog != null) {
            if (!gpsDialog.isAdded() && showDialog)
                gpsDialog.show(getSupportFragmentManager(), "GPS_Dialog");
        }
        return enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 matches the request code used when opening settings below. resultCode is not
            // checked.
            case 100:
                returnedFromSettings = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gpsDialog == null)
            gpsDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage(getString(R.string.please_open_gps))
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void doNegativeClick() {
                            onGpsDeclined();
                        }
                    }).build();
    }

    public void onGpsEnabled() {

    }

    /**
     * 用户拒绝开启GPS
     */
    public void onGpsDeclined() {

    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (returnedFromSettings) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onGpsEnabled();
                }
            }, 700);
            // Cleared right after posting, so a later resume does not post the hook again.
            returnedFromSettings = false;
        }
    }
}
