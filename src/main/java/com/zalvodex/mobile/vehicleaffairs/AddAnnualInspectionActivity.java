/*
 * Adds, edits or shows one annual inspection record for a vehicle, depending on the `mode` set by
 * the base activity. Entry goes through `checkLicenseAndLaunch`, which asks `VehicleApi` for the
 * vehicle license; `LicenseCheckCallback` opens this page only when that license validates.
 * `initData` fills the form: defaults in CREATE, intent data in UPDATE, or a server fetch in READ
 * that ends in `onEditCancelled`. `onEditStarted` validates the fields, copies them into
 * `inspectionInfo` and calls `uploadImages`. `onUploadFinished` receives the file URLs, saves the
 * record, stores the returned id and redraws the form from `inspectionInfo`.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetInspectionResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairToggleButton;
import com.zalvodex.mobile.view.DateWhellDialog;

import api.VehicleApi;
import api.VehicleAffairApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.network.ApiResponseListener;

import textwatcher.MoneyTextWatcher;

/**
 * 年检
 */
@Route(path = "/old/AddAnnualInspectionActivity")
public class AddAnnualInspectionActivity extends AddVehicleAffairBaseActivity {

    public VehicleAffairSettingView inspectionTimeView;//年检时间
    public VehicleAffairSettingView costView;//费用
    public VehicleAffairSettingView addressView;//年检地点
    public VehicleAffairToggleButton remindToggle;//下次年检时间提醒切换控件
    public VehicleAffairSettingView nextInspectionTimeView;//下次年检时间
    public Button deleteAffairButton;//删除按钮

    public View remindLineView;//下次年检时间开关中间的分割线（只在开启时显示）

    /**
     * Null in CREATE unless the intent carries one. It is created in `onEditStarted`, and
     * `onEditCancelled` redraws the form from it, so it must hold the last loaded or saved state.
     */
    public AnnualInspectionInfo inspectionInfo;//数据实例
    /**
     * Created lazily and then reused. `initListener`'s click handler and
     * `showInspectionDatePicker` both build it only when it is null, with different bodies, so
     * whichever runs first decides whether picking a date also recomputes the next inspection
     * date.
     */
    public DateWhellDialog.DateCallback inspectionDateCallback;//年检时间选择日历 接口
    /**
     * Also lazy and shared. `initListener` builds a version that rejects future dates, while
     * `showNextInspectionDatePicker` builds one that rejects dates before the current inspection
     * date; the first one created is kept.
     */
    public DateWhellDialog.DateCallback nextInspectionDateCallback;//下次年检时间选择日历 接口


    /**
     * 年检事物添加页面
     *
     * @param activity  上下文
     * @param vehicleId 车辆id
     */
    public static void launchAddPage(final Activity activity, String vehicleId) {
        // A null source makes `LicenseDialogListener` pass true to `CarSettingActivity`.
        checkLicenseAndLaunch(activity, vehicleId, null);

    }

    /**
     * 先查询行驶证信息，完善后才进入年检添加页面
     */
    public static void checkLicenseAndLaunch(Activity activity, String vehicleId, String source) {
        // The same activity serves as both context and launcher; this page opens only from the
        // callback, after the license response arrives.
        VehicleApi.getVehicleLicense(vehicleId, new LicenseCheckCallback(activity, activity, vehicleId, source), activity);
    }

