/*
 * Reacts to the license dialog buttons: the positive one opens vehicle settings for the vehicle,
 * and the negative one does nothing.
 */
package com.zalvodex.mobile.vehicleaffairs;

import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * discription：对话框监听器
 */
public class LicenseDialogListener implements LosDialogFragment.DialogListener {

    private LicenseCheckCallback callback;

    public LicenseDialogListener(LicenseCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doPositiveClick() {
        //去完善
        //车辆基本信息编辑界面
        CarSettingActivity.startWithVehicleIdAndSource(callback.activity, callback.vehicleId, callback.source == null);
    }

    @Override
    public void doNegativeClick() {
        //稍后去完善
    }
}
