/*
 * Shows and edits the vehicle licence record for the vehicle id passed in the intent. onCreate
 * binds the entry rows, then initData fetches the record. If none exists, the form opens for
 * direct entry (when authType is 1) with Save in the action bar. Otherwise the record fills the
 * rows, a clone is kept as the undo snapshot, and the verify state picks the status text and
 * whether the right button shows. Field taps open date wheels, selector fragments or child
 * activities whose results are written into the shared license object and set dataChanged; Save
 * checks the displayed labels before uploading license.
 */
package com.zalvodex.mobile.vehiclelicense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.VehicleLicenseResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.event.LicenseDescEvent;
import com.zalvodex.mobile.event.LicenseEvent;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelicense.fragment.OperationSelectorFragment;
import com.zalvodex.mobile.view.DateWhellDialog;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SingleDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;

import api.VehicleApi;

import app.network.ApiResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 行驶证
 *
 */
@SuppressLint("SimpleDateFormat")
public class VehicleLicenceDiscActivity extends BaseActivity {
    /**
     * Permission message dialog. Its button dismisses it and finishes the activity only while
     * canFinish is true; on the no-record path its message is switched to the move-car permission
     * text.
     */
    public SingleDialogFragment singleDialog;

    /**
     * Built in onCreateOptionsMenu only when state is neither 2 nor 3. The save callback uses its
     * presence to tell that the screen was in edit mode and should go back to the Edit button.
     */
    public View.OnClickListener editListener;

    /**
     * Right-button handler that validates and uploads license; the same instance serves both the
     * new-record form and edit mode.
     */
    public View.OnClickListener saveListener;

    /**
     * Created on the first tap of the vehicle type row and reused afterwards.
     */
    public TypeSelectorFragment typeSelector;

    public OperationSelectorFragment operationSelector;

    /**
     * Working copy. It starts with vehicletype and functiontype 255, which fall outside the label
     * arrays and so display as not set. It is replaced by the server record when one exists; every
     * edit writes into it and save sends it.
     */
    public VehicleLicense license;

    /**
     * Clone taken right after loading and before any edit; cancel restores the displayed rows from
     * it. It stays null when the server has no record.
     */
    public VehicleLicense originalLicense;

    // id
    public String vehicleId;

    // 状态
    public int state;

    // 图片路径
    public String licenseUrl;

    // 不符合驾驶证说明
    public String failureCause;

    /**
     * Becomes true when the server returned no record, so dismissing the permission dialog then
     * closes the screen.
     */
    public boolean canFinish = true;

    /**
     * Set by accepted field changes and cleared after a successful save; back and cancel ask for
     * confirmation only while it is true.
     */
    public boolean dataChanged;
    public int authType;

    /**
     * The position in this array is the vehicletype code: code 1 displays "SUV", and picking "SUV"
     * stores 1.
     */
    public String[] vehicleTypes = new String[]{"轿车", "SUV", "MPV", "跑车", "客车", "货车",
            "面包车"};
    /**
     * The position is the functiontype code: 0 is non-operating and 1 is operating.
     */
    public String[] useTypes = new String[]{"非营运", "营运"};

    /**
     * Same object as this activity, kept so the anonymous listeners and helpers can use it
     * directly.
     */
    public Context context = VehicleLicenceDiscActivity.this;
    public TextView descText;
    public EntrySettingView vehicleTypeView;// 车辆类型
    public EntrySettingView vinView;// 车辆识别代号
    public EntrySettingView engineView;// 发动机号码
    public EntrySettingView issueDateView;// 发证日期
    public EntrySettingView ownerView;// 车主
    public EntrySettingView useTypeView;// 使用性质
    public EntrySettingView registerDateView;// 注册日期
    public LinearLayout pictureLayout;
    /**
     * These Dates are kept beside the string fields so save can compare them; they come from the
     * server strings or from the date wheel.
     */
    public Date licenseDate;// 车辆注册日期
    public Date awardDate;// 车辆发证日期

