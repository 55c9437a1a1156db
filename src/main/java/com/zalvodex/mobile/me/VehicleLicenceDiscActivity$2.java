/*
 * Save action for the licence form: an editing account (authType 1) gets its fields checked in a
 * fixed order, and only a form that passes every check is sent through VehicleApi.saveLicense with
 * a SaveLicenseCallback; any other authType just brings up the shared error dialog.
 */
package com.zalvodex.mobile.me;

import android.view.View;

import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.utils.ToastUtils;

class VehicleLicenceDiscActivity$2 implements View.OnClickListener {
	final VehicleLicenceDiscActivity activity;

	VehicleLicenceDiscActivity$2(
			final VehicleLicenceDiscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    // Only authType 1 may save; others see the error dialog, shown only if it exists and is
	    // not already visible.
	    if (activity.authType != 1) {
            if (activity.singleDialog != null && !activity.singleDialog.isVisible()) {
                activity.singleDialog.show(activity.getSupportFragmentManager(), "singledialog");
            }
            return;
        }
	    // 先对输入的数据进行校验,如果数据有错误,则不进行下一步操作
        if ("未设置".equals(activity.registerDateView.getState())) {
            ToastUtils.show("请先填写注册日期");
        } else if ("未设置".equals(activity.issueDateView.getState())) {
            ToastUtils.show("请先填写发证日期");
        } else if ("未设置".equals(activity.vehicleTypeView.getState())) {
            ToastUtils.show("请选择车辆类型");
        } else if ("未设置".equals(activity.functionTypeView.getState())){
            ToastUtils.show("请选择车辆性质");
        } else if ("未设置".equals(activity.vinView.getState())){
            ToastUtils.show("请填写车辆识别代号");
        } else if ("未设置".equals(activity.engineCodeView.getState())) {
            ToastUtils.show("请填写发动机号码");
        } else if (activity.issueDate != null && activity.registerDate != null && activity.issueDate.getTime() > activity.registerDate.getTime()) {
            ToastUtils.show("发证日期不能大于注册日期");
        } else {
            VehicleApi.saveLicense(activity.context, activity.license, new SaveLicenseCallback(this, activity.context, activity), this);
        }
	}
}
