/*
 * Checks whether the GPS provider is on and can prompt the user with a dialog that onCreate
 * builds. A result for REQUEST_CODE_ENABLE_LOCATION sets a flag, and the next onResumeFragments
 * consumes it and posts a GpsRetryTask to run 700 ms later. onPrepare and onFinishInit are empty
 * hooks for subclasses.
 */
package com.zalvodex.mobile.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * New GPS开关
 */
public class BaseNewGpsActivity extends FragmentActivity {
    /** GPS是否尝试请求 */
    private boolean gpsRequested = false;

    public static final int REQUEST_CODE_ENABLE_LOCATION = 100;

    private LosDialogFragment gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gpsDialog == null) {
            gpsDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage(getString(R.string.gps_check_give_us_mockgps))
                    .setOnConfirmListener(new GpsDialogCallback(this)).build();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // 以下为激活检测，保证用户请求激活GPS的行为
        if (gpsRequested) {// 如果曾经请求过激活GPS
            // The flag is cleared right after posting, so each returned request schedules exactly
            // one retry.
            new Handler().postDelayed(new GpsRetryTask(this), 700);
            gpsRequested = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ENABLE_LOCATION:
                // The flag is set for any result code, including a cancelled request.
                gpsRequested = true;
                break;
            default:
                break;
        }
    }

    /**
     * 检查GPS是否开启
     *
     * @param manual 未开启时是否显示提示对话框
     * @return 当前GPS是否开启
     */
    public boolean checkGpsEnabled(boolean manual) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // isAdded stops the dialog being shown again while it is already added; with manual
            // false the method only reports the state and shows nothing.
            if (gpsDialog != null && !gpsDialog.isAdded() && manual)
                gpsDialog.show(getSupportFragmentManager(), "GPS_Dialog");
            return false;
        }
        return true;
    }

    protected void onPrepare() {

    }

    protected void onFinishInit() {

    }
}
