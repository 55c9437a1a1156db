/*
 * Loads a vehicle's alarm and notification switches from the server and shows them, then sends
 * single switch or vibration-sensitivity changes back. querySecuritySettings sets each switch's
 * checked state, parses the vibration sensitivity from the abnormal-vibration entry, and calls
 * bindListeners only once the response's error code is 0. Each update method disables its control
 * in onStart, re-enables it in onFinish, and flips the switch back when the server returns a
 * non-zero error code or the call fails. shakeSupported and shakeSensitivity are written by the
 * query and read later by updateFunctionTwo and updateShakeSensitivity, so those depend on the
 * query having run first.
 */
package app.security.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.api.response.SecuritySetQueryResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.me.bean.SecuritySet;
import com.zalvodex.mobile.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import securityview.SecuritySetView;
import warning.WarningType;
import securitymodel.SecuritySetModel;
import securitymodelimpl.SecuritySetModelImpl;

public class SecuritySettingPresenter extends BasePresenter<SecuritySetModel,SecuritySetView> {

    /**
     * Written only while the query handles the abnormal-vibration entry; until then it stays
     * false, so updateFunctionTwo leaves the sensitivity row's visibility alone.
     */
    public boolean shakeSupported=false;
    /**
     * Stays -1 until the query parses a non-negative sensitivity; it is replaced only by a
     * confirmed update, so it always holds the last value the server accepted and is what failed
     * slider changes restore.
     */
    public int shakeSensitivity = -1;

    /**
     * Used as the target of every update call, while querySecuritySettings uses the id passed to
     * it instead.
     */
    public String vehicleId;

    public SecuritySettingPresenter(SecuritySetView rootView,String vId) {
        super(rootView);
        mModel = new SecuritySetModelImpl();
        vehicleId = vId;
    }

