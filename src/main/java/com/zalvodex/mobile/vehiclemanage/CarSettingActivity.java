/*
 * Shows one vehicle's settings and edits them: plate number, brand and model, fuel grade, color,
 * bound box and mirror devices, and license check state, with links to the fence, message, care
 * and move-car screens. The vehicle comes from a parcelable extra or is fetched by id in
 * loadVehicle, whose response is stored in the vehicle field and drawn by refreshVehicleViews;
 * that method rebinds click listeners and redraws every entry from the field. Edits made on other
 * screens come back through onActivityResult, which patches the in-memory vehicle, while fuel
 * grade and color are sent to the server as a copy and written into vehicle only on success. An
 * authtype of 1 marks a car the user owns; any other value makes most entries read-only. Reloads
 * are triggered from onNewIntent with "isflush", the EventBus onEvent methods and a LiveEventBus
 * observer.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import events.MaintainRecordEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.LicenseDescEvent;
import com.zalvodex.mobile.event.LicenseEvent;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelicense.VehicleLicenceDiscActivity;
import com.zalvodex.mobile.vehiclemanage.setting.message.VehicleMessageSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;
import com.zalvodex.mobile.widget.SelectorBottomSheetDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

import api.VehicleApi;

import app.network.ApiResponseListener;


import app.storage.SessionManager;

/**
 * 添加车辆、编辑车辆
 *
 */
