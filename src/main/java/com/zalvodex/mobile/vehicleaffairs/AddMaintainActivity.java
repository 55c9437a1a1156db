/*
 * Screen for adding and viewing one vehicle maintenance record: the date, mileage, chosen
 * maintenance items, cost, an optional next-maintenance reminder, a remark and images. In read
 * mode initData fetches the record into info, and onEditCancelled copies info into the views; in
 * create mode only the date is prefilled. requestRootFocus switches the fields between editable
 * and read-only, attaching or removing their click listeners. onEditStarted validates the inputs,
 * copies them into info and starts the image upload, and onUploadFinished saves info with the
 * uploaded URLs. The options array is shared by the item picker result, the cost total and the
 * saved record.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetMaintainResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairToggleButton;
import com.zalvodex.mobile.view.DateWhellDialog;

import api.VehicleAffairApi;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 保养项的添加
 */
@Route(path = "/old/AddMaintainActivity")
public class AddMaintainActivity extends AddVehicleAffairBaseActivity {

    public TextView hintText;
    public VehicleAffairSettingView maintainTimeView,   //保养时间
            distanceView,                                //保养里程
            nextTimeView,                                //下次保养
            nextDistanceView;                           //下次里程
    public TextView typeText;
    public VehicleAffairToggleButton remindToggle;
    public RelativeLayout itemLayout;
    public ImageView addIcon;
    public View topLine, bottomLine;
    public VehicleAffairSettingView costView;                 //保养费

    /**
     * Both date callbacks are created lazily on first use and then reused for every later date
     * picker opened for the same field.
     */
    public DateWhellDialog.DateCallback maintainTimeCallback, nextTimeCallback;
    /**
     * Record shown and edited by this screen; filled from the server in read mode, or created on
     * first save, and refreshed into the views by onEditCancelled.
     */
    public MaintainInfo info;
    public CompoundButton.OnCheckedChangeListener remindListener;
    public View.OnClickListener nextTimeClickListener;