    /**
     * Fills the view from the server's list: each entry's type is handed unchanged to
     * setWarningChecked, and the entry of the abnormal-vibration type also drives sensitivity
     * support and visibility.
     */
    public void querySecuritySettings(String vId){

        mModel.querySecuritySettings(vId, new PresenterCallback<SecuritySetQueryResponse>(this) {
            @Override
            public void onSucceed(SecuritySetQueryResponse response) {
                if (response.getNtspheader().getErrcode() == 0) {
                    SecuritySet[] settings = response.settings;
                    if(settings!=null && settings.length>0){
                        for (SecuritySet set : settings) {
                            // Only the exact string "1" turns a switch on; null, "0" or any other
                            // text leaves it off.
                            boolean checked = "1".equals(set.value);
                            if("0".equals(set.value)){
                                checked=false;
                            }
                            mRootView.setWarningChecked(set.type, checked);
                            // Matches by the numeric value of the enum constant, since entries
                            // carry plain int types.
                            if(set.type==WarningType.ABNORMAL_VIBRATION_ALARM.value) {
                                // With an empty opt nothing is parsed, so shakeSupported stays
                                // false.
                                shakeSupported=false;
                                if(!TextUtils.isEmpty(set.opt)){
                                    //解析"开启或关闭开关,设置对应的震动 灵敏度"
                                    try {
                                        // Example: opt {"sensitive":"42.7"} gives the string
                                        // "42.7", Float 42.7, and intValue 42; a missing key or
                                        // non-JSON opt throws JSONException, and a non-numeric
                                        // string throws NumberFormatException.
                                        int value = Float.valueOf(new JSONObject(set.opt).getString("sensitive")).intValue();
                                        // A negative sensitivity marks the feature unsupported and
                                        // leaves both the view slider and shakeSensitivity
                                        // unchanged.
                                        if(value < 0){
                                            shakeSupported=false;
                                        }else {
                                            mRootView.setVibrateSensitivity(value);
                                            shakeSensitivity = value;
                                            shakeSupported=true;
                                        }

                                    } catch (NumberFormatException e) {
                                        LogUtils.error(TAG,"震动敏感值解析失败,不是一个有效的数值");
                                        shakeSupported=false;
                                    } catch (JSONException e) {
                                        shakeSupported=false;
                                        LogUtils.error(TAG,"震动提醒 opt 数据解析失败,不是一个有效的json格式");
                                    }
                                }
                                // The sensitivity row is shown only when the vehicle supports it
                                // and the vibration switch itself came back checked.
                                if (shakeSupported) {
                                    LogUtils.info(TAG,"此车辆,支持震动敏感度调节功能");
                                    mRootView.setVibrateSensitivityVisible(checked);
                                } else {
                                    LogUtils.info(TAG,"此车辆,暂不支持震动敏感度调节功能");
                                    mRootView.setVibrateSensitivityVisible(false);
                                }
                            }
                        }
                    }else{
                        // A null or empty list disables every known warning control instead of
                        // leaving stale states.
                        for (WarningType t : WarningType.values()) mRootView.setWarningEnabled(t.value, false);
                    }
                    // Reached for both the empty and non-empty list when the error code is 0; the
                    // server-error branch below does not bind listeners.
                    mRootView.bindListeners();
                } else {
                    // On a server error the message is shown and every warning control is
                    // disabled.
                    mRootView.showToast(response.getNtspheader().getErrmsg());
                    for (WarningType t : WarningType.values()) mRootView.setWarningEnabled(t.value, false);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                // Negative codes are routed to the view's network-error display; other codes go to
                // the shared PresenterCallback handling.
                if(errorCode<0){
                    mRootView.networkError();
                }else {
                    super.onFailed(errorCode, header);
                }
            }

            @Override
            public void onStart() {
                mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                // Unlike onStart, this checks for a detached view before hiding the loading
                // indicator.
                if (mRootView != null) {
                    mRootView.hideCarLoading();
                }
            }
        });
    }

    /**
     * 更新类型 6 的开关,失败时恢复原状态
     */
    public void updateFunctionSix(final boolean checked) {

        // checked is the state the user has already set on the switch, so reverting means setting
        // !checked; the switch stays disabled from onStart until onFinish, which blocks a second
        // toggle while a request is pending.
        mModel.updateSecuritySwitch(vehicleId, 6, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    mRootView.setAbnormalReminderChecked(!checked);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setAbnormalReminderChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setAbnormalReminderEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setAbnormalReminderEnabled(true);
            }
        });
    }

    /**
     * 更新类型 4 的开关,失败时恢复原状态
     */
    public void updateFunctionFour(final boolean checked) {

        mModel.updateSecuritySwitch(vehicleId, 4, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    // Same revert as the other fixed-type methods, applied to the type 4 control.
                    mRootView.setChargingVoltageReminderChecked(!checked);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setChargingVoltageReminderChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setChargingVoltageReminderEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setChargingVoltageReminderEnabled(true);
            }
        });
    }

    /**
     * 更新类型 1 的开关,失败时恢复原状态
     */
    public void updateFunctionOne(final boolean checked) {

        mModel.updateSecuritySwitch(vehicleId, 1, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    // Puts the type 1 control back to its state before the tap.
                    mRootView.setIgnitionNotificationChecked(!checked);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setIgnitionNotificationChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setIgnitionNotificationEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setIgnitionNotificationEnabled(true);
            }
        });
    }

    /**
     * 更新类型 1001 的开关,失败时恢复原状态
     */
    public void updateFunction1001(final boolean checked) {

        mModel.updateSecuritySwitch(vehicleId, 1001, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    // Reverts the type 1001 control; the server's message is shown first.
                    mRootView.setItineraryReportChecked(!checked);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setItineraryReportChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setItineraryReportEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setItineraryReportEnabled(true);
            }
        });
    }

    /**
     * 更新类型 2 的开关,同时联动震动灵敏度调节的可用状态
     */
    public void updateFunctionTwo(final boolean checked) {

        // Beyond the plain switch, when shakeSupported the sensitivity row follows the switch:
        // shown on a confirmed enable, hidden on a confirmed disable, and reset with the switch on
        // an error code.
        mModel.updateSecuritySwitch(vehicleId, 2, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    mRootView.setAbnormalVibrationChecked(!checked);
                    if (shakeSupported) {
                        mRootView.setVibrateSensitivityVisible(!checked);
                    }
                } else {
                    if (shakeSupported) {
                        mRootView.setVibrateSensitivityVisible(checked);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                // A failed call reverts only the switch here; the sensitivity row's visibility is
                // not changed on this path.
                mRootView.setAbnormalVibrationChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setAbnormalVibrationEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setAbnormalVibrationEnabled(true);
            }
        });
    }

    /**
     * 提醒功能通用开关方法
     */
    public void updateFunctionSwitch(final int type, final boolean checked) {

        // Addresses the control by type id through setWarningChecked and setWarningEnabled; unlike
        // the fixed-type methods it shows no toast on a non-zero error code and checks for a
        // detached view in every callback.
        mModel.updateSecuritySwitch(vehicleId, type, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    if(mRootView != null){
                        mRootView.setWarningChecked(type, !checked);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                if(mRootView != null){
                    mRootView.setWarningChecked(type, !checked);
                }
            }

            @Override
            public void onStart() {
                if(mRootView != null){
                    mRootView.setWarningEnabled(type, false);
                }
            }

            @Override
            public void onFinish() {
                if(mRootView != null){
                    mRootView.setWarningEnabled(type, true);
                }
            }
        });
    }

    /**
     * 震动灵敏度调节
     *
     * @param value 灵敏度,限制在 1 到 100 之间
     */
    public void updateShakeSensitivity(int value) {
        // Clamps into 1 to 100: 0 or -5 becomes 1, 150 becomes 100, 55 is sent as is.
        if (value <= 0) {
            value = 1;
        }
        if (value > 100) {
            value = 100;
        }
        // The anonymous callback needs an effectively final copy to record the value that was
        // actually sent.
        final int finalValue = value;
        // Passes true along with the clamped value; shakeSensitivity is not touched until the
        // server answers.
        mModel.updateShakeSensitivity(vehicleId, true, finalValue, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    // Moves the slider back to the last accepted value, since shakeSensitivity was
                    // not overwritten by this request.
                    mRootView.setVibrateSensitivity(shakeSensitivity);
                } else {
                    // Only a zero error code makes the new value the one later failures restore
                    // to.
                    shakeSensitivity = finalValue;
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setVibrateSensitivity(shakeSensitivity);
            }

            @Override
            public void onStart() {
                // A progress indicator marks the pending request here instead of disabling a
                // switch.
                mRootView.setVibrateProgressVisible(true);
            }

            @Override
            public void onFinish() {
                mRootView.setVibrateProgressVisible(false);
            }
        });
    }

    /**
     * 更新类型 3 的开关,失败时恢复原状态
     */
    public void updateFunctionThree(final boolean checked) {

        // Type 3 follows the same disable, send and revert steps as the other fixed-type switches.
        mModel.updateSecuritySwitch(vehicleId, 3, checked, new PresenterCallback<ResponseNtspHeader>(this){

            @Override
            public void onSucceed(ResponseNtspHeader header) {
                if (header.getErrcode() != 0) {
                    mRootView.showToast(header.getErrmsg());
                    mRootView.setWaterTemperatureAlarmChecked(!checked);
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
                mRootView.setWaterTemperatureAlarmChecked(!checked);
            }

            @Override
            public void onStart() {
                mRootView.setWaterTemperatureAlarmEnabled(false);
            }

            @Override
            public void onFinish() {
                mRootView.setWaterTemperatureAlarmEnabled(true);
            }
        });
    }



}