@Route(path = "/old/CarSettingActivity")
public class CarSettingActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it; in this class it is only set to true in onNewIntent and
     * written to the log there.
     */
    public static boolean needRefresh = true;
    /**
     * Bound in onCreate, which must run before bindClickListeners or refreshVehicleViews touch
     * them.
     */
    public EntrySettingView plateNumberEntry, brandEntry, fuelGradeEntry, colorEntry, boxEntry, mirrorEntry, fenceEntry, messageEntry, authorizeEntry, licenseEntry, moveEntry;
    public View authorizeLayout, privacyLayout;
    public Button deleteButton, changeButton;
    public TextView titleText;
    public LinearLayout bindTitleLayout;

    /**
     * Null means no vehicle yet, either while loading or when adding a new car; onClick checks
     * this first. It is set from the "vehicle" extra, from a loadVehicle response, or created in
     * onActivityResult when a plate is entered in add mode.
     */
    public VehicleInfo vehicle;
    /**
     * Created on the first color click and reused afterwards, so it keeps the color it was built
     * with.
     */
    public ColorSelectorFragment colorSelector;
    /**
     * Read from the "fromSource" extra, defaulting to true; false hides both the delete and the
     * change buttons.
     */
    public boolean fromSource = true;
    /**
     * Built on the first fuel grade click and reused, so its items and listener are set only once.
     */
    public SelectorBottomSheetDialog fuelGradeDialog;
    /**
     * Used by showLicenseStatus and the LicenseDescEvent handler to get strings and colors.
     */
    public Context context = this;
    // 为 true 时加载车辆信息使用默认的加载提示
    public boolean alive = true;

    // onNewIntent 传入的油号，车辆信息中没有油号时显示
    public int pendingFuelGrade = -1;

    /**
     * A null or empty id starts nothing. No "fromSource" extra is set, so onCreate falls back to
     * true.
     */
    public static void startWithVehicleId(Context context, String vehicleid) {

        if (TextUtils.isEmpty(vehicleid)) {
            return;
        }

        Intent intent = new Intent(context, CarSettingActivity.class);
        intent.putExtra("vehicleID", vehicleid);
        context.startActivity(intent);

    }

    /**
     * Same as startWithVehicleId, but also passes fromSource.
     */
    public static void startWithVehicleIdAndSource(Context context, String vehicleid, boolean fromSource) {

        if (TextUtils.isEmpty(vehicleid)) {
            return;
        }

        Intent intent = new Intent(context, CarSettingActivity.class);
        intent.putExtra("vehicleID", vehicleid);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);

    }


    /**
     * The vehicle goes in as the "vehicle" parcelable; onCreate draws it directly without a
     * network load when it carries a non-empty id.
     */
    @Deprecated
    public static void startWithVehicleInfo(Context context, VehicleInfo vehicleInfo, ArrayList<String> headPortraitList) {
        Intent intent = new Intent(context, CarSettingActivity.class);
        intent.putExtra("vehicle", vehicleInfo);
        context.startActivity(intent);
    }


    /**
     * 删除车辆信息
     *
     * @param vehicleInfo 车辆信息
     */
    public final void deleteVehicleInfo(VehicleInfo vehicleInfo) {
        // A null vehicle or one without an id returns at once with no request and no message.
        if (vehicleInfo == null || TextUtils.isEmpty(vehicleInfo.getVehicleid())) {
            return;
        }

        // When offline nothing is sent and the screen stays open.
        if (!isConnectingToInternet()) {
            return;
        }

        LogUtils.debug("CarSettingActivity", "deleteCarInfo start  " + vehicleInfo.getVehicleid() + ".................................");

        // Owned cars (authtype 1) go to deleteVehicle; every other authtype takes the cancelBeAuth
        // branch.
        if (vehicleInfo.getAuthtype() == 1) {
            //如果该车辆是本人的车辆
            VehicleApi.deleteVehicle(vehicleInfo.getVehicleid(), new ApiResponseListener<ApiResponseBean>(this) {
                @Override
                public void onDataReceived(int what, ApiResponseBean response) {
                    // Only errcode 0 counts as success. Then a DELETE update event is posted, the
                    // session's current vehicle is cleared and the screen closes; any other code
                    // leaves the screen open and the vehicle in place.
                    if (response.getNtspheader().getErrcode() == 0) {
                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                        //清除会话管理在删除车辆后获取的当前车辆
                        SessionManager.getInstance().clearCurrentVehicle();
                        finish();
                    }
                }
            }, this);
        } else {
            //如果是设置了关怀人的车辆
            VehicleApi.cancelBeAuth(vehicleInfo.getVehicleid(), new ApiResponseListener<ApiResponseBean>(this) {
                @Override
                public void onDataReceived(int what, ApiResponseBean response) {
                    if (response.getNtspheader().getErrcode() == 0) {
                        // Records an analytics event before the same success steps as the
                        // owned-car branch.
                        MobclickAgent.onEvent(CarSettingActivity.this, "5deleteloveperson");
                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                        //清除会话管理在删除车辆后获取的当前车辆
                        SessionManager.getInstance().clearCurrentVehicle();
                        finish();
                    }
                }
            }, this);
        }

        // Written once the request call has been made; the outcome is handled in the listener's
        // onDataReceived.
        LogUtils.debug("CarSettingActivity", "deleteCarInfo end " + vehicleInfo.getVehicleid() + "................................");

    }

    /**
     * An empty id is logged and ignored, leaving vehicle and the views as they were.
     */
    public final void loadVehicle(final String vehicleid) {
        if (TextUtils.isEmpty(vehicleid)) {
            LogUtils.info("数据错误,无车辆ID");
            return;
        }
        // The response is handled on this screen: onDataReceived replaces vehicle and redraws
        // every entry.
        UserInfoEngine.getInstance().getUserVehicleInfo(this, vehicleid, new ApiResponseListener<UserVehicleQueryResponse>(this, this) {

            @Override
            public void stopLoadingDelayed(int what) {
                if (alive) {
                    super.stopLoadingDelayed(what);
                } else {
                    ProgressDialogUtils.dismissProgress();
                }
                alive = false;
            }

            @Override
            public void showLoading(int what) {
                // Checked before stopLoadingDelayed clears alive, so the first load shows and
                // hides the same kind of indicator.
                if (alive) {
                    super.showLoading(what);
                } else {
                    ProgressDialogUtils.showProgress(CarSettingActivity.this);
                }


            }

            @Override
            public void onRefresh(int what) {
                // A retry fetches the same id again through the same path.
                loadVehicle(vehicleid);
            }

            @Override
            public void onDataReceived(int what, UserVehicleQueryResponse response) {
                // Exactly one vehicle must come back; zero, several or a null response sets
                // vehicle to null, and refreshVehicleViews then only hides the change button.
                if (response != null && response.getVehicle() != null && response.getVehicle().length == 1) {
                    vehicle = response.getVehicle()[0];
                    showLicenseStatus(vehicle.getVerifystate());
                } else {
                    vehicle = null;
                }
                refreshVehicleViews();
            }
        }, this);
    }

    /**
     * License, fence, move and message entries are always clickable. The editing entries get this
     * class as listener only when there is no vehicle yet or the car is owned (authtype 1); for
     * other cars their listeners are removed so taps do nothing.
     */
    public final void bindClickListeners() {
        licenseEntry.setOnClickListener(this);
        fenceEntry.setOnClickListener(this);
        moveEntry.setOnClickListener(this);
        messageEntry.setOnClickListener(this);
        if (vehicle != null && vehicle.getAuthtype() != 1) {
            plateNumberEntry.setOnClickListener(null);
            brandEntry.setOnClickListener(null);
            fuelGradeEntry.setOnClickListener(null);
            colorEntry.setOnClickListener(null);
            boxEntry.setOnClickListener(null);
            mirrorEntry.setOnClickListener(null);
            authorizeEntry.setOnClickListener(null);
        } else {
            plateNumberEntry.setOnClickListener(this);
            brandEntry.setOnClickListener(this);
            fuelGradeEntry.setOnClickListener(this);
            colorEntry.setOnClickListener(this);
            boxEntry.setOnClickListener(this);
            mirrorEntry.setOnClickListener(this);
            authorizeEntry.setOnClickListener(this);
        }
    }

    /**
     * Listeners are rebound first because a new vehicle may have a different authtype than the one
     * drawn before.
     */
    public final void refreshVehicleViews() {
        bindClickListeners();
        if (vehicle == null) {
            changeButton.setVisibility(View.GONE);
            return;
        }
        // Each entry shows a gray "not set" text when the field is empty, and black text with the
        // value otherwise.
        if (TextUtils.isEmpty(vehicle.getPlatenumber())) {
            plateNumberEntry.setSubTitleTxt(getString(R.string.not_set));
            plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        } else {
            plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            plateNumberEntry.setSubTitleTxt(vehicle.getPlatenumber());
        }


        // Brand and series join on the first line and the model goes on the second; for example
        // brand "A", series "B" and model "C" give "AB\nC". The text is used only when the brand
        // name is set, so a series or model without a brand still shows "not set".
        String year = TextUtils.isEmpty(vehicle.getModel()) ? "" : vehicle.getModel();
        String vehicle_displacement = TextUtils.isEmpty(vehicle.getSeriesname()) ? "" : vehicle.getSeriesname();
        String brand = TextUtils.isEmpty(vehicle.getBrandname()) ? "" : vehicle.getBrandname();
        String choosedCar = brand + vehicle_displacement + "\n" + year;
        if (TextUtils.isEmpty(vehicle.getBrandname())) {
            brandEntry.setSubTitleTxt(getString(R.string.not_set));
            brandEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        } else {
            brandEntry.setSubTitleTxt(choosedCar);
            brandEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        }

        // The vehicle's own grade wins when it is above -1, so 0 counts as a real value. Otherwise
        // the grade passed to onNewIntent is shown; for example grade -1 with pending 93 shows the
        // label for 93. Pending is then reset, so it applies to just this one redraw.
        showFuelGrade(vehicle.getFuelgrade() > -1 ? vehicle.getFuelgrade() : Math.max(pendingFuelGrade, -1));
        pendingFuelGrade = -1;

        if (TextUtils.isEmpty(vehicle.getColor())) {
            colorEntry.setSubTitleTxt(getString(R.string.not_set));
            colorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        } else {
            colorEntry.setSubTitleTxt(vehicle.getColor());
            colorEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        }

        // For a bound box the subtitle takes the id of the first type "0" device; if no device has
        // that type, the previous subtitle text is kept. An unbound box only turns gray, keeping
        // its text.
        if (vehicle.isBindBox()) {
            boxEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
            DeviceInfo[] devices = vehicle.getDevices();
            if (devices != null && devices.length > 0) {
                for (DeviceInfo deviceInfo : devices) {
                    if ("0".equals(deviceInfo.devicetype)) {
                        boxEntry.setSubTitleTxt(deviceInfo.deviceid);
                        break;
                    }
                }
            }

            boxEntry.setEditable(true);

        } else {
            boxEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        }

        // The mirror takes the first type "4" device with a non-empty id, and turns blue only when
        // one is found.
        if (vehicle.isBindMirror()) {

            DeviceInfo[] devices = vehicle.getDevices();

            if (devices != null && devices.length > 0) {
                for (DeviceInfo deviceInfo : devices) {
                    if ("4".equals(deviceInfo.devicetype) && !TextUtils.isEmpty(deviceInfo.deviceid)) {
                        mirrorEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
                        mirrorEntry.setSubTitleTxt(deviceInfo.deviceid);
                        break;
                    }
                }
            }
            mirrorEntry.setEditable(true);

        } else {
            mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        }

        showLicenseStatus(vehicle.getVerifystate());

        // Delete is offered whenever the screen was opened from the source flow, whether or not
        // the car is owned.
        if (fromSource) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // Changing cars needs all three: source flow, an owned car and a bound box.
        if (fromSource && vehicle.getAuthtype() == 1 && vehicle.isBindBox()) {
            changeButton.setVisibility(View.VISIBLE);
        } else {
            changeButton.setVisibility(View.GONE);
        }

        // For cars the user does not own, this runs after the drawing above and overrides it:
        // authorize and privacy sections are hidden, every editable entry is grayed and locked,
        // and device ids are masked with asterisks when bound or blanked when not. This also
        // replaces the black color showFuelGrade may have set.
        if (vehicle.getAuthtype() != 1) {

            authorizeLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);

            plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            plateNumberEntry.setEditable(false);
            brandEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            brandEntry.setEditable(false);
            fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            fuelGradeEntry.setEditable(false);
            colorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            colorEntry.setEditable(false);
            boxEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            boxEntry.setEditable(false);
            if (vehicle.isBindBox()) {
                boxEntry.setSubTitleTxt("********");
            } else {
                boxEntry.setSubTitleTxt("");
            }
            mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            mirrorEntry.setEditable(false);
            if (vehicle.isBindMirror()) {
                mirrorEntry.setSubTitleTxt("********");
            } else {
                mirrorEntry.setSubTitleTxt("");
            }

        }

    }

    /**
     * Known codes are 97, 98, 90, 93 and 0, each shown with the label below; -1 and any other
     * value show gray "not set". The label number differs from the code, for example 93 shows
     * "92号汽油". The color is set to black first and replaced only in the default case.
     */
    public final void showFuelGrade(int fuelGrade) {

        String oilnumber = "";
        fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        switch (fuelGrade) {
            case 97:
                oilnumber = "95号汽油";
                break;
            case 98:
                oilnumber = "98号汽油";
                break;
            case 90:
                oilnumber = "89号汽油";
                break;
            case 93:
                oilnumber = "92号汽油";
                break;
            case 0:
                oilnumber = "0号柴油";
                break;
            default:
                oilnumber = getString(R.string.not_set);
                fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                break;
        }
        fuelGradeEntry.setSubTitleTxt(oilnumber);

    }

    /**
     * Besides the license entry itself, enable sets both clickable and editable on the plate,
     * brand and color entries; the fuel grade entry is not affected.
     */
    public final void setLicenseEntryStatus(String statude, int color, int icon, boolean enable) {
        licenseEntry.setSubTitleTxt(statude);
        licenseEntry.setSubTitleColor(color);
        licenseEntry.setSubTitleIcon(icon);
        plateNumberEntry.setClickable(enable);
        plateNumberEntry.setEditable(enable);
        brandEntry.setClickable(enable);
        brandEntry.setEditable(enable);
        colorEntry.setClickable(enable);
        colorEntry.setEditable(enable);
    }

    /**
     * States 0, 1 and 4 keep plate, brand and color editable, while 2 and 3 lock them. Any other
     * value changes nothing, leaving the previous text and lock state.
     */
    public final void showLicenseStatus(int verifyState) {

        switch (verifyState) {
            case 0:
                setLicenseEntryStatus(context.getString(R.string.license_check_no),
                        context.getResources().getColor(R.color.res_txt_color_black),
                        R.mipmap.result_icon_waiting, true);
                break;
            case 1:
                setLicenseEntryStatus(context.getString(R.string.license_check_wait),
                        context.getResources().getColor(R.color.res_txt_color_black),
                        R.mipmap.result_icon_waiting, true);
                break;
            case 2:
                setLicenseEntryStatus(context.getString(R.string.license_check_checking),
                        context.getResources().getColor(R.color.res_txt_color_black),
                        R.mipmap.result_icon_waiting, false);
                break;
            case 3:
                setLicenseEntryStatus(context.getString(R.string.license_check_success),
                        context.getResources().getColor(R.color.res_txt_color_black),
                        R.mipmap.result_icon_success, false);
                break;
            case 4:
                setLicenseEntryStatus(context.getString(R.string.license_check_failture),
                        context.getResources().getColor(R.color.res_txt_color_black),
                        R.mipmap.result_icon_fail, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data intent are ignored entirely, and resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // All extras are read up front; each request code uses only the ones it needs.
            String editResult = data.getStringExtra("result");
            String vehicleId = data.getStringExtra("vehicleId");
            boolean isUnBindBox = data.getBooleanExtra("unbindbox", false);
            boolean isUnBindMirror = data.getBooleanExtra("unbindmirror", false);
            boolean isAddCar = data.getBooleanExtra("addcar", false);
            switch (requestCode) {
                // Request 1010 comes from VehicleChangeActivity; this screen closes only when
                // "addcar" is true.
                case 1010:
                    if (isAddCar) {
                        finish();
                    }
                    break;
                // Request 3 is used both by plate editing and by the license screen, so either
                // one's returned data lands here as a plate result.
                case 3:
                    plateNumberEntry.setSubTitleTxt(editResult);
                    plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    // In add mode the first plate creates the vehicle, using the returned id when
                    // present, and marks it owned (authtype 1) so the redraw enables the editing
                    // entries.
                    if (vehicle == null) {
                        vehicle = new VehicleInfo();
                        if (!TextUtils.isEmpty(vehicleId)) {
                            vehicle.setVehicleid(vehicleId);
                        }
                        vehicle.setAuthtype(1);
                    }
                    vehicle.setPlatenumber(editResult);
                    refreshVehicleViews();
                    break;
                // "unbindbox" true removes the box; otherwise a non-empty result binds it. An
                // empty result without unbind changes nothing.
                case 9:
                    if (isUnBindBox) {
                        boxEntry.setSubTitleTxt("请输入智驾盒子序列号");
                        boxEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));

                        // The change button depends on a bound box, so it is hidden as soon as the
                        // box is removed.
                        changeButton.setVisibility(View.GONE);

                        // With one or no device entries the whole array is cleared. Otherwise the
                        // copy skips every type "0" entry and is trimmed to the entries kept.
                        if (vehicle.getDevices().length <= 1) {
                            vehicle.setDevices(null);
                        } else {
                            // The buffer assumes one entry is removed. For example, three entries
                            // with one type "0" give a two-slot buffer that holds the other two,
                            // and the copy keeps both.
                            DeviceInfo[] newDevices = new DeviceInfo[vehicle.getDevices().length - 1];
                            DeviceInfo[] originDevices = vehicle.getDevices();
                            int newIndex = 0;
                            for (DeviceInfo deviceInfo : originDevices) {
                                if (!"0".equals(deviceInfo.devicetype)) {
                                    newDevices[newIndex] = deviceInfo;
                                    newIndex++;
                                }
                            }

                            vehicle.setDevices(Arrays.copyOf(newDevices, newIndex));
                        }

                    } else if (!TextUtils.isEmpty(editResult)) {
                        boxEntry.setSubTitleTxt(editResult);
                        boxEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));

                        // The new entry carries only the id and the box type "0"; its other two
                        // fields are null.
                        DeviceInfo newDeviceInfo = new DeviceInfo(editResult, "0", null, null);
                        DeviceInfo[] newDevices;
                        // Binding puts the new entry first and keeps all existing ones, so the
                        // array grows by one each time. For example, two devices become three.
                        if (vehicle.getDevices() == null || vehicle.getDevices().length <= 0) {
                            newDevices = new DeviceInfo[]{newDeviceInfo};
                        } else {
                            newDevices = new DeviceInfo[vehicle.getDevices().length + 1];
                            System.arraycopy(vehicle.getDevices(), 0, newDevices, 1, vehicle.getDevices().length);
                            newDevices[0] = newDeviceInfo;
                        }
                        vehicle.setDevices(newDevices);
                    }
                    break;

                case 10:
                    // "unbindmirror" true removes the device; otherwise a non-empty result binds
                    // it, and an empty one changes nothing.
                    if (isUnBindMirror) {
                        mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                        mirrorEntry.setSubTitleTxt("请输入设备序列号");

                        // Same removal as for the box, but for type "4" entries. The copy is
                        // cut to the entries kept, however many type "4" entries there were.
                        if (vehicle.getDevices().length <= 1) {
                            vehicle.setDevices(null);
                        } else {
                            DeviceInfo[] newDevices = new DeviceInfo[vehicle.getDevices().length - 1];
                            DeviceInfo[] originDevices = vehicle.getDevices();
                            int newIndex = 0;
                            for (DeviceInfo deviceInfo : originDevices) {
                                if (!"4".equals(deviceInfo.devicetype)) {
                                    newDevices[newIndex] = deviceInfo;
                                    newIndex++;
                                }
                            }

                            vehicle.setDevices(Arrays.copyOf(newDevices, newIndex));
                        }

                    } else if (!TextUtils.isEmpty(editResult)) {
                        mirrorEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
                        mirrorEntry.setSubTitleTxt(editResult);

                        // Unlike the box, the new type "4" entry is appended at the end; for
                        // example, two devices become three with the new one at index 2.
                        DeviceInfo newDeviceInfo = new DeviceInfo(editResult, "4", null, null);
                        DeviceInfo[] newDevices;
                        if (vehicle.getDevices() == null || vehicle.getDevices().length <= 0) {
                            newDevices = new DeviceInfo[]{newDeviceInfo};
                        } else {
                            newDevices = new DeviceInfo[vehicle.getDevices().length + 1];
                            System.arraycopy(vehicle.getDevices(), 0, newDevices, 0, vehicle.getDevices().length);
                            newDevices[newDevices.length - 1] = newDeviceInfo;
                        }

                        vehicle.setDevices(newDevices);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // With no vehicle only the plate can be entered, opening an empty editor on request 3.
        // License and box taps ask for plate and model, and every other tap asks for the plate.
        // The early return lets every branch below assume vehicle is non-null.
        if (vehicle == null) {
            if (v.getId() == R.id.entry_vehicleLice || v.getId() == R.id.entry_box) {
                ToastUtils.showToast("请先设置车牌号和车型");
            } else if (v.getId() == R.id.entry_car_plate_number) {
                Intent intent = new Intent(CarSettingActivity.this, EditActivity.class);
                intent.putExtra("title", "车牌号码");
                intent.putExtra("requestCode", 3);
                intent.putExtra("editTextHint", "请输入车牌号码");
                intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
                intent.putExtra("content", "");
                startActivityForResult(intent, 3);
            } else {
                ToastUtils.showToast("请先设置车牌号");
            }
            return;
        }

        if (v.getId() == R.id.entry_vehicleLice) {
            // The license screen opens only when both the model and the plate are set.
            if (TextUtils.isEmpty(vehicle.getModel()) || TextUtils.isEmpty(vehicle.getPlatenumber())) {
                ToastUtils.showToast("请先设置车牌号和车型");
                return;
            }
            Intent intent = new Intent(CarSettingActivity.this, VehicleLicenceDiscActivity.class);
            intent.putExtra("authtype", vehicle.getAuthtype());
            intent.putExtra("vehicleid", vehicle.getVehicleid());
            // Uses request code 3, so its result goes through the plate branch of
            // onActivityResult.
            startActivityForResult(intent, 3);

        } else if (v.getId() == R.id.entry_car_plate_number) {
            // The editor gets the current plate as prefilled content and the whole vehicle.
            Intent intent = new Intent(CarSettingActivity.this, EditActivity.class);
            intent.putExtra("title", "车牌号码");
            intent.putExtra("requestCode", 3);
            intent.putExtra("editTextHint", "请输入车牌号码");
            intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
            intent.putExtra("content", vehicle.getPlatenumber());
            intent.putExtra("vehicleInfo", vehicle);
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.entry_car_brand) {
            // Opened by route without a request code, so no result comes back through
            // onActivityResult.
            ARouter.getInstance().build("/brandmodel/VehicleBrandSeriesModelMainActivity")
                    .withParcelable("vehicleInfo", vehicle)
                    .navigation();
        } else if (v.getId() == R.id.entry_car_fuelgrade) {
            if (fuelGradeDialog == null) {
                fuelGradeDialog = new SelectorBottomSheetDialog(this);
                // Each item id is the grade code as text, matching the cases in showFuelGrade, and
                // is parsed back to an int when chosen.
                ArrayList<BaseSelectorItemBean> beans = new ArrayList<BaseSelectorItemBean>() {
                    {
                        add(new BaseSelectorItemBean("90", "89号汽油", null));
                        add(new BaseSelectorItemBean("93", "92号汽油", null));
                        add(new BaseSelectorItemBean("97", "95号汽油", null));
                        add(new BaseSelectorItemBean("98", "98号汽油", null));
                        add(new BaseSelectorItemBean("0", "0号柴油", null));
                    }
                };
                fuelGradeDialog.setItems(beans);
                fuelGradeDialog.refreshListHeight();

                fuelGradeDialog.setOnItemSelectedListener(new SelectorBottomSheetDialog.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(String selected) {
                        // The request carries a copy with update field 5. vehicle changes only
                        // when errcode is 0, when an UPDATE event for field 5 is also posted. On
                        // any response or failure the entry is redrawn from vehicle, so a rejected
                        // choice shows the old grade again.
                        VehicleInfo tempVehicle = new VehicleInfo(vehicle);
                        tempVehicle.setFuelgrade(Integer.valueOf(selected));

                        VehicleApi.updateVehicleInfo(tempVehicle, 5, new ApiResponseListener<UserVehicleUpdateResponse>(CarSettingActivity.this) {
                            @Override
                            public void onDataReceived(int what, UserVehicleUpdateResponse data) {
                                if (data.getNtspheader().getErrcode() == 0) {
                                    vehicle.setFuelgrade(Integer.valueOf(selected));
                                    EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(5)));
                                }
                                showFuelGrade(vehicle.getFuelgrade());
                            }

                            @Override
                            public void onFailed(int what, Response<UserVehicleUpdateResponse> response) {
                                super.onFailed(what, response);
                                showFuelGrade(vehicle.getFuelgrade());
                            }
                        }, this);


                    }
                });
                fuelGradeDialog.setCancelable(false);
                fuelGradeDialog.setCanceledOnTouchOutside(true);
            }
            // Preselects by the current code as text; for example 93 becomes "93", while -1
            // becomes "-1" and matches no item.
            fuelGradeDialog.selectById(vehicle.getFuelgrade() + "");
            fuelGradeDialog.show();

        } else if (v.getId() == R.id.entry_car_color) {
            if (colorSelector == null) {
                // The selector is built with the color at first use; later color changes are not
                // passed back to it.
                colorSelector = new ColorSelectorFragment(this, vehicle.getColor());
                colorSelector.colorListner = new ColorSelectorFragment.ColorListener() {
                    @Override
                    public void onColorSelected(String color) {
                        // As with the fuel grade, the request is sent with a copy, so vehicle
                        // keeps its old color until the server accepts the change.
                        VehicleInfo tempVehicle = new VehicleInfo(vehicle);
                        tempVehicle.setColor(color);

                        VehicleApi.updateVehicleInfo(tempVehicle, 1, new ApiResponseListener<UserVehicleUpdateResponse>(CarSettingActivity.this) {
                            @Override
                            public void onDataReceived(int what, UserVehicleUpdateResponse data) {
                                // Only errcode 0 updates vehicle, posts an UPDATE event for field
                                // 1 and sets the subtitle. Any other outcome leaves everything
                                // unchanged, and there is no failure handler here.
                                if (data.getNtspheader().getErrcode() == 0) {
                                    vehicle.setColor(color);
                                    EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(1)));
                                    colorEntry.setSubTitleTxt(color);
                                }
                            }
                        }, this);
                    }
                };
            }
            // Stops a second show while the fragment is already attached, for example after a
            // quick double tap.
            if (colorSelector.isAdded()) {
                return;
            }

            colorSelector.show(getSupportFragmentManager(), "colorSelector");

        } else if (v.getId() == R.id.entry_box) {
            Intent intent = new Intent(CarSettingActivity.this, EditActivity.class);
            // The request code goes both in the intent and to startActivityForResult, and the
            // result is handled in the request 9 branch.
            intent.putExtra("requestCode", 9);
            intent.putExtra("title", "智驾盒子");
            intent.putExtra("editTextHint", "请输入智驾盒子序列号");
            intent.putExtra("hasDescription", true);
            intent.putExtra("hasQR", true);
            intent.putExtra("vehicleInfo", vehicle);

            // Prefills the editor with the first type "0" device id; with none, no "content" extra
            // is set.
            DeviceInfo[] devices = vehicle.getDevices();
            if (devices != null && devices.length > 0) {
                for (DeviceInfo deviceInfo : devices) {
                    if ("0".equals(deviceInfo.devicetype)) {
                        intent.putExtra("content", deviceInfo.deviceid);
                        break;
                    }
                }
            }

            startActivityForResult(intent, 9);

        } else if (v.getId() == R.id.entry_mirror) {
            Intent intent = new Intent(CarSettingActivity.this, EditActivity.class);
            // Same as the box editor, but for request 10 and the first type "4" device.
            intent.putExtra("requestCode", 10);
            intent.putExtra("title", "其他设备");
            intent.putExtra("editTextHint", "请输入GPS或其他设备序列号");
            intent.putExtra("hasDescription", true);
            intent.putExtra("hasQR", true);
            intent.putExtra("vehicleInfo", vehicle);

            DeviceInfo[] devices = vehicle.getDevices();
            if (devices != null && devices.length > 0) {
                for (DeviceInfo deviceInfo : devices) {
                    if ("4".equals(deviceInfo.devicetype)) {
                        intent.putExtra("content", deviceInfo.deviceid);
                        break;
                    }
                }
            }

            startActivityForResult(intent, 10);

        } else if (v.getId() == R.id.entry_fence) {

            // iscare is true for every car the user does not own.
            ARouter.getInstance().build("/fence/FenceManageActivity")
                    .withString("vehicleid", vehicle.getVehicleid())
                    .withString("platenumber", vehicle.getPlatenumber())
                    .withBoolean("iscare", vehicle.getAuthtype() != 1)
                    .navigation();
        } else if (v.getId() == R.id.entry_message) {
            VehicleMessageSettingActivity.start(this, vehicle.getVehicleid(), vehicle.getPlatenumber());
        } else if (v.getId() == R.id.btn_vehicle_delete) {
            // Deletion runs only after the positive button; the negative button does nothing and
            // the dialog closes.
            new LosDialogFragment.Builder().setRightButtonText(getString(R.string.confirm_delete)).
                    setLeftButtonText(getString(R.string.cancel_delete)).
                    setMessage(getString(R.string.car_delete_hint)).
                    setListener(new LosDialogFragment.DialogListener() {

                        @Override
                        public void doPositiveClick() {
                            deleteVehicleInfo(vehicle);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build().show(getSupportFragmentManager(), "DeleteCardialog");
        } else if (v.getId() == R.id.entry_car_authorize) {
            // Reached only for owned cars or in add mode, since bindClickListeners removes this
            // listener for other cars.
            ARouter.getInstance().build("/care/CareSetActivity")
                    .withString("vehicleid", vehicle.getVehicleid())
                    .withString("platenumber", vehicle.getPlatenumber())
                    .navigation();
        } else if (v.getId() == R.id.entry_car_move) {
            MoveCarActivity.launch(this, vehicle.getVehicleid());
        } else if (v.getId() == R.id.btn_vehicle_change) {
            // The texts passed on are the entry subtitles as drawn. The button only shows for
            // owned cars, so these are not the masked values.
            MobclickAgent.onEvent(this, "615Ownerdetailschangenewcar");
            Intent intent = new Intent(this, VehicleChangeActivity.class);
            intent.putExtra("platenum", plateNumberEntry.getSubTitleTxt());
            intent.putExtra("boxnum", boxEntry.getSubTitleTxt());
            startActivityForResult(intent, 1010);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before any branch below calls bindClickListeners or
        // refreshVehicleViews.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_setting);

        plateNumberEntry = findViewById(R.id.entry_car_plate_number);
        brandEntry = (EntrySettingView) findViewById(R.id.entry_car_brand);
        fuelGradeEntry = (EntrySettingView) findViewById(R.id.entry_car_fuelgrade);
        colorEntry = (EntrySettingView) findViewById(R.id.entry_car_color);
        boxEntry = (EntrySettingView) findViewById(R.id.entry_box);
        mirrorEntry = (EntrySettingView) findViewById(R.id.entry_mirror);
        fenceEntry = (EntrySettingView) findViewById(R.id.entry_fence);
        messageEntry = (EntrySettingView) findViewById(R.id.entry_message);
        authorizeEntry = (EntrySettingView) findViewById(R.id.entry_car_authorize);
        licenseEntry = (EntrySettingView) findViewById(R.id.entry_vehicleLice);
        moveEntry = (EntrySettingView) findViewById(R.id.entry_car_move);
        authorizeLayout = findViewById(R.id.layout_authorize);
        privacyLayout = findViewById(R.id.layout_privacy);
        deleteButton = findViewById(R.id.btn_vehicle_delete);
        changeButton = (Button) findViewById(R.id.btn_vehicle_change);
        titleText = findViewById(R.id.tv_car_input_title);
        bindTitleLayout = findViewById(R.id.ll_car_bind_title);

        // The two buttons get their listener once here; bindClickListeners never touches them.
        deleteButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);


        fromSource = getIntent().getBooleanExtra("fromSource", true);

        vehicle = getIntent().getParcelableExtra("vehicle");

        String vehicleid = getIntent().getStringExtra("vehicleID");

        // Three cases: an id alone triggers a network load, neither id nor vehicle opens add mode
        // with the bind titles shown, and a vehicle with an id is drawn directly. A vehicle extra
        // without an id matches none of them, so only the two buttons have listeners.
        if (vehicle == null && !TextUtils.isEmpty(vehicleid)) {
            loadVehicle(vehicleid);
        } else if (vehicle == null && TextUtils.isEmpty(vehicleid)) {
            titleText.setVisibility(View.VISIBLE);
            bindTitleLayout.setVisibility(View.VISIBLE);
            bindClickListeners();
        } else if (vehicle != null && !TextUtils.isEmpty(vehicle.getVehicleid())) {
            refreshVehicleViews();

        }

        // Tied to this activity's lifecycle. Each event with a non-empty id reloads that id, even
        // if it differs from the vehicle shown.
        LiveEventBus.get(MaintainRecordEvent.class).observe(this, new Observer<MaintainRecordEvent>() {
            @Override
            public void onChanged(MaintainRecordEvent maintainRecordEvent) {
                if (!TextUtils.isEmpty(maintainRecordEvent.vehicleId)) {
                    loadVehicle(maintainRecordEvent.vehicleId);
                }
            }
        });


    }

    /**
     * Clears the license text before reloading, so the old state is not shown while the request
     * runs; the response redraws it.
     */
    public void onEvent(LicenseEvent licenseEvent) {
        licenseEntry.setSubTitleTxt("");
        loadVehicle(vehicle.getVehicleid());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.info("CarSettingActivity", "CarSettingActivity-->onNewIntent, need refresh? " + needRefresh);

        // Only intents with "isflush" act. alive is set back to true so this reload uses the base
        // loading handling again.
        if (intent.getBooleanExtra("isflush", false)) {
            needRefresh = true;
            alive = true;
            String vehicleid = intent.getStringExtra("vehicleid");
            // Falls back to the current vehicle's id. If both are empty, loadVehicle returns at
            // once and vehicle stays null.
            if (TextUtils.isEmpty(vehicleid) && vehicle != null) {
                vehicleid = vehicle.getVehicleid();
            }
            // Cleared before loading, so a failed lookup leaves no stale vehicle. The passed fuel
            // grade is kept for the next redraw.
            vehicle = null;
            pendingFuelGrade = intent.getIntExtra("fuelgrade", -1);
            loadVehicle(vehicleid);
        }

    }

    /**
     * Puts the license entry back to the "not checked" text with plate, brand and color editable,
     * without reloading the vehicle.
     */
    public void onEvent(LicenseDescEvent licenseDescEvent) {
        setLicenseEntryStatus(context.getString(R.string.license_check_no),
                context.getResources().getColor(R.color.res_txt_color_black),
                R.mipmap.result_icon_waiting, true);

    }
}
