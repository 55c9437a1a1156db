/*
 * Handles the vehicle-license response before the annual inspection page may open. A license that
 * passes `validateLicense` opens `AddAnnualInspectionActivity` through the base activity's
 * starter. Otherwise a dialog asks whether to complete the license, and its buttons go to
 * `LicenseDialogListener`, which reads this object's public fields.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.VehicleLicenseResponse;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import app.network.ApiResponseListener;

/**
 * discription：车辆行驶证信息请求回调
 */
public class LicenseCheckCallback extends ApiResponseListener<VehicleLicenseResponse> {
    /**
     * Public so that `LicenseDialogListener` can use the activity, vehicle and source when
     * navigating.
     */
    public final Activity activity;
    public final String vehicleId;
    public final String source;

    public LicenseCheckCallback(Context context, Activity activity, String vehicleId, String source) {
        super(context);
        this.activity = activity;
        this.vehicleId = vehicleId;
        this.source = source;
    }

    @Override
    public void showLoading(int taskId) {
        ProgressDialogUtils.showProgress(activity);
    }

    @Override
    public void onDataReceived(int taskId, VehicleLicenseResponse response) {
        // The response is used without a null check, so it must be non-null.
        VehicleLicense license = response.getVehicleLicense();
        if (license != null && license.validateLicense()) {
            AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddAnnualInspectionActivity.class);
        } else {
            LosDialogFragment dialogFragment = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage("此功能需要完善当前车辆的行驶证信息，是否去完善？")
                    .setRightButtonText(activity.getString(R.string.dialog_go_now))
                    .setLeftButtonText(activity.getString(R.string.later))
                    .setDialogListener(new LicenseDialogListener(this))
                    .build();
            // The dialog appears only when the activity is a `FragmentActivity`; otherwise nothing
            // is shown.
            if(activity instanceof FragmentActivity) {
                dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "noLicenseDialog");
            }
        }
    }

    @Override
    public void onFailed(int taskId, Response<VehicleLicenseResponse> response) {
        super.onFailed(taskId, response);
        // Any failed request shows the no-internet message.
        ToastUtils.showToast(R.string.no_internet);
    }
}