    /**
     * Set either from the loaded record or from the item picker result; null or empty means no
     * items are chosen yet.
     */
    public MaintainOption[] options;            //保养具体项目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        affairType = AffairType.MAINTAIN;
        initActivity(R.layout.activity_vehicle_add_maintain, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        hintText = findViewById(R.id.txt_maintain_hint);
        maintainTimeView = findViewById(R.id.maintain_time);
        distanceView = (VehicleAffairSettingView) findViewById(R.id.maintain_distance);
        // LengthFilter(10) allows up to ten digits, which can exceed the int range, so
        // onEditStarted checks the size before parsing.
        distanceView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        costView = findViewById(R.id.maintain_due);
        typeText = findViewById(R.id.txt_maintain_type);
        nextTimeView = (VehicleAffairSettingView) findViewById(R.id.maintain_next_time);
        nextDistanceView = (VehicleAffairSettingView) findViewById(R.id.maintain_next_distance);
        nextDistanceView.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        remindToggle = findViewById(R.id.maintain_togglebtn);
        addIcon = findViewById(R.id.img_right_add);
        topLine = findViewById(R.id.line_top);
        bottomLine = findViewById(R.id.line_bottom);
        // The cost row is styled gray because requestRootFocus always disables it; its value is
        // only ever filled from the sum of the chosen item prices.
        costView.setTitleColor(R.color.base_gray3);
        costView.setContentColor(R.color.base_gray3);
        costView.setUnitColor(R.color.base_gray3);
        itemLayout = findViewById(R.id.layout_maintain_item);

        distanceView.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
        nextDistanceView.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void initData() {
        // mode and affairId are inherited. READ loads an existing record; CREATE only prefills the
        // maintenance date. Any other mode leaves the views untouched here.
        switch (mode) {
            case READ:
                requestRootFocus(false);

                // On success the loaded record replaces info, and onEditCancelled fills every view
                // from it. A null response or null record leaves the views empty.
                VehicleAffairApi.getMaintain(affairId, new ApiResponseListener<GetMaintainResponse>(this, this) {
                    @Override
                    public void onDataReceived(int what, GetMaintainResponse response) {
                        if (response != null && response.getMaintain() != null) {
                            info = response.getMaintain();
                            onEditCancelled();
                        }
                    }

                    @Override
                    public void onRefresh(int what) {
                        // A refresh request simply reruns the whole READ load.
                        initData();
                    }
                }, this);
                break;

            case CREATE:
                requestRootFocus(true);
                hintText.setVisibility(View.VISIBLE);

                // A calendar value passed in by the caller becomes the default maintenance date;
                // without one, today's date is used, both formatted with type 0.
                if (!TextUtils.isEmpty(calendar)) {
                    maintainTimeView.setContent(TimeUtils.formatDateByType(calendar, 0));
                } else {
                    maintainTimeView.setContent(TimeUtils.formatNow(0));
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void requestRootFocus(boolean enabled) {
        super.requestRootFocus(enabled);

        // Text fields and arrows follow the enabled flag, but the cost text is always disabled and
        // the type text never clickable, because both are driven by the item picker.
        maintainTimeView.setTxtEnabled(enabled);
        maintainTimeView.getImgArrow().setVisibility(enabled ? View.VISIBLE:View.GONE);
        distanceView.setTxtEnabled(enabled);
        remindToggle.setCheckBoxEnable(enabled);
        nextTimeView.setTxtEnabled(enabled);
        nextTimeView.getImgArrow().setVisibility(enabled ? View.VISIBLE:View.GONE);
        nextDistanceView.setTxtEnabled(enabled);
        noteEdit.setEnabled(enabled);
        costView.setTxtEnabled(false);
        typeText.setClickable(false);
        // The item row keeps its listener even when read-only, so a stored item list can still be
        // opened for viewing; onClick returns early in read mode if there are no items.
        itemLayout.setOnClickListener(this);

        if (enabled) {
            // The two date texts are made non-focusable but clickable so that tapping them opens a
            // date picker instead of the keyboard.
            maintainTimeView.setTxtFocusable(false);
            maintainTimeView.setTxtClickable(true);
            maintainTimeView.setTxtClickListener(this);
            maintainTimeView.setOnClickListener(this);

            distanceView.setOnClickListener(this);

            nextTimeView.setTxtFocusable(false);
            nextTimeView.setTxtClickable(true);
            // Listeners are built once and reused, so toggling between modes does not create new
            // listener objects each time.
            if (nextTimeClickListener == null) {
                nextTimeClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showNextDateDialog();
                    }
                };
            }
            nextTimeView.setTxtClickListener(nextTimeClickListener);
            nextTimeView.setOnClickListener(this);

            nextDistanceView.setOnClickListener(this);

            if (remindListener == null) {
                remindListener = new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Turning the reminder on shows the next-date and next-distance rows with
                        // their divider lines; turning it off hides all four.
                        if (isChecked) {
                            nextTimeView.setVisibility(View.VISIBLE);
                            nextDistanceView.setVisibility(View.VISIBLE);
                            topLine.setVisibility(View.VISIBLE);
                            bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            nextTimeView.setVisibility(View.GONE);
                            nextDistanceView.setVisibility(View.GONE);
                            topLine.setVisibility(View.GONE);
                            bottomLine.setVisibility(View.GONE);
                        }
                    }
                };
            }
            remindToggle.setBoxOnCheckedChangeListener(remindListener);
        } else {
            // Read-only mode removes the row and text listeners so taps no longer open pickers or
            // the keyboard.
            maintainTimeView.setOnClickListener(null);
            maintainTimeView.setTxtClickListener(null);

            distanceView.setOnClickListener(null);

            nextTimeView.setOnClickListener(null);
            nextTimeView.setTxtClickListener(null);

            nextDistanceView.setOnClickListener(null);
        }

        // The add icon becomes an arrow when items exist, an add sign when the form is editable
        // and empty, and is hidden otherwise.
        if (null != options && options.length > 0) {
            addIcon.setImageResource(R.mipmap.ic_grey_right_arrow);
            addIcon.setVisibility(View.VISIBLE);
        } else {
            if (enabled) {
                addIcon.setImageResource(R.mipmap.ic_vehicle_manager_add);
                addIcon.setVisibility(View.VISIBLE);
            } else {
                addIcon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onEditStarted() {
        // Checks run in a fixed order and stop at the first failure with a toast, leaving info
        // unchanged. Any exception thrown while parsing, such as from Integer.parseInt, is caught
        // and only printed.
        try {
            if (TextUtils.isEmpty(distanceView.getContent())) {
                ToastUtils.showToast("请输入本次保养里程");
                return;
            }

            if (TextUtils.isEmpty(maintainTimeView.getContent())) {
                ToastUtils.showToast("请选择本次保养日期");
                return;
            }

            if (!TextUtils.isEmpty(distanceView.getContent())){

                // (2 << 30) - 1 wraps in int arithmetic to 2147483647, Integer.MAX_VALUE, so a
                // value passing this check fits the int parse below; with the ten-digit filter,
                // 9999999999 is rejected here.
                if (Double.valueOf(distanceView.getContent()) > (2 << 30) -1){
                    ToastUtils.showToast("输入保养里程过大");
                    return;
                }

                // A nonzero mileage requires at least one chosen item; a mileage of 0 can be saved
                // without items.
                if (Integer.parseInt(distanceView.getContent()) != 0 && TextUtils.isEmpty(typeText.getText())) {
                    ToastUtils.showToast("请选择保养项目");
                    return;
                }
            }

            if (!TextUtils.isEmpty(costView.getContent()) && Double.valueOf(costView.getContent()) > 999999) {
                ToastUtils.showToast("输入保养费用过大");
                return;
            }

            if (remindToggle.getCheckBoxValue() && TextUtils.isEmpty(nextTimeView.getContent())){
                ToastUtils.showToast("请选择下次保养日期");
                return;
            }

            // Both dates are parsed with type 0 and compared as milliseconds, so a next date equal
            // to the maintenance date is rejected as well as an earlier one.
            if (remindToggle.getCheckBoxValue()
                    && !TextUtils.isEmpty(nextTimeView.getContent())
                    && TimeUtils.parseDateByType(nextTimeView.getContent(), 0).getTime() <= TimeUtils.parseDateByType(maintainTimeView.getContent(), 0).getTime()) {
                ToastUtils.showToast("下次保养日期要晚于本次保养日期");
                return;
            }

            if (remindToggle.getCheckBoxValue() && TextUtils.isEmpty(nextDistanceView.getContent())){
                ToastUtils.showToast("请输入下次保养里程");
                return;
            }

            if (!TextUtils.isEmpty(nextDistanceView.getContent()) && Double.valueOf(nextDistanceView.getContent()) > (2 << 30) -1) {
                ToastUtils.showToast("输入下次保养里程过大");
                return;
            }

            // The next mileage must be strictly larger, for example current 5000 and next 5000 is
            // rejected, while next 5001 passes.
            if (remindToggle.getCheckBoxValue()
                    && !TextUtils.isEmpty(nextDistanceView.getContent())
                    && !TextUtils.isEmpty(distanceView.getContent()) &&
                    Double.valueOf(nextDistanceView.getContent()) <= Integer.valueOf(distanceView.getContent())) {
                ToastUtils.showToast("下次保养里程必须大于本次保养里程");
                return;
            }

            // The 200-character limit is measured on the trimmed remark, though the untrimmed text
            // is what gets stored below.
            if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) && noteEdit.getText().toString().trim().length() > 200) {
                ToastUtils.showToast("备注信息不能超过200个字符");
                return;
            }
            // info is created only on the first save of a new record; an existing record keeps its
            // id and other fields and is overwritten field by field.
            if (null == info) {
                info = new MaintainInfo();
            }
            if (!TextUtils.isEmpty(distanceView.getContent())){
                info.setDistance(Integer.valueOf(distanceView.getContent()));
            } else {
                info.setDistance(0);
            }
            info.setDate(maintainTimeView.getContent());
            info.setOptions(options);

            if (!TextUtils.isEmpty(costView.getContent())){
                info.setCost(Double.valueOf(costView.getContent()));
            } else {
                info.setCost(0.0);
            }
            info.setIsremind(remindToggle.getCheckBoxValue());
            // The next date is stored even when the reminder is off; empty mileage and cost fields
            // are stored as 0.
            info.setNextdt(nextTimeView.getContent());
            if (!TextUtils.isEmpty(nextDistanceView.getContent())) {
                info.setNextdist(Integer.valueOf(nextDistanceView.getContent()));
            } else {
                info.setNextdist(0);
            }
            info.setRemark(noteEdit.getText().toString());

            // setDate and isConnectingToInternet are inherited; without a connection the method
            // stops after info has been filled but before anything is uploaded.
            setDate(maintainTimeView.getContent());

            if (!isConnectingToInternet()) {
                return;
            }

            // uploadImages is inherited; the record itself is saved in onUploadFinished once the
            // image URLs are known.
            uploadImages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies info into all views, so it serves both to show a freshly loaded or saved record and
     * to discard edits. It does nothing while info is null.
     */
    @Override
    public void onEditCancelled() {
        try{
            if (null == info) {
                return;
            }

            if (!TextUtils.isEmpty(info.getDate())){
                maintainTimeView.setContent(info.getDate());
            } else {
                maintainTimeView.setContent("");
            }

            if (!TextUtils.isEmpty(info.getDistance() + "")){
                // The integer mileage is converted to text and reformatted with at most two
                // decimals before display.
                distanceView.setContent(NumberFormatUtils.formatUpToTwoDecimals(info.getDistance() + ""));
            } else {
                distanceView.setContent("");
            }

            // The loaded items replace options, so the picker and cost total start from the stored
            // list; each item is marked as saved and their names are joined with a trailing space.
            MaintainOption[] optionsTemp = info.getOptions();
            options = optionsTemp;
            if (null != optionsTemp && optionsTemp.length > 0) {
                StringBuilder buffer = new StringBuilder();
                for (MaintainOption item : optionsTemp) {
                    item.setIsSave(true);
                    buffer.append(item.getName());
                    buffer.append(" ");
                }
                typeText.setText(buffer.toString());

                addIcon.setVisibility(View.VISIBLE);
                addIcon.setImageResource(R.mipmap.ic_grey_right_arrow);
            } else {
                typeText.setText("");
                addIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getCost() + "")){
                costView.setContent(NumberFormatUtils.formatTwoDecimals(info.getCost()));
            } else {
                costView.setContent("");
            }

            // The next-maintenance rows are hidden below only when the reminder is off; this
            // method never makes them visible.
            remindToggle.setCheckBoxValue(info.isremind());

            if (!TextUtils.isEmpty(info.getNextdt())){
                nextTimeView.setContent(info.getNextdt());
            } else {
                nextTimeView.setContent("");
            }

            if (!TextUtils.isEmpty(info.getNextdist() + "")){
                nextDistanceView.setContent(NumberFormatUtils.formatUpToTwoDecimals(info.getNextdist() + ""));
            } else {
                nextDistanceView.setContent("");
            }

            if (!info.isremind()){
                nextTimeView.setVisibility(View.GONE);
                nextDistanceView.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(info.getRemark())) {
                // An empty remark is displayed as a placeholder text; onEditModeEntered clears it
                // again so onEditStarted does not store the placeholder as the remark.
                noteEdit.setText("无");
            } else {
                noteEdit.setText(info.getRemark());
            }

            // In UPDATE mode the image paths already in the view are kept instead of being
            // replaced by the stored URLs.
            if (mode != EditMode.UPDATE) {
                setImagePaths(info.getFileurl());
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditModeEntered() {
        if (null != hintText) {
            hintText.setVisibility(View.VISIBLE);
        }
        // Clearing the text only when the stored remark is empty removes the placeholder written
        // by onEditCancelled and shows an input hint in its place.
        if (null != info && TextUtils.isEmpty(info.getRemark())) {
            noteEdit.setText("");
            noteEdit.setHint("请输入备注信息");
        }
    }

    @Override
    public void onReadModeStarted() {
        if (null != hintText) {
            hintText.setVisibility(View.GONE);
        }
        if (null != info && TextUtils.isEmpty(info.getRemark())) {
            noteEdit.setHint("无");
        }

    }

    @Override
    public void onClick(View v) {
        // The current maintenance date is attached as the view's tag before the inherited click
        // handling runs, so that handling receives it with every click.
        v.setTag(maintainTimeView.getContent());
        super.onClick(v);
        int id = v.getId();
        // Among the listeners set here, only the maintenance-time text uses this activity for
        // txt_middle_content, because the next-time text has its own listener, so both ids open
        // the maintenance date picker.
        if (id == R.id.maintain_time || id == R.id.txt_middle_content) {
            if (maintainTimeCallback == null) {
                maintainTimeCallback = new DateWhellDialog.DateCallback() {

                    @Override
                    public void callback(Date selectDate) {
                        maintainTimeView.setContent(TimeUtils.formatDate(selectDate, 0));
                    }
                };
            }
            onHideSoftInput();
            showDatePicker(0, maintainTimeCallback);
        } else if (id == R.id.maintain_distance) {
            showInputMethod(distanceView.getEditTextContent());
        } else if (id == R.id.maintain_next_time) {
            onHideSoftInput();
            showNextDateDialog();
        } else if (id == R.id.maintain_next_distance) {
            showInputMethod(nextDistanceView.getEditTextContent());
        } else if (id == R.id.layout_maintain_item) {
            onHideSoftInput();
            if (mode == EditMode.READ && (null == options || options.length == 0)) {
                return;
            }

            Bundle bundle = new Bundle();
            // The picker gets type 0 and curd 1 for read-only or 0 for editable, plus the current
            // items when there are any; request code 4 is matched in onActivityResult.
            bundle.putInt("type", 0);
            bundle.putInt("curd", mode == EditMode.READ ? 1 : 0);
            if (null != options && options.length > 0) {
                bundle.putParcelableArrayList("curr_items", new ArrayList<MaintainOption>(Arrays.asList(options)));
            }
            Intent intent = new Intent(AddMaintainActivity.this, MaintainOptionEditActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 4 are handled. A missing result list, for example when the
        // picker is closed without returning data, leaves options, the item text and the cost
        // unchanged.
        if (requestCode == 4) {
            ArrayList<MaintainOption> _list = null;
            try{
                if (null != data && null != data.getExtras()) {
                    _list = data.getExtras().getParcelableArrayList("curr_items");
                }
                if (null != _list) {
                    // The returned list fully replaces options, even when it is empty, which
                    // switches the icon back to the add sign.
                    options = new MaintainOption[_list.size()];
                    _list.toArray(options);
                    addIcon.setVisibility(View.VISIBLE);
                    if (null != options && options.length > 0) {
                        addIcon.setImageResource(R.mipmap.ic_grey_right_arrow);
                    } else {
                        addIcon.setImageResource(R.mipmap.ic_vehicle_manager_add);
                    }

                    StringBuilder builder = new StringBuilder();
                    // The cost is recomputed from scratch as the sum of the item prices, for
                    // example prices of 100 and 50.5 show as formatTwoDecimals(150.5).
                    double totalCost = 0;
                    for (int i = 0; i < _list.size(); i++) {
                        builder.append(_list.get(i).getName());
                        builder.append(" ");
                        totalCost += _list.get(i).getPrice();
                    }
                    typeText.setText(builder.toString());
                    costView.setContent(NumberFormatUtils.formatTwoDecimals(totalCost));
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the date picker for the next maintenance date, reusing one callback for all openings.
     */
    public final void showNextDateDialog() {
        if (nextTimeCallback == null) {
            nextTimeCallback = new DateWhellDialog.DateCallback() {

                @Override
                public void callback(Date selectDate) {
                    // A selected date on or before the current maintenance date is refused with a
                    // toast and the field keeps its old value; with an empty maintenance date any
                    // selection is accepted.
                    if(!TextUtils.isEmpty(maintainTimeView.getContent()) &&
                                        selectDate.getTime() <= TimeUtils.parseDateByType(maintainTimeView.getContent(), 0).getTime()) {
                        ToastUtils.showToast("所选日期不能小于或等于本次保养日期");
                    } else {
                        nextTimeView.setContent(TimeUtils.formatDate(selectDate, 0));
                    }
                }
            };

        }

        showDatePicker(0, nextTimeCallback);

    }

    @Override
    public void onUploadFinished(final ArrayList<String> urls) {
        // info must already be filled by onEditStarted; the uploaded URLs are converted to an
        // array and stored before the record is sent.
        info.setFileurl(urls.toArray(new String[urls.size()]));

        VehicleAffairApi.saveMaintain(vehicleId, info, new ApiResponseListener<SaveVehicleAffairResponse>(this) {
            @Override
            public void showLoading(int what) {
                // The progress dialog is shown only when uploadIndex is 0.
                if (uploadIndex == 0) {
                    ProgressDialogUtils.showProgress(AddMaintainActivity.this);
                }
            }

            @Override
            public void onDataReceived(int what, SaveVehicleAffairResponse response) {
                // A response without an id counts as no result: nothing is updated and no success
                // toast appears.
                if (response != null && !TextUtils.isEmpty(response.getId())) {
                    affairId = response.getId();
                    info.setId(affairId);
                    ToastUtils.showToast("保存成功");
                    // After a successful save the views are refilled from info, submitAffair gets
                    // the stored file URLs, and a refresh event is posted for other listeners of
                    // VehicleAffairRefreshEvent.
                    onEditCancelled();
                    submitAffair(info.getFileurl());
                    LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
                }
            }

            @Override
            public void onFailed(int what, Response<SaveVehicleAffairResponse> response) {
                super.onFailed(what, response);
                // On failure the progress dialog is dismissed and a toast is shown; info keeps the
                // values from this attempt, so saving can be tried again.
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }
        }, this);
    }

}