    /**
     * Redraws every field from `inspectionInfo`, discarding unsaved edits; it also runs after a
     * READ fetch and after a successful save. The address goes into the hint, not the text, to
     * match the read-mode layout that `requestRootFocus(false)` sets up.
     */
    @Override
    public void onEditCancelled() {
        if (inspectionInfo == null) {
            return;
        }
        inspectionTimeView.setContent(inspectionInfo.date);
        // Cost is always shown with two decimals, so a stored 0 appears as 0.00.
        costView.setContent(NumberFormatUtils.formatTwoDecimals(inspectionInfo.cost));
        if (!TextUtils.isEmpty(inspectionInfo.address)) {
            addressView.getEditTextContent().setHint(inspectionInfo.address);
        } else {
            addressView.getEditTextContent().setHint("");
        }
        remindToggle.setCheckBoxValue(inspectionInfo.isremind);
        // The divider and the next-date row follow the saved remind flag, the same way the toggle
        // listener in `requestRootFocus` shows and hides them.
        if (inspectionInfo.isremind) {
            remindLineView.setVisibility(View.VISIBLE);
            nextInspectionTimeView.setVisibility(View.VISIBLE);
        } else {
            remindLineView.setVisibility(View.GONE);
            nextInspectionTimeView.setVisibility(View.GONE);
        }
        nextInspectionTimeView.setContent(inspectionInfo.nextinspectdt);
        if (!TextUtils.isEmpty(inspectionInfo.remark)) {
            noteEdit.setText(inspectionInfo.remark);
        } else {
            // An empty remark shows a literal placeholder as text; `onEditModeEntered` clears it
            // so it is not saved back as the remark.
            noteEdit.setText("无");
        }
        // Image paths are reloaded from the record except in UPDATE mode.
        if (mode != EditMode.UPDATE)
            setImagePaths(inspectionInfo.fileurl);
    }

    @Override
    public void initData() {
        inspectionInfo = getIntent().getParcelableExtra("inspectionInfo");
        switch (mode) {
            case CREATE:
                requestRootFocus(true);
                deleteAffairButton.setVisibility(View.GONE);
                // A preselected `calendar` string from the base activity takes priority over
                // today's date.
                if (!TextUtils.isEmpty(calendar)) {
                    inspectionTimeView.setContent(TimeUtils.formatDateByType(calendar, 0));
                } else {
                    inspectionTimeView.setContent(TimeUtils.formatNow(0));
                }
                addressView.setContent("");
                remindToggle.setCheckBoxValue(true);
                // Counted from the inspection date set above.
                nextInspectionTimeView.setContent(TimeUtils.formatDate(calcNextInspectionDate(
                        TimeUtils.parseDateByType(inspectionTimeView.getContent(), 0)), 0));
                noteEdit.setText("");
                break;
            case UPDATE:
                requestRootFocus(true);
                deleteAffairButton.setVisibility(View.GONE);
                // With no intent record, UPDATE leaves the fields as the layout defines them.
                if (inspectionInfo != null) {
                    inspectionTimeView.setContent(inspectionInfo.date);
                    costView.setContent(NumberFormatUtils.formatTwoDecimals(inspectionInfo.cost));
                    addressView.setContent(inspectionInfo.address);
                    remindToggle.setCheckBoxValue(inspectionInfo.isremind);
                    nextInspectionTimeView.setContent(inspectionInfo.nextinspectdt);
                    noteEdit.setText(inspectionInfo.remark);
                }
                break;
            case READ:
                requestRootFocus(false);
                deleteAffairButton.setVisibility(View.VISIBLE);
                VehicleAffairApi.getInspection(getIntent().getStringExtra("affairid"), new ApiResponseListener<GetInspectionResponse>(this,
                        this) {
                    @Override
                    public void onRefresh(int taskId) {
                        super.onRefresh(taskId);
                        initData();
                    }

                    @Override
                    public void onDataReceived(int taskId, GetInspectionResponse response) {
                        // An empty or failed response leaves the form untouched.
                        if (response != null && response.getInspect() != null) {
                            inspectionInfo = response.getInspect();
                            onEditCancelled();
                        }
                    }
                }, this);
                break;
        }
    }

