/*
 * Shows one vehicle's details as a column of setting rows and lets the user add a vehicle, edit
 * its plate, model, fuel grade, colour and attached devices, or remove it. The vehicle arrives as
 * a parcelable extra, as an ID that triggers a server query, or not at all for a new vehicle.
 * onCreate picks among these, and the shared vehicleInfo field drives every later step.
 * fillVehicleInfo repaints the rows from vehicleInfo and rebinds click listeners, so it runs after
 * each load and each plate change. Plate and device edits go through EditActivity and come back in
 * onActivityResult, while fuel grade and colour are sent to the server directly and written into
 * vehicleInfo only when the reply has errcode 0.
 */
package com.zalvodex.mobile.carpool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import events.MaintainRecordEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.api.response.VehicleEnclosureResponse;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclefence.AddFencePrepareActivity;
import com.zalvodex.mobile.vehiclefence.ElectronicFenceNewActivity;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;
import com.zalvodex.mobile.vehiclelicense.VehicleLicenceDiscActivity;
import com.zalvodex.mobile.vehiclemanage.CarAuthorizeActivity;
import com.zalvodex.mobile.vehiclemanage.CarKindActivity;
import com.zalvodex.mobile.vehiclemanage.ColorSelectorFragment;
import com.zalvodex.mobile.vehiclemanage.MoveCarActivity;
import com.zalvodex.mobile.vehiclemanage.setting.message.VehicleMessageSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;
import com.zalvodex.mobile.widget.SelectorBottomSheetDialog;

import api.VehicleApi;


import app.network.ApiResponseListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

import source.SourceType;

import app.storage.SessionManager;

/**
 * Clicks on every row and on the delete button go through one onClick. It branches first on
 * whether vehicleInfo is null and then on the view ID.
 */
