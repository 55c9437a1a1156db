/*
 * Lets the user pick a vehicle, a start time and an end time, then fetches that vehicle's track
 * for the period and returns it to the caller as an activity result. onCreate restores earlier
 * choices from a TripInfo extra, or falls back to the session's current vehicle. The chosen times
 * are kept only as the subtitle text of the two time rows, with "未设置" marking a row as unset, and
 * queryTrack reads them back from there. The confirm button added in onCreateOptionsMenu runs
 * queryTrack. A found track finishes the screen with RESULT_OK; otherwise a toast or a purchase
 * prompt is shown.
 */
package com.zalvodex.mobile.tourrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.DurationTrackResponse;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.tourrecord.entity.TripInfo;
import com.zalvodex.mobile.tourrecord.fragment.VehicleSelectFragment;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DateWhellDialog;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;

import api.TourRecordApi;

import java.util.Date;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

/**
 * 选择轨迹.
 *
 */

public class SelectTourTrackActivity extends BaseFragmentActivity implements View.OnClickListener{

    public EntrySettingView vehicleSetting;
    public EntrySettingView startTimeSetting;
    public EntrySettingView endTimeSetting;
    public VehicleSelectFragment vehicleFragment;
    /**
     * The vehicle whose id queryTrack sends; while it is null, queryTrack returns without a
     * request.
     */
    public SessionVehicleInfoBean selectedVehicle;
    /**
     * Optional callbacks handed to pickDate; when one is null, pickDate builds a default that
     * writes into the matching row.
     */
    public DateWhellDialog.DateCallback startTimeCallback;
    public DateWhellDialog.DateCallback endTimeCallback;
    public DateWhellDialog datePicker;
    /**
     * Kept so the dialog's negative button can dismiss this same instance.
     */
    public LosDialogFragment buyBoxDialog;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tour_track);
        vehicleSetting = findViewById(R.id.esv_astt_select_vehicle);
        startTimeSetting = findViewById(R.id.esv_astt_start_time);
        endTimeSetting = findViewById(R.id.esv_astt_end_time);
        vehicleSetting.setOnClickListener(this);
        startTimeSetting.setOnClickListener(this);
        endTimeSetting.setOnClickListener(this);

        Intent intent = getIntent();
        boolean restored = false;
        // The same key TourRecordTrackMapActivity uses for both its input and the result sent back
        // below.
        TripInfo tripInfo = intent.getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
        if (tripInfo != null) {
            //1. 回显时间信息
            if (TextUtils.isEmpty(tripInfo.getStarttime())) {
                startTimeSetting.setSubTitleTxt("未设置");
                startTimeSetting.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                startTimeSetting.setSubTitleTxt(tripInfo.getStarttime());
                startTimeSetting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }
            if (TextUtils.isEmpty(tripInfo.getEndtime())) {
                endTimeSetting.setSubTitleTxt("未设置");
                endTimeSetting.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            } else {
                endTimeSetting.setSubTitleTxt(tripInfo.getEndtime());
                endTimeSetting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }
            //2. 回显当前车辆信息
            String vehicleid = tripInfo.getVehicleid();
            if (!TextUtils.isEmpty(vehicleid)) {
                SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
                // A null vehicle array is replaced by an empty one, so the loop runs zero times
                // instead of failing.
                for (SessionVehicleInfoBean item : vehicles != null ? vehicles : new SessionVehicleInfoBean[0]) {
                    // The first session vehicle whose id equals the stored id wins; the plate is
                    // shown masked.
                    if(vehicleid.equals(item.getVehicleid())){
                        LogUtils.i("SelectTourTrackActivity", "回显上次车辆："+item.getPlatenumber());
                        selectedVehicle = item;
                        vehicleSetting.setSubTitleTxt(NumberFormatUtils.maskAccount(item.getPlatenumber()));
                        vehicleSetting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                        restored = true;
                        break;
                    }
                }
            }
        }
        // Reached when there was no TripInfo, no stored vehicle id, or no matching vehicle. If the
        // session has no current vehicle either, the row keeps its layout text and selectedVehicle
        // stays null.
        if(!restored) {
            LogUtils.i("SelectTourTrackActivity", "未获取到上次车辆，从session中读取");
            selectedVehicle = SessionManager.getInstance().getCurrentVehicle();
            if(selectedVehicle == null){
                return;
            }
            vehicleSetting.setSubTitleTxt(NumberFormatUtils.maskAccount(selectedVehicle.getPlatenumber()));
            vehicleSetting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Backing out of the selection also finishes the map screen held in that static field, if
        // one is set.
        if (TourRecordTrackMapActivity.instance != null) {
            TourRecordTrackMapActivity.instance.finish();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // actionBar comes from the base activity; its right button is the only trigger for
        // queryTrack.
        actionBar.setRightButtonText("确定", new View.OnClickListener() {
            @Override public void onClick(View v) {
                queryTrack();
            }
        });
        return result;
    }

    public final void queryTrack(){
        final TripInfo tripInfo = new TripInfo();
        // The times are read back from the rows' displayed text, because nothing else stores them.
        String startTime = startTimeSetting.getSubTitleTxt().toString().trim();
        String endTime = endTimeSetting.getSubTitleTxt().toString().trim();
        if(TextUtils.isEmpty(startTime) || "未设置".equals(startTime)){
            ToastUtils.showToast("请填写起始时间");
            return;
        }
        if(TextUtils.isEmpty(endTime) || "未设置".equals(endTime)){
            ToastUtils.showToast("请填写结束时间");
            return;
        }
        // Both times become epoch milliseconds. Only start after end is rejected, so equal times
        // pass. For example, a start of 10:00 and an end of 09:00 on the same day gives s > e and
        // shows the toast.
        long e = TimeUtils.parseDateByType(endTime, 1).getTime();
        long s = TimeUtils.parseDateByType(startTime, 1).getTime();
        if(s>e){
            ToastUtils.showToast("结束时间需晚于开始时间");
            return;
        }
        tripInfo.setStarttime(startTime);
        tripInfo.setEndtime(endTime);
        // Without a connection the method returns before any request is made.
        if(!isConnectingToInternet()){
            return;
        }
        if(selectedVehicle == null){
            return;
        }
        // The request is keyed by the selected vehicle's id. The response callback fills the
        // tripInfo built above.
        TourRecordApi.getTrackByDuration(startTime,endTime,this.selectedVehicle.getVehicleid(), new ApiResponseListener<DurationTrackResponse>(this,this) {
            @Override public void showLoading(int actionId) {
                ProgressDialogUtils.showProgress(SelectTourTrackActivity.this);
            }

            @Override
            public void onDataReceived(int actionId, DurationTrackResponse res) {
                TrackInfo trackInfo = res.track;
                // Success requires a track object with a non-empty track string; anything less
                // counts as no track.
                if (trackInfo != null && !TextUtils.isEmpty(trackInfo.getTrack())) {
                    tripInfo.setTrack(trackInfo);
                    tripInfo.setVehicleid(selectedVehicle.getVehicleid());
                    Intent intent = new Intent();
                    intent.putExtra(TourRecordTrackMapActivity.tripInfoKey, tripInfo);
                    // The caller receives the masked plate, not the raw plate number.
                    intent.putExtra(TourRecordTrackMapActivity.plateNumberKey, NumberFormatUtils.maskAccount(selectedVehicle.getPlatenumber()));
                    SelectTourTrackActivity.this.setResult(Activity.RESULT_OK, intent);
                    SelectTourTrackActivity.this.finish();
                }else{
                    // An empty result for a vehicle without the device leads to the purchase
                    // prompt; a vehicle with the device just gets told there was no track in that
                    // period.
                    if( !selectedVehicle.isVehicleDevice()){
                        promptBuyBox();
                    }else{
                        ToastUtils.showToast("您的车在此时间段内，并无轨迹，请重新选择。");
                    }

                }
            }
        },"SelectTourTrackActivity");
    }

    public final void promptBuyBox(){
        LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
        builder.setMessage("当前车辆并未安装智驾盒子，不能导入轨迹。您可了解智驾盒子功能。")
                .setRightButtonText("去看看")
                .setLeftButtonText("下次再说")
                .setListener(new LosDialogFragment.DialogListener() {
                    @Override public void doNegativeClick() {
                        if(buyBoxDialog != null){
                            buyBoxDialog.dismiss();
                        }
                    }
                    @Override public void doPositiveClick() {
                        // The positive button opens the purchase page and leaves the dialog to its
                        // own handling.
                        startActivity(new Intent(SelectTourTrackActivity.this,TourBuyBoxActivity.class));
                    }
                });
        buyBoxDialog = builder.build();
        buyBoxDialog.show(getSupportFragmentManager(),"buybox");
    }

    public final void pickDate(DateWhellDialog.DateCallback callback,final EntrySettingView setting){
        // Hides the keyboard before the wheel dialog covers the screen.
        onHideSoftInput();
        if (callback == null) {
            callback = new DateWhellDialog.DateCallback() {
                @Override public void callback(Date date) {
                    // A date later than now is rejected and the row keeps its old value. Picking
                    // tomorrow, for instance, only shows the toast.
                    if (date.getTime() > new Date().getTime()) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                        return;
                    }
                    setting.setSubTitleTxt(TimeUtils.formatDate(date, 3));
                    setting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                }
            };
        }
        // Type 1 always gives the date-and-time picker for both rows.
        showDatePicker(1, callback);
    }

    // type 0 shows a date-only picker, any other value a date-and-time picker
    public void showDatePicker(int type, DateWhellDialog.DateCallback callback) {
        // One dialog object is created lazily and reused; the minimum year is set again on every
        // call.
        if (datePicker == null) {
            datePicker = new DateWhellDialog();
        }
        datePicker.setMinYear(1970);
        if (type == 0) {
            datePicker.showDateDialog(this, new Date(), callback);
        } else {
            datePicker.showDateTimeDialog(this, new Date(), callback);
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.esv_astt_select_vehicle) {
            SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
            // Without any session vehicles there is nothing to choose, so the selector is not
            // opened.
            if(vehicles == null || vehicles.length == 0){
                ToastUtils.showToast("还未添加车辆");
                return;
            }
            // The current selection is passed in with the list so the fragment can show it.
            vehicleFragment = VehicleSelectFragment.newInstance(vehicles,selectedVehicle);
            vehicleFragment.mListner = new VehicleSelectFragment.OnVehicleSelectListener() {
                @Override
                public void onVehicleSelect(SessionVehicleInfoBean item) {
                    // A null pick leaves the earlier selection and row text unchanged.
                    if(item != null){
                        selectedVehicle = item;
                        vehicleSetting.setSubTitleTxt(NumberFormatUtils.maskAccount(item.getPlatenumber()));
                        vehicleSetting.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    }
                }
            };
            vehicleFragment.show(getSupportFragmentManager(), "vehicleSelector");
        } else if (id == R.id.esv_astt_start_time) {
            pickDate(startTimeCallback,startTimeSetting);
        } else if (id == R.id.esv_astt_end_time) {
            pickDate(endTimeCallback,endTimeSetting);
        }
    }
}