    @Override
    public void onEditStarted() {
        if (TextUtils.isEmpty(inspectionTimeView.getContent())) {
            ToastUtils.showToast("请输入本次年检时间");
            return;
        }
        Date date = TimeUtils.parseDateByType(inspectionTimeView.getContent(), 0);
        // A date that cannot be parsed yields null and skips this future-date check.
        if (date != null && date.getTime() > (new Date().getTime())) {
            ToastUtils.showToast("所选日期已超过当前日期");
            return;
        }
        String cost = NumberFormatUtils.formatUpToTwoDecimals(costView.getContent());
        // The check uses the formatted value: 100000 is rejected, 99999.00 is accepted, and an
        // empty cost passes.
        if (!TextUtils.isEmpty(cost) && Float.valueOf(cost) > 99999) {
            ToastUtils.showToast("单次费用不能超过99999元，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(addressView.getContent())) {
            ToastUtils.showToast("请输入本次年检地点");
            return;
        }
        // The next inspection date is required even when the remind toggle has hidden its row.
        if (TextUtils.isEmpty(nextInspectionTimeView.getContent())) {
            ToastUtils.showToast("请输入下次年检时间");
            return;
        }
        // Equal dates pass; only a next date strictly earlier than the current one is rejected.
        if (TimeUtils.parseDateByType(nextInspectionTimeView.getContent(),
                0).getTime() < TimeUtils.parseDateByType(inspectionTimeView.getContent(),
                0).getTime()) {
            ToastUtils.showToast("下次年检时间不能小于本次年检时间");
            return;
        }
        // The length is counted after trimming, so 200 characters pass and 201 fail.
        if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) && noteEdit.getText().toString().trim().length
                () > 200) {
            ToastUtils.showToast("备注信息不能超过200个字符");
            return;
        }

