/*
 * View contract for the vehicle and driver verification screen. It covers form checks and reset,
 * showing stored vehicle info, control of the loading state, and one callback for each accepted
 * document.
 */
package app.carpool.presenter;

import app.event.LicenseImageType;
import com.zalvodex.mobile.mvp.view.MvpView;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public interface VehicleAuthView extends MvpView {

    boolean isFormValid();

    // 重置表单
    void resetForm();

    // 展示车辆认证信息
    void showVehicleInfo(VehicleInfo info);

    void showCarpoolEvent(LicenseImageType type);

    // 司机认证
    void onDriverLicenseUploaded();

    void onAuthReset();

    // 身份证
    void onIdCardUploaded();

    // 行驶证
    void onVehicleInfoSaved();
    void onVehicleLicenseUploaded();

    void setLoadingEnabled(boolean enable);
}
