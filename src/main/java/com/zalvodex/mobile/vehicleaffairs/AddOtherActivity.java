/*
 * Screen for creating, editing or viewing an "other" vehicle affair: type, handling date, single
 * cost, note and images. initData branches on the edit mode. CREATE fills defaults and fetches the
 * type options. UPDATE restores the record from an intent extra. READ fetches the options and then
 * the record by id. requestRootFocus switches the fields between editable and read-only, and
 * onClick routes taps to the date picker, the type picker (result handled in onActivityResult
 * under request code 100) or the cost keyboard. Saving runs onEditStarted (validate, copy into
 * otherInfo, upload images), then onUploadFinished (attach URLs, call saveOther, post a refresh
 * event).
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetOtherResponse;
import com.zalvodex.mobile.api.response.OtherOptResponse;
import com.zalvodex.mobile.api.response.SaveOtherResponse;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherOption;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.view.DateWhellDialog;

import api.VehicleAffairApi;

import java.util.ArrayList;
import java.util.Date;

import app.network.ApiResponseListener;

import textwatcher.MoneyTextWatcher;

/**
 * 其他事务界面
 */
@Route(path = "/old/AddOtherActivity")
public class AddOtherActivity extends AddVehicleAffairBaseActivity {

    /**
     * Created on the first call to showDatePickerDialog and reused after that.
     */
    public DateWhellDialog.DateCallback dateCallback;

    public RelativeLayout typeLayout;//选择类型布局
    public ImageView addIcon;//添加图标
    public TextView typeTextView;//其他类型

    public VehicleAffairSettingView timeSetting;//办理时间设置项
    public VehicleAffairSettingView costSetting;//单次费用设置项

    public Button deleteAffairButton;

    /**
     * Record being edited or shown. It is null until it comes from the intent (UPDATE), from the
     * server (READ), or is created on first save in onEditStarted.
     */
    public OtherInfo otherInfo;

    /**
     * Type options from the server. The whole array is passed to the type picker, and in READ mode
     * it maps a record's type id back to an option.
     */
    public OtherOption[] otherOptionArray;

    /**
     * Currently chosen type; onEditStarted copies its id and name into otherInfo on save.
     */
    public OtherOption otherOption;


    public View.OnClickListener typeClickListener = null;//点击时的监听事件