        if (inspectionInfo == null)
            inspectionInfo = new AnnualInspectionInfo();
        inspectionInfo.address = addressView.getContent();
        // An empty cost field is saved as 0.
        if (!TextUtils.isEmpty(costView.getContent()))
            inspectionInfo.cost = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(costView.getContent()));
        else
            inspectionInfo.cost = 0;
        inspectionInfo.date = inspectionTimeView.getContent();
        inspectionInfo.isremind = remindToggle.getCheckBoxValue();
        inspectionInfo.nextinspectdt = nextInspectionTimeView.getContent();
        inspectionInfo.remark = noteEdit.getText().toString().trim();

        // Hands the inspection date to the base activity before the upload starts.
        setDate(inspectionTimeView.getContent());
        //上传图片到服务器
        //请求接口保存数据
        if (!isConnectingToInternet()) {
            return;
        }
        uploadImages();
    }
    @Override
    public void onUploadFinished(final ArrayList<String> fileUrls) {
        inspectionInfo.fileurl = new String[fileUrls.size()];
        fileUrls.toArray(inspectionInfo.fileurl);

        ProgressDialogUtils.showProgress(this);

        VehicleAffairApi.saveInspection(vehicleId, inspectionInfo,
                new ApiResponseListener<SaveVehicleAffairResponse>(this, AddAnnualInspectionActivity.this) {
            @Override
            public void showLoading(int taskId) {
                // Progress is shown here only when `uploadIndex` from the base activity is 0.
                if (uploadIndex == 0)
                   ProgressDialogUtils.showProgress(AddAnnualInspectionActivity.this);
            }

            @Override
            public void onDataReceived(int taskId, SaveVehicleAffairResponse response) {
                // A response without an id ends the handler with no toast and no change to the
                // record.
                if (response == null || TextUtils.isEmpty(response.getId())) {
                    return;
                }
                // The id is stored before onEditCancelled and submitAffair run, so both see the
                // saved record.
                affairId = response.getId();
                inspectionInfo.id = affairId;
                ToastUtils.showToast("保存成功");
                AddAnnualInspectionActivity.this.onEditCancelled();
                AddAnnualInspectionActivity.this.submitAffair(inspectionInfo.fileurl);
                // Lets any screen listening for `VehicleAffairRefreshEvent` reload its list.
                LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());


            }

            @Override
            public void onFailed(int taskId, Response<SaveVehicleAffairResponse> response) {
                super.onFailed(taskId, response);
                // The failure path closes the progress dialog opened before the save.
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }
        }, this);
    }

    @Override
    public void requestRootFocus(boolean requestFocus) {
        super.requestRootFocus(requestFocus);
        inspectionTimeView.setTxtEnabled(requestFocus);
        inspectionTimeView.getImgArrow().setVisibility(requestFocus ? View.VISIBLE : View.GONE);
        costView.setTxtEnabled(requestFocus);
        addressView.setTxtEnabled(requestFocus);
        nextInspectionTimeView.setTxtEnabled(requestFocus);
        nextInspectionTimeView.getImgArrow().setVisibility(requestFocus ? View.VISIBLE : View.GONE);
        noteEdit.setEnabled(requestFocus);
        // The checkbox is disabled in read mode, but its change listener is not removed.
        remindToggle.getCheckBox().setEnabled(requestFocus);
        if (requestFocus) {
            inspectionTimeView.setOnClickListener(this);
            // The date texts are made non-focusable and clickable, so tapping them opens a picker
            // instead of the keyboard.
            inspectionTimeView.setTxtFocusable(false);
            inspectionTimeView.setTxtClickable(true);
            inspectionTimeView.setTxtClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInspectionDatePicker();
                }
            });
            costView.setOnClickListener(this);
            addressView.setOnClickListener(this);
            nextInspectionTimeView.setOnClickListener(this);
            nextInspectionTimeView.setTxtFocusable(false);
            nextInspectionTimeView.setTxtClickable(true);
            nextInspectionTimeView.setTxtClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextInspectionDatePicker();
                }
            });

            remindToggle.setBoxOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Shows the divider and the next-date row only while reminding is on.
                    remindToggle.setCheckBoxValue(isChecked);
                    if (isChecked) {
                        remindLineView.setVisibility(View.VISIBLE);
                        nextInspectionTimeView.setVisibility(View.VISIBLE);
                    } else {
                        remindLineView.setVisibility(View.GONE);
                        nextInspectionTimeView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            inspectionTimeView.setOnClickListener(null);
            costView.setOnClickListener(null);
            addressView.setOnClickListener(null);
            remindToggle.setOnClickListener(null);
            nextInspectionTimeView.setOnClickListener(null);
            noteEdit.setOnClickListener(null);
        }
        // In read mode the hint color is darker, so the address shown as a hint reads like
        // content.
        addressView.getEditTextContent().setHintTextColor(Color.parseColor(requestFocus?"#767676":"#2a2a2a"));
        // In edit mode the saved address becomes real, editable text. In read mode the text is
        // cleared and the address moves to the hint, which is also where `onEditCancelled` puts
        // it.
        if (requestFocus) {
            if (inspectionInfo != null && !TextUtils.isEmpty(inspectionInfo.address)) {
                addressView.getEditTextContent().setText(inspectionInfo.address);
            } else {
                addressView.getEditTextContent().setText("");
            }
        }else {
            addressView.getEditTextContent().setText("");
            if (inspectionInfo != null && !TextUtils.isEmpty(inspectionInfo.address)) {
                addressView.getEditTextContent().setHint(inspectionInfo.address);
            } else {
                addressView.getEditTextContent().setHint("");
            }
        }
    }

    @Override
    public void initListener() {
        inspectionTimeView.setOnClickListener(this);
        inspectionTimeView.getEditTextContent().setFocusable(false);
        inspectionTimeView.getEditTextContent().setClickable(true);
        inspectionTimeView.getEditTextContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inspectionDateCallback == null) {
                    inspectionDateCallback = new DateWhellDialog.DateCallback() {
                        @Override
                        public void callback(Date date) {
                            //判断输入时间不能大于当前时间
                            if (date.getTime() > (new Date().getTime())) {
                                ToastUtils.showToast("所选日期已超过当前日期");
                                return;
                            }
                            inspectionTimeView.setContent(TimeUtils.formatDate(date,
                                    0));
                        }
                    };
                }
                // The keyboard is hidden first so it does not cover the wheel dialog.
                onHideSoftInput();
                showDatePicker(0, inspectionDateCallback);
            }
        });
        costView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        remindToggle.setOnClickListener(this);
        nextInspectionTimeView.setOnClickListener(this);
        nextInspectionTimeView.getEditTextContent().setFocusable(false);
        nextInspectionTimeView.getEditTextContent().setClickable(true);
        nextInspectionTimeView.getEditTextContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextInspectionDateCallback == null) {
                    nextInspectionDateCallback = new DateWhellDialog.DateCallback() {
                        @Override
                        public void callback(Date date) {
                            //判断输入时间不能大于当前时间
                            if (date.getTime() > (new Date().getTime())) {
                                ToastUtils.showToast("所选日期已超过当前日期");
                                return;
                            }
                            nextInspectionTimeView.setContent(TimeUtils.formatDate(date,
                                    0));
                        }
                    };
                }
                onHideSoftInput();
                showDatePicker(0, nextInspectionDateCallback);
            }
        });
    }

    @Override
    public void initView() {
        // `super.initView` runs first; `noteEdit`, which is used throughout, comes from the base
        // activity.
        super.initView();
        inspectionTimeView = findViewById(R.id.vasv_aaai_inspection_time);
        costView = findViewById(R.id.vasv_aaai_cost);
        addressView = findViewById(R.id.vasv_aaai_inspection_address);
        remindToggle = findViewById(R.id.vatb_aaai_remind_next_inspection);
        nextInspectionTimeView = findViewById(R.id.vasv_aaai_next_inspection_time);
        deleteAffairButton = findViewById(R.id.btn_del_affair);
        remindLineView = findViewById(R.id.viw_aaai_line1);

        // Both date fields use a numeric input type.
        inspectionTimeView.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
        nextInspectionTimeView.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
        // Cost accepts digits with a decimal point, and `MoneyTextWatcher` further limits what can
        // be typed.
        costView.setTxtInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        //限制输入框输入的金额
        costView.setTextChangedListener(new MoneyTextWatcher(costView.getEditTextContent()));
    }

    /**
     * Rejects a future date. An accepted date is stored and resets the next inspection date to two
     * years later, overwriting any value picked before.
     */
    public final void showInspectionDatePicker() {
        onHideSoftInput();
        if (inspectionDateCallback == null) {
            inspectionDateCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    //判断输入时间不能大于当前时间
                    if (date.getTime() > (new Date().getTime())) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                        return;
                    }
                    inspectionTimeView.setContent(TimeUtils.formatDate(date,
                            0));
                    //              计算下次年检时间
                    nextInspectionTimeView.setContent(TimeUtils.formatDate(calcNextInspectionDate(date),
                            0));
                }
            };
        }
        showDatePicker(0, inspectionDateCallback);
    }
    /**
     * 下次年检时间选择
     */
    public final void showNextInspectionDatePicker() {
        onHideSoftInput();
        if (nextInspectionDateCallback == null) {
            nextInspectionDateCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    if (date.getTime() < (TimeUtils.parseDateByType(inspectionTimeView.getContent(),
                            0)).getTime()) {
                        ToastUtils.showToast("下次年检时间不能小于本次年检时间");
                        return;
                    }
                    nextInspectionTimeView.setContent(TimeUtils.formatDate(date,
                            0));
                }
            };
        }
        showDatePicker(0, nextInspectionDateCallback);
    }
    /**
     * 计算下次年检时间
     */
    public final Date calcNextInspectionDate(Date startDate) {
        Calendar ca = Calendar.getInstance();  //得到日历
        if (startDate == null) {
            ca.setTime(new Date());
        } else
            ca.setTime(startDate);

        ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) + 2);

        //两年之后
        return ca.getTime();
    }

    @Override
    public void onClick(View v) {
        //把本次年检时间交给父类处理
        v.setTag(inspectionTimeView.getContent());
        super.onClick(v);
        if (v.getId() == R.id.vasv_aaai_inspection_time) {
            showInspectionDatePicker();
        } else if (v.getId() == R.id.vasv_aaai_cost) {
            showInputMethod(costView.getEditTextContent());
        } else if (v.getId() == R.id.vasv_aaai_inspection_address) {
            showInputMethod(addressView.getEditTextContent());
        } else if (v.getId() == R.id.vasv_aaai_next_inspection_time) {
            showNextInspectionDatePicker();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `affairType` is set before `initActivity`, so it is in place when that call builds the
        // page.
        affairType = AffairType.INSPECTION;
        // The keyboard stays closed when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initActivity(R.layout.activity_add_annual_inspection, savedInstanceState);
    }

    @Override
    public void onEditModeEntered() {
        // Removes the placeholder text `onEditCancelled` puts in an empty remark and shows an
        // input hint instead.
        if (inspectionInfo != null && TextUtils.isEmpty(inspectionInfo.remark)) {
            noteEdit.setText("");
            noteEdit.setHint("请输入备注信息");
        }
    }

    @Override
    public void onReadModeStarted() {
        // An empty remark shows the placeholder as a hint in read mode.
        if (inspectionInfo != null && TextUtils.isEmpty(inspectionInfo.remark)) {
            noteEdit.setHint("无");
        }
    }

}