    /**
     * Rebuilds all load state and starts the fetch. It is re-run on refresh and on LicenseEvent,
     * so each call replaces license, the dialog and saveListener. The views must already be bound,
     * because setFieldsEnabled touches them.
     */
    @Override
    public void initData() {
        license = new VehicleLicense();
        vehicleId = getIntent().getStringExtra("vehicleid");
        authType = getIntent().getIntExtra("authtype", 0);
        license.setVehicleid(vehicleId);
        license.setVehicletype(255);
        license.setFunctiontype(255);
        // The rows stay locked until the response decides whether editing is allowed.
        setFieldsEnabled(false);
        singleDialog = new SingleDialogFragment();
        singleDialog.setCancelable(false);
        singleDialog.setMessage(getString(R.string.care_car_permission));
        singleDialog.setSingleButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                singleDialog.dismiss();
                if (canFinish) {
                    finish();
                }
            }
        });
        saveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authType 1 allows editing
                if (authType == 1) {
                    // The checks read the displayed labels rather than license, so the placeholder
                    // text marks a missing value. They run in order and only the first missing
                    // item is reported; the owner row is optional and is not checked.
                    if ("未设置".equals(registerDateView.getSubTitleTxt())) {
                        ToastUtils.showToast("请先填写注册日期");
                    } else if ("未设置".equals(issueDateView.getSubTitleTxt())) {
                        ToastUtils.showToast("请先填写发证日期");
                    } else if ("未设置".equals(vehicleTypeView.getSubTitleTxt())) {
                        ToastUtils.showToast("请选择车辆类型");
                    } else if ("未设置".equals(useTypeView.getSubTitleTxt())) {
                        ToastUtils.showToast("请选择车辆性质");
                    } else if ("未设置".equals(vinView.getSubTitleTxt())) {
                        ToastUtils.showToast("请填写车辆识别代号");
                    } else if ("未设置".equals(engineView.getSubTitleTxt())) {
                        ToastUtils.showToast("请填写发动机号码");
                    } else if (licenseDate != null && awardDate != null && licenseDate.getTime() > awardDate
                            .getTime()) {
                        ToastUtils.showToast("发证日期不能大于注册日期");

                    } else {
                        // The upload starts only after every check above has passed.
                        VehicleApi.saveVehicleLicense(license, new ApiResponseListener<ApiResponseBean>(context,
                                        VehicleLicenceDiscActivity.this) {

                                    @Override
                                    public void showLoading(int type) {
                                        ProgressDialogUtils.showProgress(context);
                                    }

                                    @Override
                                    public void onDataReceived(int type, ApiResponseBean data) {
                                        // Clearing the flag lets back leave without the
                                        // unsaved-changes prompt.
                                        dataChanged = false;
                                        ToastUtils.showToast("保存成功");
                                        // editListener is null on the new-record path, so that
                                        // form stays in entry mode after saving. In edit mode the
                                        // screen returns to Edit and locks the rows.
                                        if (editListener != null) {
                                            showEditButton();
                                            setFieldsEnabled(false);
                                        }

                                    }
                                }, this
                        );
                    }
                } else {
                    // Users without edit rights get the permission dialog instead of a save. The
                    // visibility check avoids showing it twice.
                    if (singleDialog != null && !singleDialog.isVisible()) {
                        singleDialog.show(getSupportFragmentManager(), "singledialog");
                    }
                }
            }
        };
        VehicleApi.getVehicleLicense(vehicleId, new ApiResponseListener<VehicleLicenseResponse>(this) {

                    @Override
                    public void showLoading(int type) {
                        ProgressDialogUtils.showProgress(context);
                    }

                    @Override
                    public void onDataReceived(int type, VehicleLicenseResponse data) {
                        // No record means first entry. With authType 1 the form opens unlocked
                        // with Save. Otherwise it stays read-only and shows the move-car
                        // permission dialog, whose button then closes the screen because canFinish
                        // is true.
                        canFinish = data.getVehicleLicense() == null;
                        if (canFinish) {
                            boolean fieldsEnabled = (1 == authType);
                            setFieldsEnabled(fieldsEnabled);
                            setupActionBar();
                            if (!fieldsEnabled && singleDialog != null && !singleDialog.isVisible()) {
                                singleDialog.setMessage(getString(R.string.move_car_permission));
                                singleDialog.show(getSupportFragmentManager(), "singledialog");
                            }
                            return;
                        }
                        // Dates are parsed with the same yyyy-MM-dd pattern used when writing
                        // them. A parse failure only prints the trace and leaves the earlier Date
                        // value in place.
                        license = data.getVehicleLicense();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        if (!TextUtils.isEmpty(license.getAwarddt())) {
                            try {
                                awardDate = df.parse(license.getAwarddt());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(license.getLicensedt())) {
                            try {
                                licenseDate = df.parse(license.getLicensedt());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Overwrites the id on the server copy with the one from the intent, so
                        // save targets this vehicle.
                        license.setVehicleid(vehicleId);
                        // The snapshot is taken before fillFields and before any edit, so cancel
                        // can restore the loaded values.
                        originalLicense = (VehicleLicense) license.clone();
                        fillFields(license);
                        // state was just set by fillFields from verifystate. States 0, 1 and 4
                        // keep the right button; 2 and 3 hide it; any other value leaves the
                        // status area untouched.
                        switch (state) {
                            case 0:
                                showStatus(context.getString(R.string.license_check_no), R.mipmap.result_icon_waiting,
                                        true);
                                break;
                            case 1:
                                showStatus(context.getString(R.string.license_check_wait), R.mipmap.result_icon_waiting,
                                        true);
                                break;
                            case 2:
                                showStatus(context.getString(R.string.license_check_checking),
                                        R.mipmap.result_icon_waiting, false);
                                break;
                            case 3:
                                showStatus(context.getString(R.string.license_check_success),
                                        R.mipmap.result_icon_success, false);
                                break;
                            case 4:
                                showStatus(context.getString(R.string.license_check_failture), R.mipmap.result_icon_fail,
                                        true);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onRefresh(int type) {
                        // A retry reruns the whole load, including rebuilding the listeners.
                        initData();
                    }
                }, this
        );
    }

    /**
     * Binds the entry rows and routes their taps to onClick. This must run before initData.
     */
    public final void initView() {
        descText = this.findViewById(R.id.tv_desc);
        vehicleTypeView = findViewById(R.id.psv_cllx);
        vinView = findViewById(R.id.psv_clsbdh);
        engineView = findViewById(R.id.psv_fdjhm);
        issueDateView = findViewById(R.id.psv_fzrq);
        ownerView = findViewById(R.id.psv_owner);
        useTypeView = findViewById(R.id.psv_syxz);
        registerDateView = findViewById(R.id.psv_zcyq);
        pictureLayout = findViewById(R.id.ll_xcz_picture);
        vehicleTypeView.setOnClickListener(this);
        vinView.setOnClickListener(this);
        engineView.setOnClickListener(this);
        ownerView.setOnClickListener(this);
        useTypeView.setOnClickListener(this);
        registerDateView.setOnClickListener(this);
        issueDateView.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
    }

    /**
     * Used only on the new-record path, where Save sits on the right from the start. It does
     * nothing if the base class provides no action bar.
     */
    public final void setupActionBar() {
        if (actionBar == null) {
            return;
        }
        actionBar.setLeftButtonIcon(R.drawable.button_menu_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With unsaved changes, back asks first and finishes only on the positive answer;
                // the negative answer leaves the screen as it is.
                if (dataChanged) {
                    LosDialogFragment dialog = LosDialogFragment.newInstance("数据尚未保存，是否返回?");
                    dialog.setListener(new LosDialogFragment.DialogListener() {

                        @Override
                        public void doPositiveClick() {
                            finish();
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    });
                    // Shows the confirmation only if this fragment is not already added, visible
                    // or being removed.
                    if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
                    }
                } else {
                    finish();
                }
            }
        });
        actionBar.setRightButtonText("保存", saveListener);
    }

    /**
     * Handler for LicenseEvent: reloads the record from the server.
     */
    public void onEventMainThread(LicenseEvent event) {
        this.initData();
    }

    /**
     * editAble sets the right button's visibility; for example, state 3 passes false and hides it.
     */
    public final void showStatus(String text, int resId, boolean editAble) {
        descText.setText(text);
        descText.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        actionBar.setRightButtonVisiable(editAble ? View.VISIBLE : View.GONE);
    }

    /**
     * Clickable and editable are toggled together for the seven entry rows. The picture layout is
     * left out, so it stays tappable in every mode.
     */
    public final void setFieldsEnabled(boolean clickable) {
        vehicleTypeView.setClickable(clickable);
        vinView.setClickable(clickable);
        engineView.setClickable(clickable);
        issueDateView.setClickable(clickable);
        ownerView.setClickable(clickable);
        useTypeView.setClickable(clickable);
        registerDateView.setClickable(clickable);
        vehicleTypeView.setEditable(clickable);
        vinView.setEditable(clickable);
        engineView.setEditable(clickable);
        issueDateView.setEditable(clickable);
        ownerView.setEditable(clickable);
        useTypeView.setEditable(clickable);
        registerDateView.setEditable(clickable);
    }

    /**
     * Codes become labels only when they are valid array indexes: vehicletype 255 or -1 shows the
     * not-set placeholder. An empty owner shows the optional hint instead. It also copies state,
     * picture url and failure cause into fields that later drive the status and the picture
     * intent.
     */
    public final void fillFields(VehicleLicense license) {
        int vehicleTypeNo = license.getVehicletype();
        vehicleTypeView.setSubTitleTxt(
                vehicleTypeNo < vehicleTypes.length && vehicleTypeNo >= 0 ? vehicleTypes[vehicleTypeNo] : "未设置");
        vinView.setSubTitleTxt(!TextUtils.isEmpty(license.getVin()) ? license.getVin() : "未设置");
        engineView.setSubTitleTxt(!TextUtils.isEmpty(license.getMotorcode()) ? license.getMotorcode() : "未设置");
        issueDateView.setSubTitleTxt(!TextUtils.isEmpty(license.getAwarddt()) ? license.getAwarddt() : "未设置");
        ownerView.setSubTitleTxt(TextUtils.isEmpty(license.getOwner()) ? "选填" : license.getOwner());

        int verifyType = license.getFunctiontype();
        useTypeView
                .setSubTitleTxt(verifyType < useTypes.length && verifyType >= 0 ? useTypes[verifyType] : "未设置");
        registerDateView.setSubTitleTxt(!TextUtils.isEmpty(license.getLicensedt()) ? license.getLicensedt() : "未设置");

        this.state = license.getVerifystate();
        this.licenseUrl = license.getLicenseurl();
        this.failureCause = license.getCausefailure();
    }

    /**
     * Results from the child editors. A cancelled result changes nothing, but any OK result sets
     * dataChanged even if the value is unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        dataChanged = true;
        switch (requestCode) {
            // Request codes match the startActivityForResult calls in onClick: 100 engine, 101
            // owner, 102 VIN, and 103 the picture screen, which also returns an owner.
            case 100:
                license.setMotorcode(data.getExtras().getString("motorcode"));
                engineView.setSubTitleTxt(!TextUtils.isEmpty(license.getMotorcode()) ? license.getMotorcode() : "未设置");
                break;
            case 101:
                license.setOwner(data.getExtras().getString("owner"));
                ownerView.setSubTitleTxt(!TextUtils.isEmpty(license.getOwner()) ? license.getOwner() : "选填");
                break;
            case 102:
                license.setVin(data.getExtras().getString("vin"));
                vinView.setSubTitleTxt(!TextUtils.isEmpty(license.getVin()) ? license.getVin() : "未设置");
                break;
            case 103:
                license.setOwner(data.getExtras().getString("owner"));
                ownerView.setSubTitleTxt(!TextUtils.isEmpty(license.getOwner()) ? license.getOwner() : "选填");
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Both date rows share one wheel dialog, and v decides which date the result fills.
        if (v.getId() == R.id.psv_zcyq || v.getId() == R.id.psv_fzrq) {
            DateWhellDialog dateDialog = new DateWhellDialog();
            // The wheel covers 1970 to the current year and opens at today.
            dateDialog.setMinYear(1970);
            dateDialog.setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
            dateDialog.showDateDialog(this, new Date(), new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    // A date later than now is rejected with a toast, and neither the license nor
                    // the flag changes.
                    if (date.getTime() > new Date().getTime()) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                    } else {
                        if (v.getId() == R.id.psv_zcyq) {
                            licenseDate = date;
                            license.setLicensedt(
                                    new SimpleDateFormat("yyyy-MM-dd").format(date));
                            registerDateView
                                    .setSubTitleTxt(!TextUtils.isEmpty(license.getLicensedt()) ? license.getLicensedt()
                                            : "未设置");
                        } else {
                            awardDate = date;
                            license.setAwarddt(new SimpleDateFormat("yyyy-MM-dd").format(date));
                            issueDateView
                                    .setSubTitleTxt(!TextUtils.isEmpty(license.getAwarddt()) ? license.getAwarddt() : "未设置");
                        }
                        dataChanged = true;
                    }
                }
            });
        } else if (v.getId() == R.id.psv_cllx) {
            // The selector is built once and kept. The isAdded check stops a second show while it
            // is open.
            if (typeSelector == null) {
                typeSelector = new TypeSelectorFragment(this, -1, vehicleTypes);
                typeSelector.typeListner = new TypeSelectorFragment.TypeListener() {

                    @Override
                    public void onTypeSelected(String type) {
                        // Label-to-code lookup by position. An unmatched label still updates the
                        // row text but not the code or the flag.
                        for (int i = 0; i < vehicleTypes.length; i++) {
                            if (vehicleTypes[i].equals(type)) {
                                license.setVehicletype(i);
                                dataChanged = true;
                                break;
                            }
                        }
                        vehicleTypeView.setSubTitleTxt(TextUtils.isEmpty(type) ? "未设置" : type);
                    }
                };
            }
            if (typeSelector.isAdded()) {
                return;
            }
            typeSelector.show(getSupportFragmentManager(), "typeSelector");
        } else if (v.getId() == R.id.psv_syxz) {
            if (operationSelector == null) {
                operationSelector = new OperationSelectorFragment(this, -1, useTypes);
                operationSelector.operationListner = new OperationSelectorFragment.OperationListener() {

                    @Override
                    public void onOperationSelected(String type) {
                        // Same lookup for the use type, but dataChanged is also set afterwards
                        // whether or not a label matched.
                        for (int i = 0; i < useTypes.length; i++) {
                            if (useTypes[i].equals(type)) {
                                license.setFunctiontype(i);
                                dataChanged = true;
                                break;
                            }
                        }
                        useTypeView.setSubTitleTxt(TextUtils.isEmpty("" + type) ? "未设置" : type);
                        dataChanged = true;
                    }
                };
            }
            if (operationSelector.isAdded()) {
                return;
            }
            operationSelector.show(getSupportFragmentManager(), "operationSelector");
        } else if (v.getId() == R.id.psv_clsbdh) {
            // The current row label is passed as the starting value, and it may be the placeholder
            // text.
            Intent vinIntent = new Intent(this, LicenseCarFlagActivity.class);
            vinIntent.putExtra("vin", vinView.getSubTitleTxt());
            startActivityForResult(vinIntent, 102);
        } else if (v.getId() == R.id.psv_fdjhm) {
            Intent enginIntent = new Intent(this, LicenseEngineFlagActivity.class);
            enginIntent.putExtra("motorcode", engineView.getSubTitleTxt());
            startActivityForResult(enginIntent, 100);
        } else if (v.getId() == R.id.psv_owner) {
            Intent ownerIntent = new Intent(this, LicenseCarOwnerActivity.class);
            ownerIntent.putExtra("owner", ownerView.getSubTitleTxt());
            startActivityForResult(ownerIntent, 101);
        } else if (v.getId() == R.id.ll_xcz_picture) {
            // The picture screen gets the whole record plus state, url, failure cause and
            // authType; its result comes back as request 103.
            Intent pictureIntent = new Intent(this, LicenseCheckActivity.class);
            pictureIntent.putExtra("licensestate", state);
            pictureIntent.putExtra("licenseurl", licenseUrl);
            pictureIntent.putExtra("vehicleid", vehicleId);
            pictureIntent.putExtra("license", license);
            pictureIntent.putExtra("causefailure", failureCause);
            pictureIntent.putExtra("authtype", authType);
            startActivityForResult(pictureIntent, 103);
        }

    }

    /**
     * initView must come before initData, because initData locks the rows it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_licence_disc);
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        actionBar.setTitle("行驶证信息");
        // States 2 and 3 hide the right button. Any other state builds editListener and shows the
        // Edit button.
        if (state == 3 || state == 2) {
            actionBar.setRightButtonVisiable(View.GONE);
        } else {
            editListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering edit mode unlocks the rows, turns the left button into Cancel and
                    // the right button into Save.
                    if (authType == 1) {
                        setFieldsEnabled(true);
                        View.OnClickListener leftListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With unsaved changes, Cancel asks first; the positive answer
                                // restores the display from originalLicense and locks the rows.
                                // Without changes it only puts the Edit button back.
                                if (dataChanged) {
                                    LosDialogFragment dialog = LosDialogFragment.newInstance("数据尚未保存，是否返回?");
                                    dialog.setListener(new LosDialogFragment.DialogListener() {

                                        @Override
                                        public void doPositiveClick() {
                                            showEditButton();
                                            if (originalLicense != null) {
                                                fillFields(originalLicense);
                                                setFieldsEnabled(false);
                                            }
                                        }

                                        @Override
                                        public void doNegativeClick() {

                                        }
                                    });
                                    if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                                        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
                                    }
                                } else {
                                    showEditButton();
                                }
                            }
                        };
                        actionBar.setLeftButtonText("取消", leftListener);
                        actionBar.setRightButtonText("保存", saveListener);
                    } else {
                        if (singleDialog != null && !singleDialog.isVisible()) {
                            singleDialog.show(getSupportFragmentManager(), "singledialog");
                        }
                    }
                }
            };
            showEditButton();
        }
        return result;
    }

    /**
     * Re-enables the back button and puts Edit on the right. It is used after the menu is built,
     * after a save and after a cancel.
     */
    public final void showEditButton() {
        actionBar.setBackButtonEnabled(true);
        actionBar.setRightButtonText("编辑", editListener);
    }

    /**
     * Handler for LicenseDescEvent: resets the screen to state 0 with an editable status and
     * clears the picture url, so the next picture tap passes state 0 and an empty url.
     */
    public void onEventMainThread(LicenseDescEvent event) {
        showStatus(context.getString(R.string.license_check_no), R.mipmap.result_icon_waiting, true);
        licenseUrl = "";
        state = 0;
    }
}
