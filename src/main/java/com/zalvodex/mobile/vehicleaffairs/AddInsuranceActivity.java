/*
 * Shows a vehicle insurance record, either as a new one being entered or as a saved one being
 * viewed, on top of the edit-mode lifecycle of AddVehicleAffairBaseActivity. In CREATE mode the
 * effect date defaults to the inherited calendar string or to today, and the expiry date to one
 * year later. In READ mode the record is fetched and onEditCancelled copies it into the views. The
 * insurer list is fetched separately in both modes, and the chosen insurer's name is kept as the
 * company field's hint, which findCompanyId later maps back to an id. onEditStarted validates,
 * copies the views into insuranceInfo and starts uploadImages; onUploadFinished receives the
 * uploaded URLs, sends the record and, on success, refills the views and posts a refresh event.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetInsuranceResponse;
import com.zalvodex.mobile.api.response.InsCoInfoResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.Company;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairToggleButton;
import com.zalvodex.mobile.view.DateWhellDialog;

import app.network.ApiResponseListener;

import api.VehicleAffairApi;

import textwatcher.MoneyTextWatcher;
import textwatcher.TextChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/old/AddInsuranceActivity")
public class AddInsuranceActivity extends AddVehicleAffairBaseActivity {
    /**
     * Insurer names in the same order as companies, so an index from findCompanyIndex addresses
     * both arrays; the company picker shows this array.
     */
    public String[] companyNames;
    /**
     * Latest insurer list from getInsCoInfo; until that response arrives every name or id lookup
     * returns -1 or null.
     */
    public Company[] companies;
    /**
     * Insurer id of the loaded record, set in onEditCancelled; getCompanyNameById compares list
     * ids against this field.
     */
    public Integer companyId;
    public VehicleAffairSettingView companyView, businessDueView, noBusinessDueView, otherDueView,
            totalDueView, effectDayView, expireDayView;
    public VehicleAffairToggleButton toggleButton;
    public TextChangedListener textWatcher;
    /**
     * These callbacks and listeners are created lazily on first use and reused afterwards, so
     * repeated calls install the same instance.
     */
    public TypeSelectorFragment.TypeListener typeSelectorCallback;
    public DateWhellDialog.DateCallback effectDateCallback, expireDateCallback;
    /**
     * Record being shown or edited: filled from the server in READ mode, created in onEditStarted
     * when still null, and sent by onUploadFinished.
     */
    public InsuranceInfo insuranceInfo;
    public View.OnClickListener companyClickListener, effectDayClickListener, expireDayClickListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        affairType = AffairType.INSURANCE;
        // The keyboard starts hidden, so no input field takes it when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initActivity(R.layout.activity_vehicle_add_insurance, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        companyView = findViewById(R.id.insurance_company);
        companyView.getEditTextContent().setHintTextColor(getResources().getColor(R.color.txt_color_black));
        businessDueView = findViewById(R.id.insurance_business_due);
        noBusinessDueView = findViewById(R.id.insurance_nobusiness_due);
        otherDueView = findViewById(R.id.insurance_other_due);
        totalDueView = findViewById(R.id.insurance_total_due);
        effectDayView = findViewById(R.id.insurance_effect_day);
        expireDayView = findViewById(R.id.insurance_expire_day);
        toggleButton = findViewById(R.id.insurance_togglebtn);
        // The three fee fields accept decimal numbers only, and the length filters cap each one at
        // 10 characters, decimal point included.
        businessDueView.setTxtInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        noBusinessDueView.setTxtInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        otherDueView.setTxtInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        businessDueView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        noBusinessDueView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        otherDueView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The total row is greyed out because it is computed rather than typed; requestRootFocus
        // also keeps it disabled in every mode.
        totalDueView.setTitleColor(R.color.base_gray3);
        totalDueView.setContentColor(R.color.base_gray3);
        totalDueView.setUnitColor(R.color.base_gray3);
        if (textWatcher == null) {
            textWatcher = new TextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    calculateTotalCost();
                }
            };
        }
        // Each fee watcher runs MoneyTextWatcher's own handling first and then recomputes the
        // total, so the total follows every keystroke in any of the three fields.
        businessDueView.setTextChangedListener(new MoneyTextWatcher(businessDueView.getEditTextContent()) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                calculateTotalCost();
            }
        });
        noBusinessDueView.setTextChangedListener(new MoneyTextWatcher(noBusinessDueView.getEditTextContent()) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                calculateTotalCost();
            }
        });
        otherDueView.setTextChangedListener(new MoneyTextWatcher(otherDueView.getEditTextContent()) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                calculateTotalCost();
            }
        });
    }

    @Override
    public void initListener() {
    }

    /**
     * Sums the three fees after passing each through formatUpToTwoDecimals, and counts empty
     * fields as 0. For example 1200.5, 950 and an empty field give 2150.5, which is shown via
     * formatTwoDecimals; a sum of 0 clears the total instead of showing zero.
     */
    public final void calculateTotalCost() {
        try {
            double businessVal = 0, noBusinessVal = 0, otherVal = 0;
            if (!TextUtils.isEmpty(businessDueView.getContent()))
                businessVal = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(businessDueView.getContent()));
            if (!TextUtils.isEmpty(noBusinessDueView.getContent()))
                noBusinessVal = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(noBusinessDueView.getContent()));
            if (!TextUtils.isEmpty(otherDueView.getContent()))
                otherVal = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(otherDueView.getContent()));
            double total = businessVal + noBusinessVal + otherVal;
            if (total > 0)
                totalDueView.setContent(NumberFormatUtils.formatTwoDecimals(total));
            else
                totalDueView.setContent("");
        } catch (NumberFormatException e) {
            // If any field's text can't be parsed, the exception is printed and the total keeps
            // its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 通过保险公司名称获取保险公司ID
     */
    public final int findCompanyId(String name) {
        // Returns the id of the first company whose name equals the given name. It returns -1 when
        // the name is null, the list hasn't loaded, or nothing matches, and onEditStarted stores
        // that result as the record's company.
        if (name != null && companies != null) {
            for (int i = 0; i < companies.length; i++) {
                if (name.equals(companies[i].getName())) {
                    return companies[i].getId();
                }
            }
        }
        return -1;
    }

    /**
     * 通过保险公司名称获取保险公司在列表中的索引
     */
    public final int findCompanyIndex(String name) {
        // Same search as findCompanyId, but it yields the position in companies and companyNames;
        // the picker uses it to preselect the current insurer. It returns -1 when there is no
        // match.
        if (name != null && companies != null) {
            for (int i = 0; i < companies.length; i++) {
                if (name.equals(companies[i].getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void initData() {
        // mode decides whether the screen starts editable with default dates or read-only with a
        // server fetch.
        switch (mode) {
            case CREATE: //创建模式
                requestRootFocus(true);
                // Here calendar is the inherited string field; the local Calendar declared below
                // shadows it only from that point on.
                if (!TextUtils.isEmpty(calendar)) {
                    effectDayView.setContent(TimeUtils.formatDateByType(calendar, 0));
                } else {
                    effectDayView.setContent(TimeUtils.formatNow(0));
                }
                //默认设置一年的保险时间
                Calendar calendar = Calendar.getInstance();
                // The expiry defaults to the effect date plus one calendar year. Calendar keeps
                // the day of month and moves it back when that day doesn't exist in the target
                // month.
                calendar.setTime(TimeUtils.parseDateByType(effectDayView.getContent(), 0));
                calendar.add(Calendar.YEAR, 1);
                expireDayView.setContent(TimeUtils.formatDate(calendar.getTime(), 0));
                break;
            case READ:
                requestRootFocus(false);
                // Fetches the saved record. onRefresh reruns initData, so a retry repeats the
                // whole READ setup, and a usable response goes through onEditCancelled, which
                // writes the record into the views.
                VehicleAffairApi.getInsurance(affairId, new ApiResponseListener<GetInsuranceResponse>(this, this) {
                    @Override
                    public void onRefresh(int requestCode) {
                        super.onRefresh(requestCode);
                        initData();
                    }

                    @Override
                    public void onDataReceived(int requestCode, GetInsuranceResponse response) {
                        if (response != null && response.getInsurance() != null) {
                            insuranceInfo = response.getInsurance();
                            onEditCancelled();
                        }
                    }
                }, this);
                break;
        }
        // Runs in both modes and alongside the READ fetch, so the insurer list and the record can
        // arrive in either order; both callbacks can fill the company hint.
        loadInsCompanies();
    }

    /**
     * 初始化保险公司列表
     */
    public void loadInsCompanies() {
        // The second listener argument is this activity only in CREATE mode and null otherwise.
        // onRefresh retries by issuing the same request again.
        VehicleAffairApi.getInsCoInfo(new ApiResponseListener<InsCoInfoResponse>(this, (mode == EditMode.CREATE) ? this : null) {
            @Override
            public void onRefresh(int requestCode) {
                loadInsCompanies();
            }

            @Override
            public void onDataReceived(int requestCode, InsCoInfoResponse response) {
                // A missing or empty list is ignored, which leaves any earlier companies and names
                // in place.
                if (response != null && response.getCompany() != null
                        && response.getCompany().length > 0) {
                    companies = response.getCompany();
                    // The array is created on the first response and recreated whenever a later
                    // response holds a different number of companies.
                    if (companyNames == null || companyNames.length != companies.length)
                        companyNames = new String[companies.length];
                    // Names are copied in list order, which keeps companyNames aligned with
                    // companies.
                    for (int i = 0; i < companies.length; i++) {
                        companyNames[i] = companies[i].getName();
                    }
                    switch (mode) {
                        case CREATE:
                            // The first insurer becomes the hint and so the default choice that
                            // onEditStarted saves. The picker refuses to open before this list
                            // exists, so no earlier pick is overwritten.
                            companyView.getEditTextContent().setHint(companies[0].getName());
                            break;
                        case READ:
                            // If the record arrived first, onEditCancelled found no name and
                            // cleared the hint, and this fills it now. A hint that is already set
                            // is left alone, and a null companyId, meaning the record hasn't
                            // arrived, gives no name.
                            String companyName = getCompanyNameById(companyId);
                            if (companyName != null && TextUtils.isEmpty(companyView.getEditTextContent().getHint())) {
                                companyView.getEditTextContent().setHint(companyName);
                            }
                            break;
                    }
                }
            }
        }, this);
    }

    /**
     * 根据保险公司id获取保险公司名称
     */
    public final String getCompanyNameById(Integer companyId) {
        // The argument only guards against null; ids are compared with the companyId field, which
        // is why onEditCancelled assigns that field before calling. It returns the first matching
        // name, or null when nothing matches or the list hasn't loaded.
        if (companyId != null && companies != null) {
            for (int i = 0; i < companies.length; i++) {
                if (Integer.valueOf(companies[i].getId()).equals(this.companyId))
                    return companies[i].getName();
            }
        }
        return null;
    }


    public final void showCompanyPicker() {
        // Hides the keyboard, then opens the selector over companyNames with the current hint
        // preselected. The chosen name becomes the hint, which is where the selection is stored.
        onHideSoftInput();
        if (typeSelectorCallback == null) {
            typeSelectorCallback = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String selectedType) {
                    companyView.getEditTextContent().setHint(selectedType);
                }
            };
        }
        // Without a loaded list it only shows a toast and returns.
        if (companyNames == null || companyNames.length == 0) {
            ToastUtils.showToast("投保单位数据为空");
            return;
        }
        showTypeSelector(companyNames, findCompanyIndex(companyView.getEditTextContent().getHint().toString()), typeSelectorCallback);
    }


    public final void showEffectDatePicker() {
        // Any picked date is accepted here; onEditStarted checks again that the expiry is after
        // the effect date before saving.
        onHideSoftInput();
        if (effectDateCallback == null) {
            effectDateCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    effectDayView.setContent(TimeUtils.formatDate(date, 0));
                }
            };
        }
        showDatePicker(0, effectDateCallback);
    }

    public final void showExpireDatePicker() {
        onHideSoftInput();
        if (expireDateCallback == null) {
            expireDateCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    // Rejects a date that isn't strictly after the current effect date. With an
                    // effect date on day D, picking D itself or any earlier day shows a toast and
                    // keeps the old expiry.
                    if (date.getTime() <= TimeUtils.parseDateByType(effectDayView.getContent(), 0).getTime()) {
                        ToastUtils.showToast("本次保险到期日期不能小于或等于本次保险生效日期");
                        return;
                    }
                    expireDayView.setContent(TimeUtils.formatDate(date, 0));
                }
            };
        }
        showDatePicker(0, expireDateCallback);
    }

    @Override
    public void onClick(View v) {
        // The current effect date is put in the view's tag before super.onClick runs, so the base
        // handler receives the view already carrying it.
        v.setTag(effectDayView.getContent());
        super.onClick(v);
        // Rows are dispatched by view id: the company and date rows open pickers, and the fee rows
        // open the keyboard on their own input.
        if (v.getId() == R.id.insurance_company) {
            showCompanyPicker();
        } else if (v.getId() == R.id.insurance_business_due) {
            showInputMethod(businessDueView.getEditTextContent());
        } else if (v.getId() == R.id.insurance_nobusiness_due) {
            showInputMethod(noBusinessDueView.getEditTextContent());
        } else if (v.getId() == R.id.insurance_other_due) {
            showInputMethod(otherDueView.getEditTextContent());
        } else if (v.getId() == R.id.insurance_effect_day) {
            showEffectDatePicker();
        } else if (v.getId() == R.id.insurance_expire_day) {
            showExpireDatePicker();
        }
    }

    @Override
    public void onEditCancelled() {
        try {
            // Copies insuranceInfo into every view; it runs after a fetch and after a successful
            // save. Without a record it does nothing.
            if (insuranceInfo == null) return;
            // Assigned before the lookup below, which compares against this field.
            companyId = insuranceInfo.getCompany();
            String companyName = getCompanyNameById(insuranceInfo.getCompany());
            // When the insurer list hasn't arrived yet the hint is cleared, and loadInsCompanies
            // fills it later.
            if (!TextUtils.isEmpty(companyName)) {
                companyView.getEditTextContent().setHint(companyName);
            } else {
                companyView.getEditTextContent().setHint("");
            }
            businessDueView.setContent(NumberFormatUtils.formatTwoDecimals(insuranceInfo.getCominscost()));
            noBusinessDueView.setContent(NumberFormatUtils.formatTwoDecimals(insuranceInfo.getCompinscost()));
            otherDueView.setContent(NumberFormatUtils.formatTwoDecimals(insuranceInfo.getOthercost()));
            // The total is written last, after the fee rows, so the stored value is what stays
            // shown even if the fee writes trigger a recomputation.
            totalDueView.setContent(NumberFormatUtils.formatTwoDecimals(insuranceInfo.getCost()));
            if (!TextUtils.isEmpty(insuranceInfo.getDate())) {
                effectDayView.setContent(insuranceInfo.getDate());
            } else {
                effectDayView.setContent("");
            }
            if (!TextUtils.isEmpty(insuranceInfo.getExpdt())) {
                expireDayView.setContent(insuranceInfo.getExpdt());
            } else {
                expireDayView.setContent("");
            }
            toggleButton.setCheckBoxValue(insuranceInfo.isremind());
            // An empty remark shows placeholder text; onEditModeEntered clears it again when
            // editing starts.
            if (TextUtils.isEmpty(insuranceInfo.getRemark()))
                noteEdit.setText("无");
            else
                noteEdit.setText(insuranceInfo.getRemark());
            // Image paths are taken from the record in every mode except UPDATE.
            if (mode != EditMode.UPDATE)
                setImagePaths(insuranceInfo.getFileurl());
        } catch (Exception e) {
            // Any exception is printed, and the views written before it keep their new values.
            e.printStackTrace();
        }
    }

    @Override
    public void onEditStarted() {
        try {
            // Validation runs in order and stops at the first failure with a toast, and nothing is
            // saved in that case.
            if (TextUtils.isEmpty(companyView.getEditTextContent().getHint().toString())) {
                ToastUtils.showToast("请选择投保单位");
                return;
            }
            // The caps are checked on the raw text: 999999 for the first and third fee, 9999 for
            // the second. Text that doesn't parse throws, ends in the catch below, and nothing is
            // saved.
            if (!TextUtils.isEmpty(businessDueView.getContent()) && Double.valueOf(businessDueView.getContent()) > 999999) {
                ToastUtils.showToast("输入商业险费用过大");
                return;
            }
            if (!TextUtils.isEmpty(noBusinessDueView.getContent()) && Double.valueOf(noBusinessDueView.getContent()) > 9999) {
                ToastUtils.showToast("输入交强险费用过大");
                return;
            }
            if (!TextUtils.isEmpty(otherDueView.getContent()) && Double.valueOf(otherDueView.getContent()) > 999999) {
                ToastUtils.showToast("输入其他险费用过大");
                return;
            }
            if (TextUtils.isEmpty(effectDayView.getContent())) {
                ToastUtils.showToast("请选择本次保险生效日期");
                return;
            }
            if (TextUtils.isEmpty(expireDayView.getContent())) {
                ToastUtils.showToast("请选择本次保险到期日期");
                return;
            }
            // The expiry must be strictly after the effect date, the same rule the expiry picker
            // applies.
            if (TimeUtils.parseDateByType(expireDayView.getContent(), 0).getTime() <= TimeUtils.parseDateByType(effectDayView.getContent(), 0).getTime()) {
                ToastUtils.showToast("本次保险到期日期不能小于或等于本次保险生效日期");
                return;
            }
            // The note is measured after trimming, so leading and trailing spaces don't count
            // toward the 200 characters.
            if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) && noteEdit.getText().toString().trim().length() > 200) {
                ToastUtils.showToast("备注信息不能超过200个字符");
                return;
            }
            if (insuranceInfo == null) {
                insuranceInfo = new InsuranceInfo();
            }
            // The company id comes from the hint name, so a name missing from the list stores -1.
            insuranceInfo.setCompany(findCompanyId(companyView.getEditTextContent().getHint().toString()));
            // Empty fees are stored as 0.0, and the others go through formatUpToTwoDecimals first;
            // the total is parsed as it is shown.
            if (!TextUtils.isEmpty(businessDueView.getContent()))
                insuranceInfo.setCominscost(Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(businessDueView.getContent())));
            else
                insuranceInfo.setCominscost(0.0);
            if (!TextUtils.isEmpty(noBusinessDueView.getContent()))
                insuranceInfo.setCompinscost(Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(noBusinessDueView.getContent())));
            else
                insuranceInfo.setCompinscost(0.0);
            if (!TextUtils.isEmpty(otherDueView.getContent()))
                insuranceInfo.setOthercost(Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(otherDueView.getContent())));
            else
                insuranceInfo.setOthercost(0.0);
            if (!TextUtils.isEmpty(totalDueView.getContent()))
                insuranceInfo.setCost(Double.valueOf(totalDueView.getContent()));
            else
                insuranceInfo.setCost(0.0);
            insuranceInfo.setDate(effectDayView.getContent());
            insuranceInfo.setExpdt(expireDayView.getContent());
            insuranceInfo.setIsremind(toggleButton.getCheckBoxValue());
            insuranceInfo.setRemark(noteEdit.getText().toString());
            setDate(effectDayView.getContent());
            // Without a connection it stops after the record is filled in, so insuranceInfo
            // already holds the edits but nothing is uploaded.
            if (!isConnectingToInternet()) return;
            uploadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditModeEntered() {
        // Clears the placeholder that onEditCancelled puts in the note when there is no remark, so
        // onEditStarted doesn't save that text as the remark; a hint takes its place.
        if (insuranceInfo != null && TextUtils.isEmpty(insuranceInfo.getRemark())) {
            noteEdit.setText("");
            noteEdit.setHint("请输入备注信息");
        }
    }

    @Override
    public void onReadModeStarted() {
        // In read mode an empty remark shows the placeholder as a hint instead.
        if (insuranceInfo != null && TextUtils.isEmpty(insuranceInfo.getRemark())) {
            noteEdit.setHint("无");
        }
    }

    @Override
    public void onUploadFinished(ArrayList<String> uploadedImageUrls) {
        // The uploaded URLs replace the record's file list before the record is sent.
        insuranceInfo.setFileurl(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        VehicleAffairApi.saveInsurance(vehicleId, insuranceInfo, new ApiResponseListener<SaveVehicleAffairResponse>(this) {
            @Override
            public void showLoading(int requestCode) {
                // The progress dialog is shown only when uploadIndex is 0.
                if (uploadIndex == 0)
                    ProgressDialogUtils.showProgress(AddInsuranceActivity.this);
            }

            @Override
            public void onDataReceived(int requestCode, SaveVehicleAffairResponse response) {
                // Success requires a non-empty id in the response. That id becomes both affairId
                // and the record id, then the views are refilled, submitAffair gets the file URLs,
                // and a refresh event is posted to LiveEventBus listeners.
                if (response != null && !TextUtils.isEmpty(response.getId())) {
                    affairId = response.getId();
                    insuranceInfo.setId(affairId);
                    ToastUtils.showToast("保存成功");
                    onEditCancelled();
                    submitAffair(insuranceInfo.getFileurl());
                    LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
                }
            }

            @Override
            public void onFailed(int requestCode, Response<SaveVehicleAffairResponse> response) {
                // After the listener's default failure handling, the progress dialog is dismissed
                // and a toast is shown; insuranceInfo keeps the edits.
                super.onFailed(requestCode, response);
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }
        }, this);
    }

    @Override
    public void requestRootFocus(boolean isincludeFocus) {
        // Switches the form between editable (true) and read-only (false); the total row stays
        // disabled either way.
        super.requestRootFocus(isincludeFocus);
        companyView.setTxtEnabled(isincludeFocus);
        companyView.getImgArrow().setVisibility(isincludeFocus ? View.VISIBLE : View.GONE);
        businessDueView.setTxtEnabled(isincludeFocus);
        noBusinessDueView.setTxtEnabled(isincludeFocus);
        otherDueView.setTxtEnabled(isincludeFocus);
        totalDueView.setTxtEnabled(false);
        effectDayView.setTxtEnabled(isincludeFocus);
        effectDayView.getImgArrow().setVisibility(isincludeFocus ? View.VISIBLE : View.GONE);
        expireDayView.setTxtEnabled(isincludeFocus);
        expireDayView.getImgArrow().setVisibility(isincludeFocus ? View.VISIBLE : View.GONE);
        toggleButton.setCheckBoxEnable(isincludeFocus);
        noteEdit.setEnabled(isincludeFocus);
        // In edit mode the company and date inputs are made non-focusable but clickable, so a tap
        // opens a picker instead of the keyboard; both the inner text and the whole row respond.
        if (isincludeFocus) {
            companyView.setTxtFocusable(false);
            companyView.setTxtClickable(true);
            // Created once and reused on later switches into edit mode.
            if (companyClickListener == null) {
                companyClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCompanyPicker();
                    }
                };
            }
            companyView.setTxtClickListener(companyClickListener);
            companyView.setOnClickListener(this);
            businessDueView.setOnClickListener(this);
            noBusinessDueView.setOnClickListener(this);
            otherDueView.setOnClickListener(this);
            effectDayView.setTxtFocusable(false);
            effectDayView.setTxtClickable(true);
            effectDayView.setTxtClickListener(this);
            if (effectDayClickListener == null) {
                effectDayClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showEffectDatePicker();
                    }
                };
            }
            effectDayView.setTxtClickListener(effectDayClickListener);
            effectDayView.setOnClickListener(this);
            expireDayView.setTxtFocusable(false);
            expireDayView.setTxtClickable(true);
            if (expireDayClickListener == null) {
                expireDayClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showExpireDatePicker();
                    }
                };
            }
            expireDayView.setTxtClickListener(expireDayClickListener);
            expireDayView.setOnClickListener(this);
        } else {
            // Read-only mode removes every click path, so no picker or keyboard can open.
            companyView.setTxtClickListener(null);
            companyView.setOnClickListener(null);
            businessDueView.setOnClickListener(null);
            noBusinessDueView.setOnClickListener(null);
            otherDueView.setOnClickListener(null);
            effectDayView.setTxtClickListener(null);
            effectDayView.setTxtClickListener(null);
            effectDayView.setOnClickListener(null);
            expireDayView.setTxtClickListener(null);
            expireDayView.setOnClickListener(null);
        }
    }
}