    /**
     * Hides the keyboard and opens the wheel picker. The callback rejects any date later than the
     * moment it runs with a toast, and otherwise writes the date into the time item using format
     * type 3.
     */
    public final void showDatePickerDialog() {
        onHideSoftInput();
        if (dateCallback == null) {
            dateCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    //should not display the date out of range
                    if (date.getTime() > new Date().getTime()) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                        return;
                    }
                    timeSetting.setContent(TimeUtils.formatDate(date, 3));
                }
            };
        }
        showDatePicker(1, dateCallback);
    }


    @Override
    public void initData() {
        switch (mode) {
            case CREATE:
                requestRootFocus(true);
                deleteAffairButton.setVisibility(View.GONE);
                //设置默认办理时间
                if (!TextUtils.isEmpty(calendar)) {
                    //根据calendar传来的值，初始化时间
                    timeSetting.setContent(TimeUtils.formatDateByType(calendar, 3));
                } else {
                    //初始化为当前时间
                    timeSetting.setContent(TimeUtils.formatNow(3));
                }
                noteEdit.setText("");

                //设置默认的办理类型， step1 先获取list 然后进行设置
                VehicleAffairApi.getOtherOpt(new ApiResponseListener<OtherOptResponse>(this, this) {

                    @Override
                    public void onDataReceived(int what, OtherOptResponse data) {
                        otherOptionArray = data.options;
                        if (otherOptionArray != null && otherOptionArray.length > 0) {
                            if (otherOptionArray[0] != null) {
                                otherOption = otherOptionArray[0];
                                typeTextView.setText(otherOption.name);
                            }
                        }
                    }

                    @Override
                    public void onRefresh(int what) {
                        super.onRefresh(what);
                        // Retrying reruns the whole of initData, which resets the defaults and
                        // fetches the options again.
                        initData();
                    }

                }, TAG);

                break;
            case UPDATE:
                requestRootFocus(true);
                deleteAffairButton.setVisibility(View.GONE);

                // Data comes from the "otherInfo" extra, not the server, and the options list is
                // not fetched in this branch.
                otherInfo = getIntent().getParcelableExtra("otherInfo");
                if (otherInfo != null) {
                    timeSetting.setContent(otherInfo.date);
                    costSetting.setContent(NumberFormatUtils.formatTwoDecimals(otherInfo.cost));
                    typeTextView.setText("" + otherInfo.typename);
                    // A new option is built from the stored id and name, so saving without picking
                    // again keeps the same type.
                    otherOption = new OtherOption(otherInfo.type, otherInfo.typename);
                    noteEdit.setText(otherInfo.remark);
                }

                break;
            case READ:
                requestRootFocus(false);
                deleteAffairButton.setVisibility(View.VISIBLE);
                //获取办理项目信息并显示
                String affairId = getIntent().getStringExtra("affairid");

                // READ needs the "affairid" extra; when it is empty only a toast is shown and
                // nothing is loaded.
                if (TextUtils.isEmpty(affairId)) {
                    ToastUtils.showToast("传入的ID为空");
                    return;
                }

                // The two requests are chained: the record is fetched only after a non-empty
                // options list arrives, because resolving its type id needs that list.
                VehicleAffairApi.getOtherOpt(new ApiResponseListener<OtherOptResponse>(this, this) {

                    @Override
                    public void onRefresh(int what) {
                        initData();
                    }

                    @Override
                    public void onDataReceived(int what, OtherOptResponse data) {
                        otherOptionArray = data.options;
                        if (otherOptionArray != null && otherOptionArray.length != 0) {

                            // Retrying this request also restarts from initData, so the options
                            // are fetched again.
                            VehicleAffairApi.getOther(affairId, new ApiResponseListener<GetOtherResponse>(AddOtherActivity.this, AddOtherActivity.this) {
                                @Override
                                public void onRefresh(int what) {
                                    initData();
                                }

                                @Override
                                public void onDataReceived(int what, GetOtherResponse data) {
                                    otherInfo = data.getOther();
                                    if (otherInfo != null) {
                                        timeSetting.setContent(otherInfo.date);
                                        costSetting.setContent(NumberFormatUtils.formatTwoDecimals(otherInfo.cost));
                                        //显示备注
                                        if (!TextUtils.isEmpty(otherInfo.remark)) {
                                            noteEdit.setText(otherInfo.remark);
                                        } else {
                                            // With no remark, the placeholder text "无" is shown
                                            // instead of leaving the field blank.
                                            noteEdit.setText("无");
                                        }
                                        //设置办理类型进行显示
                                        if (otherInfo.type == -1) {
                                            //自定义类型
                                            typeTextView.setText(otherInfo.typename);
                                            otherOption = new OtherOption(otherInfo.type, otherInfo.typename);
                                        } else {
                                            //去配置类型里面获取
                                            for (OtherOption option : otherOptionArray) {
                                                // With no match, otherOption and the label keep
                                                // their earlier values; with several matches the
                                                // last one wins.
                                                if (option.id == otherInfo.type) {
                                                    otherOption = option;
                                                    typeTextView.setText(option.name);
                                                }
                                            }
                                        }
                                        //显示点击图片
                                        setImagePaths(otherInfo.fileurl);
                                    }
                                }
                            }, TAG);
                        }
                    }

                }, TAG);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        typeLayout = findViewById(R.id.rel_aao_type_layout);
        addIcon = findViewById(R.id.img_right_add);
        typeTextView = findViewById(R.id.txt_aao_other_type);
        timeSetting = findViewById(R.id.vasv_aao_time);
        costSetting = findViewById(R.id.vasv_aao_cost);
        deleteAffairButton = findViewById(R.id.btn_del_affair);

        //add the money watcher
        costSetting.setTxtInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The cost field accepts decimal numbers, and MoneyTextWatcher watches its inner edit
        // text.
        costSetting.setTextChangedListener(new MoneyTextWatcher(costSetting.getEditTextContent()));
    }

    @Override
    public void initListener() {

    }


    @Override
    public void requestRootFocus(boolean enabled) {
        // Toggles every field between editable and read-only. The add icon and the date arrow are
        // hidden in read mode. typeLayout is routed to onClick in both modes, and onClick itself
        // ignores type taps in READ mode.
        super.requestRootFocus(enabled);
        typeTextView.setClickable(enabled);
        addIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        timeSetting.setTxtEnabled(enabled);
        timeSetting.getImgArrow().setVisibility(enabled ? View.VISIBLE : View.GONE);
        costSetting.setTxtEnabled(enabled);
        noteEdit.setEnabled(enabled);
        typeTextView.setClickable(false);
        //重置点击事件（特殊）
        typeLayout.setOnClickListener(this);
        if (enabled) {
            if (typeClickListener == null) {
                typeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otherOption != null) {
                            if (otherOptionArray != null && otherOptionArray.length > 0) {
                                Intent selectType = new Intent(AddOtherActivity.this, OtherTypeSelectActivity.class);
                                selectType.putExtra("otherOption", otherOption);
                                selectType.putExtra("otherOptionArray", otherOptionArray);
                                startActivityForResult(selectType, 100);
                            }
                        }
                    }
                };
            }
            timeSetting.setOnClickListener(this);
            // The date text is made non-focusable but clickable, so a tap opens the picker instead
            // of the keyboard.
            timeSetting.setTxtFocusable(false);
            timeSetting.setTxtClickable(true);
            timeSetting.setTxtClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog();
                }
            });
            costSetting.setOnClickListener(this);
        } else {
            //each item don't response the touch event
            timeSetting.setOnClickListener(null);
            costSetting.setOnClickListener(null);
            noteEdit.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and non-null data is handled. If the returned
        // option is null, otherOption becomes null while the label keeps its old text.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 100) {
                    otherOption = data.getParcelableExtra("otherOption");
                    if (otherOption != null) {
                        typeTextView.setText(otherOption.name);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        //to pass the edit's status to the wheel dialog
        if (!TextUtils.isEmpty(timeSetting.getContent())) {
            // The first 11 characters of the date are stored as the tapped view's tag before the
            // base class handles the click. Content shorter than 11 characters throws here; that
            // is caught and printed, and the click still proceeds.
            try {
                v.setTag(timeSetting.getContent().substring(0, 11));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onClick(v);
        int viewId = v.getId();
        // The middle content id also opens the date picker, matching the text click listener set
        // in requestRootFocus.
        if (viewId == R.id.vasv_aao_time || viewId == R.id.txt_middle_content) {
            showDatePickerDialog();
        } else if (viewId == R.id.rel_aao_type_layout) {
            if (mode == EditMode.READ) {
                return;
            }
            // The picker opens only when a current option and a non-empty options list both exist.
            if (otherOption != null) {
                if (otherOptionArray != null && otherOptionArray.length > 0) {
                    Intent selectType = new Intent(AddOtherActivity.this, OtherTypeSelectActivity.class);
                    selectType.putExtra("otherOption", otherOption);
                    selectType.putExtra("otherOptionArray", otherOptionArray);
                    startActivityForResult(selectType, 100);
                }
            }
        } else if (viewId == R.id.vasv_aao_cost) {
            // Tapping the cost row focuses its edit text and shows the keyboard.
            showInputMethod(costSetting.getEditTextContent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // affairType is assigned before initActivity, so it is already set during the base class
        // setup.
        affairType = AffairType.OTHER;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initActivity(R.layout.activity_add_other, savedInstanceState);
    }

    @Override
    public void onEditModeEntered() {
        // For a record without a remark, clears the "无" text shown in read mode and puts an input
        // hint in its place.
        if (otherInfo != null && TextUtils.isEmpty(otherInfo.remark)) {
            noteEdit.setText("");
            noteEdit.setHint("请输入备注信息");
        }
    }

    @Override
    public void onReadModeStarted() {
        // An empty remark shows "无" as a hint in read mode.
        if (otherInfo != null && TextUtils.isEmpty(otherInfo.remark)) {
            noteEdit.setHint("无");
        }
    }

    @Override
    public void onEditCancelled() {

        // Restores the displayed fields from otherInfo, discarding edits. It does nothing while
        // there is no record, as in CREATE before the first save.
        if (otherInfo == null) {
            return;
        }
        timeSetting.setContent(otherInfo.date);
        costSetting.setContent(NumberFormatUtils.formatTwoDecimals(otherInfo.cost));
        //显示备注
        if (!TextUtils.isEmpty(otherInfo.remark)) {
            noteEdit.setText(otherInfo.remark);
        } else {
            noteEdit.setText("无");
        }
        //设置办理类型进行显示
        typeTextView.setText(otherInfo.typename);
        // Images are reloaded from the record except in UPDATE mode.
        if (mode != EditMode.UPDATE) {
            setImagePaths(otherInfo.fileurl);
        }
    }

    @Override
    public void onUploadFinished(ArrayList<String> uploadResultList) {
        //上传图片的url 提交服务器
        otherInfo.fileurl = uploadResultList.toArray(new String[uploadResultList.size()]);
        VehicleAffairApi.saveOther(vehicleId, otherInfo, new ApiResponseListener<SaveOtherResponse>(this, this) {
            @Override
            public void showLoading(int what) {
                // The progress dialog is shown only when uploadIndex is 0.
                if (uploadIndex == 0) {
                    ProgressDialogUtils.showProgress(AddOtherActivity.this);
                }
            }

            @Override
            public void onDataReceived(int what, SaveOtherResponse data) {
                // Success requires a non-empty id, which is stored both on the activity and on the
                // record. The form is then reset from the record, the URLs are submitted, and a
                // refresh event is posted for listeners.
                if (data != null && !TextUtils.isEmpty(data.id)) {
                    affairId = data.id;
                    otherInfo.id = affairId;
                    ToastUtils.showToast("保存成功");
                    onEditCancelled();
                    //going to upload the url
                    submitAffair(otherInfo.fileurl);
                    //执行更新数据的操作，
                    LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
                }
            }

            @Override
            public void onFailed(int what, Response<SaveOtherResponse> response) {
                super.onFailed(what, response);
                // On failure the progress dialog is dismissed before the error toast.
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }
        }, TAG);
    }

    /**
     * 预保存校验，
     */
    @Override
    public void onEditStarted() {
        // Checks run in this order; the first one that fails shows a toast and stops the save.
        if (TextUtils.isEmpty(typeTextView.getText())) {
            ToastUtils.showToast("请输入项目类型");
            return;
        }
        // The type name may be at most 10 characters; 11 is rejected.
        if (typeTextView.getText().length() > 10) {
            ToastUtils.showToast("项目类型不能超过10个字数");
            return;
        }
        if (TextUtils.isEmpty(timeSetting.getContent())) {
            ToastUtils.showToast("请输入办理时间");
            return;
        }
        // The date is parsed with type 1. If parsing returns null, the future-date check is
        // skipped and the save continues.
        Date date = TimeUtils.parseDateByType(timeSetting.getContent(), 1);
        if (date != null && date.getTime() > new Date().getTime()) {
            ToastUtils.showToast("所选日期已超过当前日期");
            return;
        }
        String moneyStr = NumberFormatUtils.formatUpToTwoDecimals(costSetting.getContent());
        // The cost is first normalised to at most two decimals. For example "1000000" is rejected,
        // while "999999.99" passes because it is not greater than the limit.
        if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > 999999.99) {
            ToastUtils.showToast("单次费用应小于一百万元，请重新输入");
            return;
        }

        // The remark is measured after trimming, with a limit of 200 characters.
        if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) && noteEdit.getText().toString().trim().length() > 200) {
            ToastUtils.showToast("备注信息不能超过200个字符");
            return;
        }

        if (otherInfo == null) {
            // A new record is created when none exists yet, as in CREATE mode.
            otherInfo = new OtherInfo();
        }
        otherInfo.type = otherOption.id;
        otherInfo.typename = otherOption.name;
        //处理金额
        if (!TextUtils.isEmpty(costSetting.getContent())) {
            // An empty cost is saved as 0; otherwise the normalised value is parsed again.
            otherInfo.cost = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(costSetting.getContent()));
        } else {
            otherInfo.cost = 0d;
        }
        //处理时间， 处理备注信息，时间缩短
        otherInfo.date = timeSetting.getContent();
        otherInfo.remark = noteEdit.getText().toString().trim();
        // Only the first 11 characters of the date text are passed to setDate.
        setDate(timeSetting.getContent().substring(0, 11));

        // Without a connection the method returns here, although the form values are already
        // copied into otherInfo.
        if (!isConnectingToInternet()) {
            return;
        }
        //立即上传图片
        uploadImages();
    }
}