public class AddCarActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Holds the activity itself; showVerifyState reads its strings and colours through it.
     */
    public Context context = AddCarActivity.this;
    public EntrySettingView plateNumberEntry;
    public EntrySettingView brandEntry;
    public EntrySettingView fuelGradeEntry;
    public EntrySettingView colorEntry;
    public EntrySettingView boxEntry;
    public EntrySettingView messageEntry;
    public EntrySettingView fenceEntry;
    public EntrySettingView authorizeEntry;
    public EntrySettingView vehicleLicenceEntry;
    public EntrySettingView moveEntry;
    public EntrySettingView mirrorEntry;
    /**
     * This and privacyLayout are hidden by fillVehicleInfo when authtype is not 1; this class
     * never makes them visible again.
     */
    public View authorizeLayout;
    public View privacyLayout;
    public Button deleteButton;

    /**
     * The vehicle being shown; null means a new vehicle with no plate yet. While it is null,
     * onClick only lets the plate row through. onActivityResult for request code 3 creates it with
     * authtype 1.
     */
    public VehicleInfo vehicleInfo;
    /**
     * Built on the first fuel-grade click and reused for later clicks.
     */
    public SelectorBottomSheetDialog fuelGradeDialog;
    /**
     * Built on the first colour click with the colour vehicleInfo had at that moment, then reused
     * for later clicks.
     */
    public ColorSelectorFragment colorSelector;
    /**
     * Static, so one value is shared by every instance of this activity. In this class it is only
     * set in onNewIntent and written to the log.
     */
    public static boolean needRefresh = true;
    /**
     * Read from the "fromSource" extra in onCreate, defaulting to true when the extra is absent.
     */
    public boolean fromSource = true;
    /**
     * Picks the loading UI in loadVehicleInfo. While true, the listener's own loading handling is
     * used; after that, a progress dialog is used. It turns false at the end of the first request
     * and is reset by a flushing onNewIntent.
     */
    public boolean firstQuery = true;
    /**
     * -1 means nothing pending. fillVehicleInfo uses it only when the vehicle's own fuel grade is
     * below 0, then resets it to -1.
     */
    public int pendingFuelGrade = -1; //待显示的燃油号

    /**
     * The "vehicle" parcelable takes precedence over the "vehicleID" string. With neither, the
     * screen stays in new-vehicle mode: listeners are bound but no row is filled. A parcelable
     * with an empty vehicle ID matches none of the branches, so no row gets a listener in that
     * case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_car);

        plateNumberEntry = findViewById(R.id.entry_car_plate_number);
        brandEntry = findViewById(R.id.entry_car_brand);
        fuelGradeEntry = findViewById(R.id.entry_car_fuelgrade);
        colorEntry = findViewById(R.id.entry_car_color);
        boxEntry = findViewById(R.id.entry_box);
        mirrorEntry = findViewById(R.id.entry_mirror);
        fenceEntry = findViewById(R.id.entry_fence);
        messageEntry = findViewById(R.id.entry_message);
        authorizeEntry = findViewById(R.id.entry_car_authorize);
        vehicleLicenceEntry = findViewById(R.id.entry_vehicleLice);
        moveEntry = findViewById(R.id.entry_car_move);
        authorizeLayout = findViewById(R.id.layout_authorize);
        privacyLayout = findViewById(R.id.layout_privacy);
        deleteButton = findViewById(R.id.btn_delcar);
        deleteButton.setOnClickListener(this);

        fromSource = getIntent().getBooleanExtra("fromSource", true);

        vehicleInfo = getIntent().getParcelableExtra("vehicle");
        String vehicleID = getIntent().getStringExtra("vehicleID");
        // Only an ID was passed, so the rows are filled when the query reply arrives.
        if (vehicleInfo == null && !TextUtils.isEmpty(vehicleID)) {
            loadVehicleInfo(vehicleID);
        } else if (vehicleInfo == null && TextUtils.isEmpty(vehicleID)) {
            bindClickListeners(); //绑定点击事件
        } else if (vehicleInfo != null && !TextUtils.isEmpty(vehicleInfo.getVehicleid())) {
            fillVehicleInfo();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.info("AddCarListActivity", "AddCarListActivity-->onNewIntent, need refresh? " + needRefresh);
        boolean flush = intent.getBooleanExtra("isflush", false);
        if (flush) {
            needRefresh = true;
            //重置首次查询标识
            firstQuery = true;
            // The ID in the new intent wins. The current vehicle's ID is the fallback, and it must
            // be read here before vehicleInfo is cleared below.
            String newVehicle = intent.getStringExtra("vehicleid");
            if (TextUtils.isEmpty(newVehicle) && vehicleInfo != null) {
                newVehicle = vehicleInfo.getVehicleid();
            }
            //置空原值
            vehicleInfo = null;

            //获得最新的燃油号
            pendingFuelGrade = intent.getIntExtra("fuelgrade", -1);
            //重新请求数据
            loadVehicleInfo(newVehicle);
        }
    }

    /**
     * 查询车辆详情
     *
     * @param vehicleId 车辆ID
     */
    public final void loadVehicleInfo(final String vehicleId) {
        // An empty ID sends no request and only shows a toast. This can come from onNewIntent when
        // neither the intent nor the current vehicle has an ID.
        if (TextUtils.isEmpty(vehicleId)) {
            ToastUtils.showToast("数据错误,无车辆ID");
            return;
        }
        UserInfoEngine.getInstance().getUserVehicleInfo(this, vehicleId, new ApiResponseListener<UserVehicleQueryResponse>(this, this) {
            @Override
            public void stopLoadingDelayed(int what) {
                if (firstQuery) {
                    super.stopLoadingDelayed(what);
                } else {
                    ProgressDialogUtils.dismissProgress();
                }
                firstQuery = false;
            }

            @Override
            public void showLoading(int what) {
                if (firstQuery) {
                    super.showLoading(what);
                } else {
                    ProgressDialogUtils.showProgress(AddCarActivity.this);
                }
            }

            @Override
            public void onRefresh(int what) {
                // Retries with the same captured ID, going back through the same firstQuery check.
                loadVehicleInfo(vehicleId);
            }

            @Override
            public void onDataReceived(int what, UserVehicleQueryResponse apiResponseBean) {
                // The reply is accepted only when it holds exactly one vehicle. A null reply, an
                // empty array or two or more vehicles leave vehicleInfo null, and fillVehicleInfo
                // then shows the new-vehicle state with the delete button hidden.
                if (apiResponseBean != null && apiResponseBean.getVehicle() != null && apiResponseBean.getVehicle().length == 1) {
                    vehicleInfo = apiResponseBean.getVehicle()[0];   // 保存
                    showVerifyState(vehicleInfo.getVerifystate());
                } else {
                    vehicleInfo = null;
                }
                fillVehicleInfo();
            }
        }, this);
    }

    /**
     * Runs on every fillVehicleInfo. The message, fence, licence and move rows always get this
     * activity as listener. The plate, brand, fuel, colour, box, mirror and authorize rows get it
     * only for a new vehicle or authtype 1. The delete button's listener is set once in onCreate
     * and is not touched here.
     */
    public final void bindClickListeners() {
        messageEntry.setOnClickListener(this);
        fenceEntry.setOnClickListener(this);
        vehicleLicenceEntry.setOnClickListener(this);
        moveEntry.setOnClickListener(this);

        if (vehicleInfo == null || vehicleInfo.getAuthtype() == 1) { //新增车辆或车主
            plateNumberEntry.setOnClickListener(this);
            brandEntry.setOnClickListener(this);
            fuelGradeEntry.setOnClickListener(this);
            colorEntry.setOnClickListener(this);
            boxEntry.setOnClickListener(this);
            mirrorEntry.setOnClickListener(this);
            authorizeEntry.setOnClickListener(this);
        } else {
            plateNumberEntry.setOnClickListener(null);
            brandEntry.setOnClickListener(null);
            fuelGradeEntry.setOnClickListener(null);
            colorEntry.setOnClickListener(null);
            boxEntry.setOnClickListener(null);
            mirrorEntry.setOnClickListener(null);
            authorizeEntry.setOnClickListener(null);
        }
    }

    /**
     * Rows with an empty value show the not_set string in base_gray3; rows with a set value show
     * it in txt_color_black. With a null vehicle, only the delete button is hidden and the other
     * rows keep whatever they showed before.
     */
    public final void fillVehicleInfo() {
        bindClickListeners();
        if (vehicleInfo == null) { //新增车辆
            deleteButton.setVisibility(View.GONE);
        } else {
            //车牌信息
            if (TextUtils.isEmpty(vehicleInfo.getPlatenumber())) {
                plateNumberEntry.setSubTitleTxt(getString(R.string.not_set));
                plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                plateNumberEntry.setSubTitleTxt(vehicleInfo.getPlatenumber());
            }

            //车辆品牌
            if (TextUtils.isEmpty(vehicleInfo.getBrandname())) {
                brandEntry.setSubTitleTxt(getString(R.string.not_set));
                brandEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                // The subtitle is the brand name followed by the series name on the first line,
                // and the model on the second line. The local seriesName holds getModel() and
                // model holds getSeriesname(). Example: brand "A", series "B", model "C" gives
                // "AB\nC".
                String seriesName = TextUtils.isEmpty(vehicleInfo.getModel()) ? "" : vehicleInfo.getModel();
                String model = TextUtils.isEmpty(vehicleInfo.getSeriesname()) ? "" : vehicleInfo.getSeriesname();
                String brandName = TextUtils.isEmpty(vehicleInfo.getBrandname()) ? "" : vehicleInfo.getBrandname();
                brandEntry.setSubTitleTxt(brandName + model + "\n" + seriesName);
                brandEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }

            //燃油号码
            int fuel = -1;
            // The vehicle's own grade is used first, then the pending one, then -1. Example:
            // vehicle -1 and pending 97 gives 97, shown as "95号汽油". Resetting pending afterwards
            // means it is applied at most once.
            if (vehicleInfo.getFuelgrade() > -1) {
                fuel = vehicleInfo.getFuelgrade();
            } else if (pendingFuelGrade > -1) {
                fuel = pendingFuelGrade;
            }
            showFuelGrade(fuel);
            pendingFuelGrade = -1;

            //颜色
            if (TextUtils.isEmpty(vehicleInfo.getColor())) {
                colorEntry.setSubTitleTxt(getString(R.string.not_set));
                colorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                colorEntry.setSubTitleTxt(vehicleInfo.getColor());
                colorEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }

            //盒子
            if (vehicleInfo.isBindBox()) {
                boxEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
                DeviceInfo[] devices = vehicleInfo.getDevices();
                if (devices != null && devices.length > 0) {
                    for (DeviceInfo deviceInfo : devices) {
                        if ("0".equals(deviceInfo.devicetype)) {
                            boxEntry.setSubTitleTxt(deviceInfo.deviceid);
                            break;
                        }
                    }
                }
                boxEntry.showArrow(true);
            } else {
                boxEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            }
            //其他设备
            if (vehicleInfo.isBindMirror()) {
                DeviceInfo[] devices = vehicleInfo.getDevices();
                if (devices != null && devices.length > 0) {
                    for (DeviceInfo deviceInfo : devices) {
                        if ("4".equals(deviceInfo.devicetype) && !TextUtils.isEmpty(deviceInfo.deviceid)) {
                            mirrorEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
                            mirrorEntry.setSubTitleTxt(deviceInfo.deviceid);
                            break;
                        }
                    }
                }
                mirrorEntry.showArrow(true);
            } else {
                mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            }

            //行驶证认证
            showVerifyState(vehicleInfo.getVerifystate());

            // Runs last, so it overrides the colours and arrows set above, including arrows that
            // showVerifyState turned on. Device IDs are masked as "********" when bound and
            // cleared otherwise.
            if (vehicleInfo.getAuthtype() != 1) { //非车主：隐藏授权与隐私设置
                authorizeLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);

                plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                plateNumberEntry.showArrow(false);
                brandEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                brandEntry.showArrow(false);
                fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                fuelGradeEntry.showArrow(false);
                colorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                colorEntry.showArrow(false);
                boxEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                boxEntry.showArrow(false);
                if (vehicleInfo.isBindBox()) {
                    boxEntry.setSubTitleTxt("********");
                } else {
                    boxEntry.setSubTitleTxt("");
                }

                mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                mirrorEntry.showArrow(false);
                if (vehicleInfo.isBindMirror()) {
                    mirrorEntry.setSubTitleTxt("********");
                } else {
                    mirrorEntry.setSubTitleTxt("");
                }
            }
        }
    }

    /**
     * The codes match the item IDs of the fuel selector in onClick, so a chosen grade maps back to
     * its label. Example: 93 gives "92号汽油" in black. -1, or any unlisted code such as 95, gives
     * not_set in base_gray3.
     */
    public final void showFuelGrade(int fuel) {
        String fuelGrade = "";
        fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        switch (fuel) {
            case 0:
                fuelGrade = "0号柴油";
                break;
            case 90:
                fuelGrade = "89号汽油";
                break;
            case 93:
                fuelGrade = "92号汽油";
                break;
            case 97:
                fuelGrade = "95号汽油";
                break;
            case 98:
                fuelGrade = "98号汽油";
                break;
            default:
                fuelGrade = getString(R.string.not_set);
                fuelGradeEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
        }
        fuelGradeEntry.setSubTitleTxt(fuelGrade);
    }

    /**
     * 显示行驶证认证状态
     *
     * @param verifyState 认证状态
     */
    public final void showVerifyState(int verifyState) {
        // 0 shows a blue text with a badge and keeps the rows editable. 1 is yellow and editable,
        // 2 is yellow and locked, 3 is green and locked, and 4 is red and editable. Any other
        // value leaves the rows unchanged.
        switch (verifyState) {
            case 0:
                setVehicleLicenceEntry("完成认证送300积分", context.getResources().getColor(R.color.main_blue), true, this);
                break;
            case 1:
                setVehicleLicenceEntry(context.getString(R.string.license_check_wait), context.getResources().getColor(R.color.license_color_yellow), true);
                break;
            case 2:
                setVehicleLicenceEntry(context.getString(R.string.license_check_checking), context.getResources().getColor(R.color.license_color_yellow), false);
                break;
            case 3:
                setVehicleLicenceEntry(context.getString(R.string.license_check_success), context.getResources().getColor(R.color.license_color_green), false);
                break;
            case 4:
                setVehicleLicenceEntry(context.getString(R.string.license_check_failture), context.getResources().getColor(R.color.license_color_red), true);
                break;
        }
    }

    /**
     * The varargs act only as a flag: any extra argument turns the badge on, and only state 0
     * passes one. The clickable flag applies to the plate, brand and colour rows and their arrows,
     * not to the licence row or the fuel row.
     */
    public final void setVehicleLicenceEntry(String title, int color, boolean clickable, Object... object) {
        vehicleLicenceEntry.setSubTitleTxt(title);
        vehicleLicenceEntry.setSubTitleColor(color);
        vehicleLicenceEntry.showBadge(object.length > 0);
        plateNumberEntry.setClickable(clickable);
        plateNumberEntry.showArrow(clickable);
        brandEntry.setClickable(clickable);
        brandEntry.showArrow(clickable);
        colorEntry.setClickable(clickable);
        colorEntry.showArrow(clickable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when a data intent comes back, whatever the result code, and requestCode picks
        // the edit. Request code 3 is also used to open the licence screen, so data from that
        // screen is handled as a plate result too.
        if (data != null) {
            String result = data.getStringExtra("result");
            String vehicleId = data.getStringExtra("vehicleId");
            final DeviceInfo[] afterInfos;
            boolean unbindbox = data.getBooleanExtra("unbindbox", false);
            boolean unbindmirror = data.getBooleanExtra("unbindmirror", false);
            switch (requestCode) {
                case 3: //修改车牌
                    plateNumberEntry.setSubTitleTxt(result);
                    plateNumberEntry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    // For a new vehicle, this creates the object with authtype 1, so the next bind
                    // gives the edit rows owner listeners. The returned "vehicleId" becomes its ID
                    // when present.
                    if (vehicleInfo == null) { //新增车辆，车主类型
                        vehicleInfo = new VehicleInfo();
                        if (!TextUtils.isEmpty(vehicleId)) {
                            vehicleInfo.setVehicleid(vehicleId);
                        }
                        vehicleInfo.setAuthtype(1);
                    }
                    vehicleInfo.setPlatenumber(result);
                    // Full repaint once vehicleInfo exists, so onClick stops taking the
                    // new-vehicle branch.
                    fillVehicleInfo();
                    break;
                case 9: //修改盒子
                    //显示最新数据
                    if (unbindbox) {
                        boxEntry.setSubTitleTxt("请输入智驾盒子序列号");
                        if (vehicleInfo.getDevices().length <= 1) {
                            vehicleInfo.setDevices(null);
                        } else {
                            afterInfos = new DeviceInfo[vehicleInfo.getDevices().length - 1];
                            int index = 0;
                            for (DeviceInfo deviceInfo : vehicleInfo.getDevices()) {
                                if (!"0".equals(deviceInfo.devicetype)) {
                                    afterInfos[index] = deviceInfo;
                                    index++;
                                }
                            }
                            vehicleInfo.setDevices(afterInfos);
                        }
                    } else if (!TextUtils.isEmpty(result)) {
                        boxEntry.setSubTitleTxt(result);
                        DeviceInfo deviceInfo = new DeviceInfo(result, "0", null, null);
                        if (vehicleInfo.getDevices() != null && vehicleInfo.getDevices().length > 0) {
                            afterInfos = new DeviceInfo[vehicleInfo.getDevices().length + 1];
                            System.arraycopy(vehicleInfo.getDevices(), 0, afterInfos, 0, vehicleInfo.getDevices().length);
                            afterInfos[afterInfos.length - 1] = deviceInfo;
                        } else {
                            afterInfos = new DeviceInfo[]{deviceInfo};
                        }
                        vehicleInfo.setDevices(afterInfos);
                    }
                    break;
                case 10: //修改其他设备
                    // Same handling as the box case, but for type "4" devices and the mirror row.
                    // The row also goes back to base_gray3 with the input hint as its text.
                    if (unbindmirror) {
                        mirrorEntry.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                        mirrorEntry.setSubTitleTxt("请输入GPS或其他设备序列号");
                        if (vehicleInfo.getDevices().length <= 1) {
                            vehicleInfo.setDevices(null);
                        } else {
                            // The server removes every device of type "4", so every one is
                            // dropped here and the array is cut to the devices kept.
                            afterInfos = new DeviceInfo[vehicleInfo.getDevices().length - 1];
                            //过滤移除的设备
                            int j = 0;
                            // Example: [box "0", mirror "4"] allocates length 1, j ends at 1, and
                            // the result is [box].
                            for (DeviceInfo deviceInfo : vehicleInfo.getDevices()) {
                                if (!"4".equals(deviceInfo.devicetype)) {
                                    afterInfos[j] = deviceInfo;
                                    j++;
                                }
                            }
                            vehicleInfo.setDevices(Arrays.copyOf(afterInfos, j));
                        }
                    } else if (!TextUtils.isEmpty(result)) {
                        mirrorEntry.setSubTitleColor(getResources().getColor(R.color.main_blue));
                        mirrorEntry.setSubTitleTxt(result);
                        DeviceInfo deviceInfo = new DeviceInfo(result, "4", null, null);
                        if (vehicleInfo.getDevices() != null && vehicleInfo.getDevices().length > 0) {
                            afterInfos = new DeviceInfo[vehicleInfo.getDevices().length + 1];
                            System.arraycopy(vehicleInfo.getDevices(), 0, afterInfos, 0, vehicleInfo.getDevices().length);
                            afterInfos[afterInfos.length - 1] = deviceInfo;
                        } else {
                            afterInfos = new DeviceInfo[]{deviceInfo};
                        }
                        vehicleInfo.setDevices(afterInfos);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // With no vehicle, only the plate row opens an editor. The licence and box rows ask for
        // both plate and model, and any other click asks for the plate.
        if (vehicleInfo == null) {
            if (i == R.id.entry_vehicleLice || i == R.id.entry_box) {
                ToastUtils.showToast("请先设置车牌号和车型");
            } else if (i == R.id.entry_car_plate_number) {
                editPlateName();
            } else {
                ToastUtils.showToast("请先设置车牌号");
            }
        } else {
            if (i == R.id.entry_vehicleLice) {
                // The licence screen opens only once both model and plate are set. It uses request
                // code 3, the same code as the plate editor.
                if (TextUtils.isEmpty(vehicleInfo.getModel()) || TextUtils.isEmpty(vehicleInfo.getPlatenumber())) {
                    ToastUtils.showToast("请先设置车牌号和车型");
                    return;
                }
                Intent intent = new Intent(this, VehicleLicenceDiscActivity.class);
                intent.putExtra("authtype", vehicleInfo.getAuthtype());
                intent.putExtra("vehicleid", vehicleInfo.getVehicleid());
                startActivityForResult(intent, 3);
            } else if (i == R.id.entry_car_plate_number) {
                editPlateName();
            } else if (i == R.id.entry_car_brand) {
                CarKindActivity.launch(this, vehicleInfo, false, SourceType.CARPOOL_ADD_CAR);

            } else if (i == R.id.entry_car_fuelgrade) {
                // The item IDs are the numeric grade codes that showFuelGrade maps. Parsing them
                // back with parseInt below is therefore the only conversion needed.
                if (fuelGradeDialog == null) {
                    fuelGradeDialog = new SelectorBottomSheetDialog(this);
                    ArrayList<BaseSelectorItemBean> items = new ArrayList<BaseSelectorItemBean>() {
                        {
                            add(new BaseSelectorItemBean("90", "89号汽油", null));
                            add(new BaseSelectorItemBean("93", "92号汽油", null));
                            add(new BaseSelectorItemBean("97", "95号汽油", null));
                            add(new BaseSelectorItemBean("98", "98号汽油", null));
                            add(new BaseSelectorItemBean("0", "0号柴油", null));
                        }
                    };
                    fuelGradeDialog.setItems(items);
                    fuelGradeDialog.refreshListHeight();

                    fuelGradeDialog.setOnItemSelectedListener(new SelectorBottomSheetDialog.ItemSelectedListener() {
                        @Override
                        public void onItemSelected(final String grade) {

                            // The change goes into a copy sent to the server. vehicleInfo changes
                            // only when the server returns errcode 0. Both the success and the
                            // failure path repaint from vehicleInfo, so a rejected choice leaves
                            // the old grade shown. Example: current 93, pick "97", non-zero
                            // errcode: the row stays "92号汽油".
                            VehicleInfo fuelInfo = new VehicleInfo(AddCarActivity.this.vehicleInfo);
                            fuelInfo.setFuelgrade(Integer.parseInt(grade));

                            VehicleApi.updateVehicleInfo(fuelInfo, 5, new ApiResponseListener<UserVehicleUpdateResponse>(AddCarActivity.this) {
                                @Override
                                public void onDataReceived(int what, UserVehicleUpdateResponse vehicleUpdateResponse) {
                                    if (vehicleUpdateResponse.getNtspheader().getErrcode() == 0) {
                                        vehicleInfo.setFuelgrade(Integer.valueOf(grade));
                                        // Two buses are notified. The EventBus event carries
                                        // updateField(5), the same value passed to
                                        // updateVehicleInfo above.
                                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(5)));
                                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                    }
                                    showFuelGrade(vehicleInfo.getFuelgrade());
                                }

                                @Override
                                public void onFailed(int what, Response<UserVehicleUpdateResponse> response) {
                                    super.onFailed(what, response);
                                    showFuelGrade(vehicleInfo.getFuelgrade());
                                }
                            }, this);
                        }
                    });
                    fuelGradeDialog.setCancelable(false);
                    fuelGradeDialog.setCanceledOnTouchOutside(true);
                }
                // Preselects the current grade in its string ID form, for example 97 becomes "97".
                fuelGradeDialog.selectById("" + vehicleInfo.getFuelgrade());
                fuelGradeDialog.show();
            } else if (i == R.id.entry_car_color) {
                if (colorSelector == null) {
                    colorSelector = new ColorSelectorFragment(this, vehicleInfo.getColor());
                    colorSelector.colorListner = new ColorSelectorFragment.ColorListener() {
                        @Override
                        public void onColorSelected(final String color) {
                            // The request is sent with a separate VehicleInfo. The colour is
                            // written to vehicleInfo and the subtitle only after errcode 0.
                            VehicleInfo colorInfo = new VehicleInfo(AddCarActivity.this.vehicleInfo);
                            colorInfo.setColor(color);
                            VehicleApi.updateVehicleInfo(colorInfo, 1, new ApiResponseListener<UserVehicleUpdateResponse>(AddCarActivity.this) {
                                @Override
                                public void onDataReceived(int what, UserVehicleUpdateResponse vehicleUpdateResponse) {
                                    if (vehicleUpdateResponse.getNtspheader().getErrcode() == 0) {
                                        vehicleInfo.setColor(color);
                                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(1)));
                                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                                        colorEntry.setSubTitleTxt(color);
                                    }
                                }
                            }, this);
                        }
                    };
                }
                // Repeated taps while the fragment is still attached do nothing, instead of
                // showing it a second time.
                if (colorSelector.isAdded()) {
                    return;
                }
                colorSelector.show(getSupportFragmentManager(), "colorSelector");
            } else if (i == R.id.entry_box) {
                //修改盒子序列号
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("requestCode", 9);
                intent.putExtra("title", "智驾盒子");
                intent.putExtra("editTextHint", "请输入智驾盒子序列号");
                intent.putExtra("hasDescription", true);
                intent.putExtra("hasQR", true);
                intent.putExtra("vehicleInfo", this.vehicleInfo);
                DeviceInfo[] devices = vehicleInfo.getDevices();
                if (devices != null && devices.length > 0) {
                    for (DeviceInfo deviceInfo : devices) {
                        if ("0".equals(deviceInfo.devicetype)) {
                            intent.putExtra("content", deviceInfo.deviceid);
                            break;
                        }
                    }
                }
                startActivityForResult(intent, 9);
            } else if (i == R.id.entry_mirror) {
                //修改其他设备
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("requestCode", 10);
                intent.putExtra("title", "其他设备");
                intent.putExtra("editTextHint", "请输入GPS或其他设备序列号");
                intent.putExtra("hasDescription", true);
                intent.putExtra("hasQR", true);
                intent.putExtra("vehicleInfo", this.vehicleInfo);
                DeviceInfo[] devices = vehicleInfo.getDevices();
                if (devices != null && devices.length > 0) {
                    for (DeviceInfo deviceInfo : devices) {
                        if ("4".equals(deviceInfo.devicetype)) {
                            intent.putExtra("content", deviceInfo.deviceid);
                            break;
                        }
                    }
                }
                startActivityForResult(intent, 10);

            } else if (i == R.id.entry_fence) {
                //电子围栏
                openFenceSetting(vehicleInfo);
            } else if (i == R.id.entry_message) {
                //消息提醒设置
                VehicleMessageSettingActivity.start(this, vehicleInfo.getVehicleid(), vehicleInfo.getPlatenumber());
            } else if (i == R.id.btn_delcar) {
                //删除车辆弹窗
                LosDialogFragment.LosDialogFragmentBuilder losDialogFragmentBuilder = new LosDialogFragment.LosDialogFragmentBuilder()
                        .setRightButtonText(getString(R.string.confirm_delete))
                        .setLeftButtonText(getString(R.string.cancel_delete))
                        .setMessage(getString(R.string.car_delete_hint))
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                deleteCarInfo(vehicleInfo);
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        });
                LosDialogFragment dialogFragment = losDialogFragmentBuilder.build();
                dialogFragment.show(getSupportFragmentManager(), "DeleteCardialog");

            } else if (i == R.id.entry_car_authorize) {
                //车主授权
                Intent intent = new Intent(this, CarAuthorizeActivity.class);
                if (vehicleInfo != null) {
                    intent.putExtra("vehicleid", vehicleInfo.getVehicleid());
                }
                startActivity(intent);
            } else if (i == R.id.entry_car_move) {
                //移交车辆
                MoveCarActivity.launch(this, vehicleInfo.getVehicleid());
            }
        }
    }

    /**
     * 修改车牌号码
     */
    private void editPlateName() {
        //修改车牌名称
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("title", "车牌号码");
        intent.putExtra("requestCode", 3);
        intent.putExtra("editTextHint", "请输入车牌号码");
        intent.putExtra("errorHint", "请输入正确的车牌号\n如：京A12345");
        if (vehicleInfo == null) {
            intent.putExtra("content", "");
        } else {
            intent.putExtra("content", vehicleInfo.getPlatenumber());
            intent.putExtra("vehicleInfo", vehicleInfo);
        }
        startActivityForResult(intent, 3);
    }

    /**
     * 跳转电子围栏
     */
    public final void openFenceSetting(final VehicleInfo vehicleInfo) {
        if (vehicleInfo != null) {
            VehicleApi.getVehicleEnclosure(0, vehicleInfo.getVehicleid(), new ApiResponseListener<VehicleEnclosureResponse>(AddCarActivity.this) {
                @Override
                public void stopLoadingDelayed(int what) {
                    super.stopLoadingDelayed(what);
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void showLoading(int what) {
                    ProgressDialogUtils.showProgress(AddCarActivity.this);
                }

                @Override
                public void onDataReceived(int what, VehicleEnclosureResponse vehicleEnclosureResponse) {
                    // If the vehicle has at least one polygon, the fence screen opens with the
                    // vehicle and all polygons. A null or empty array opens the preparation screen
                    // with only the vehicle.
                    PolygonInfo[] allPolygonInfo = vehicleEnclosureResponse.allpolygoninfo;
                    if (allPolygonInfo != null && allPolygonInfo.length > 0) {
                        Intent intent = new Intent(AddCarActivity.this, ElectronicFenceNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("vehicleInfo", vehicleInfo);
                        bundle.putParcelableArray("polygonInfos", allPolygonInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AddCarActivity.this, AddFencePrepareActivity.class);
                        intent.putExtra("vehicle", vehicleInfo);
                        startActivity(intent);
                    }
                }
            }, AddCarActivity.this);
        }
    }

    /**
     * 移除车辆
     */
    public final void deleteCarInfo(final VehicleInfo vehicleInfo) {
        // Returns silently when the ID is missing or there is no connection. Nothing is sent and
        // the screen stays open.
        if (vehicleInfo == null || TextUtils.isEmpty(vehicleInfo.getVehicleid())) {
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        LogUtils.debug("AddCarListActivity", "deleteCarInfo start  " + vehicleInfo.getVehicleid() + ".................................");
        // Authtype 1 deletes the vehicle. Any other authtype only cancels this user's
        // authorization. In both cases, errcode 0 notifies both buses, refreshes the session and
        // closes the screen. Any other errcode leaves the screen open.
        if (vehicleInfo.getAuthtype() == 1) { //车主删除车辆
            VehicleApi.deleteVehicle(vehicleInfo.getVehicleid(), new ApiResponseListener<ApiResponseBean>(AddCarActivity.this) {
                @Override
                public void onDataReceived(int what, ApiResponseBean apiResponseBean) {
                    if (apiResponseBean.getNtspheader().getErrcode() == 0) {
                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                        SessionManager.getInstance().refresh();
                        finish();
                    }
                }
            }, this);
        } else { //被授权用户取消授权
            VehicleApi.cancelBeAuth(vehicleInfo.getVehicleid(), new ApiResponseListener<ApiResponseBean>(AddCarActivity.this) {
                @Override
                public void onDataReceived(int what, ApiResponseBean apiResponseBean) {
                    if (apiResponseBean.getNtspheader().getErrcode() == 0) {
                        // Only the cancel-authorization path records an analytics event.
                        MobclickAgent.onEvent(AddCarActivity.this, "5deleteloveperson");
                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.DELETE));
                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                        SessionManager.getInstance().refresh();
                        finish();
                    }
                }
            }, this);
        }
        LogUtils.debug("AddCarListActivity", "deleteCarInfo end " + vehicleInfo.getVehicleid() + "................................");
    }


}
