/*
 * Settings screen for one vehicle's alert and report switches, plus a vibration-sensitivity
 * slider; it is opened through start() with the vehicle id and plate number in the intent.
 * onCreate reads those extras and binds the views. initLoaderData asks the presenter built in
 * initPresenterFactory to query the settings, and the SecuritySetView setters let that presenter
 * push state back, updating each switch with its listener detached. User toggles reach
 * onCheckedChanged, which maps the toggled item's layout id to a presenter update call, and
 * releasing the slider sends its final value. The twelve switches are the state shared by the
 * inbound setters and the outbound listener.
 */
package com.zalvodex.mobile.vehiclemanage.setting.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.SwitchSettingItemView;

import app.mvp.PresenterFactory;
import app.security.presenter.SecuritySettingPresenter;

import com.zalvodex.mobile.utils.LogUtils;
import warning.WarningType;
import securityview.SecuritySetView;

/**
 * 车辆预警配置
 */
public class VehicleMessageSettingActivity extends BaseMvpActivity<SecuritySettingPresenter> implements SecuritySetView, CompoundButton.OnCheckedChangeListener {

    /**
     * These six switches, on this line and the next two, have their own per-item checked and
     * enabled setters and their own presenter update methods in onCheckedChanged. They can also be
     * reached by WarningType value through setWarningChecked and setWarningEnabled.
     */
    public SwitchSettingItemView itineraryReportSwitch, abnormalVibrationSwitch;
    public SwitchSettingItemView ignitionNotificationSwitch, waterTemperatureAlarmSwitch;
    public SwitchSettingItemView chargingVoltageReminderSwitch, abnormalReminderSwitch;
    /**
     * The three switches on this line are flagged as system items in initViews. These three and
     * the three on the next line have no dedicated setters and are addressed only by WarningType
     * value, inbound through setWarningChecked and setWarningEnabled and outbound through
     * updateFunctionSwitch.
     */
    public SwitchSettingItemView failureWarningSwitch, collisionWarningSwitch, extinguishVoltageReminderSwitch;
    public SwitchSettingItemView weekDrivingReportSwitch, monthDrivingReportSwitch, restrictedTravelReminderSwitch;

    /**
     * The section that setVibrateSensitivityVisible shows or collapses; the seek bar and progress
     * bar below are driven by presenter calls.
     */
    public View vibrateSensitivityLayout;
    public SeekBar vibrateSensitivitySeekBar;
    public ProgressBar vibrateProgressBar;

    /**
     * vehicleId comes from the "vehicleid" extra and is both the query key in initLoaderData and
     * the presenter's constructor argument; carNum, from "carnum", only sets the toolbar title.
     */
    public String vehicleId;
    public String carNum;

    /**
     * The extra keys written here must match the ones onCreate reads; a null or empty vehicleid
     * makes the opened screen show an error toast and finish.
     */
    public static void start(Context context, String vehicleid, String carNum) {
        Intent starter = new Intent(context, VehicleMessageSettingActivity.class);
        starter.putExtra("vehicleid", vehicleid);
        starter.putExtra("carnum", carNum);
        context.startActivity(starter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_message_setting);
        vehicleId = getIntent().getStringExtra("vehicleid");
        carNum = getIntent().getStringExtra("carnum");
        // The title is replaced only when a plate number was passed, so an empty or missing carNum
        // leaves toolbarTitle's current text.
        if(!TextUtils.isEmpty(carNum)){
            toolbarTitle.setText(carNum);
        }
        // Without a vehicle id there is nothing to query or update, so the screen shows an error
        // toast and calls finish().
        if(TextUtils.isEmpty(vehicleId)){
            ToastUtils.showToast("页面数据错误....没有识别到设置车辆!");
            finish();
        }
        initViews();
    }
    /**
     * Must run before any SecuritySetView setter or bindListeners, because each of them
     * dereferences these view fields without a null check.
     */
    public final void initViews(){
        //行程
        itineraryReportSwitch = findViewById(R.id.item_ams_receive_report);
        //报警设置
        abnormalVibrationSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_vibrate_alarm);
        ignitionNotificationSwitch = findViewById(R.id.item_ams_fire_alarm);
        waterTemperatureAlarmSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_water_temperature_reminder);
        chargingVoltageReminderSwitch = findViewById(R.id.item_ams_charging_voltage_reminder);
        abnormalReminderSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_exception_reminder);
        //系统提醒
        failureWarningSwitch = findViewById(R.id.item_ams_fault);
        collisionWarningSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_crash);
        extinguishVoltageReminderSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_under_vol);

        // Only these three switches are flagged as system items; the week, month and
        // restricted-travel switches bound just below are not, although onCheckedChanged handles
        // all six the same way.
        failureWarningSwitch.setSystemItem(true);
        collisionWarningSwitch.setSystemItem(true);
        extinguishVoltageReminderSwitch.setSystemItem(true);
        weekDrivingReportSwitch = findViewById(R.id.item_ams_week_report);
        monthDrivingReportSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_month_report);
        restrictedTravelReminderSwitch = (SwitchSettingItemView) findViewById(R.id.item_ams_limit_report);
        //震动灵敏度
        vibrateSensitivityLayout = findViewById(R.id.layout_vibrate_sensitivity);
        vibrateSensitivitySeekBar = findViewById(R.id.seekBar_vibrate_sensitivity);
        // Only onStopTrackingTouch reports. Dragging from 3 to 7 therefore gives one
        // updateShakeSensitivity(7) call rather than one per step, and a programmatic setProgress
        // from setVibrateSensitivity sends nothing back.
        vibrateSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.updateShakeSensitivity(seekBar.getProgress());
            }
        });
        vibrateProgressBar = findViewById(R.id.progress_vibrate);

        faultReminderText = findViewById(R.id.txt_ams_fault_reminder);
        collisionReminderText = (TextView) findViewById(R.id.txt_ams_collision_reminder);
        underChargeReminderText = (TextView) findViewById(R.id.txt_ams_under_charge_reminder);

    }

    public TextView faultReminderText,collisionReminderText,underChargeReminderText;



    /**
     * The listener is detached before setSwitchChecked so that a value set by the presenter does
     * not fire onCheckedChanged and echo back as a user change; reattaching it afterwards restores
     * handling of user taps. Every checked setter in this class follows this detach, set, reattach
     * order.
     */
    @Override
    public void setItineraryReportChecked(boolean checked) {
        itineraryReportSwitch.setOnSwitchCheckedChangeListener(null);
        itineraryReportSwitch.setSwitchChecked(checked);
        itineraryReportSwitch.setOnSwitchCheckedChangeListener(this);
    }

    @Override
    public void setAbnormalVibrationChecked(boolean checked) {
        abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(null);
        abnormalVibrationSwitch.setSwitchChecked(checked);
        abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(this);
    }

    @Override
    public void setIgnitionNotificationChecked(boolean checked) {
        ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(null);
        ignitionNotificationSwitch.setSwitchChecked(checked);
        ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(this);
    }

    @Override
    public void setWaterTemperatureAlarmChecked(boolean checked) {
        waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(null);
        waterTemperatureAlarmSwitch.setSwitchChecked(checked);
        waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(this);
    }

    @Override
    public void setChargingVoltageReminderChecked(boolean checked) {
        chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(null);
        chargingVoltageReminderSwitch.setSwitchChecked(checked);
        chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);
    }

    @Override
    public void setAbnormalReminderChecked(boolean checked) {
        abnormalReminderSwitch.setOnSwitchCheckedChangeListener(null);
        abnormalReminderSwitch.setSwitchChecked(checked);
        abnormalReminderSwitch.setOnSwitchCheckedChangeListener(this);
    }

    /**
     * Sets all twelve switches to one value, each with its own listener detached, so a bulk update
     * sends no update calls to the presenter. The block order does not matter, because each block
     * touches only its own switch.
     */
    @Override
    public void setAllItemsChecked(boolean checked) {
        failureWarningSwitch.setOnSwitchCheckedChangeListener(null);
        failureWarningSwitch.setSwitchChecked(checked);
        failureWarningSwitch.setOnSwitchCheckedChangeListener(this);

        collisionWarningSwitch.setOnSwitchCheckedChangeListener(null);
        collisionWarningSwitch.setSwitchChecked(checked);
        collisionWarningSwitch.setOnSwitchCheckedChangeListener(this);

        extinguishVoltageReminderSwitch.setOnSwitchCheckedChangeListener(null);
        extinguishVoltageReminderSwitch.setSwitchChecked(checked);
        extinguishVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);

        weekDrivingReportSwitch.setOnSwitchCheckedChangeListener(null);
        weekDrivingReportSwitch.setSwitchChecked(checked);
        weekDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);

        monthDrivingReportSwitch.setOnSwitchCheckedChangeListener(null);
        monthDrivingReportSwitch.setSwitchChecked(checked);
        monthDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);

        restrictedTravelReminderSwitch.setOnSwitchCheckedChangeListener(null);
        restrictedTravelReminderSwitch.setSwitchChecked(checked);
        restrictedTravelReminderSwitch.setOnSwitchCheckedChangeListener(this);

        itineraryReportSwitch.setOnSwitchCheckedChangeListener(null);
        itineraryReportSwitch.setSwitchChecked(checked);
        itineraryReportSwitch.setOnSwitchCheckedChangeListener(this);

        abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(null);
        abnormalVibrationSwitch.setSwitchChecked(checked);
        abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(this);

        ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(null);
        ignitionNotificationSwitch.setSwitchChecked(checked);
        ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(this);

        waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(null);
        waterTemperatureAlarmSwitch.setSwitchChecked(checked);
        waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(this);

        chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(null);
        chargingVoltageReminderSwitch.setSwitchChecked(checked);
        chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);

        abnormalReminderSwitch.setOnSwitchCheckedChangeListener(null);
        abnormalReminderSwitch.setSwitchChecked(checked);
        abnormalReminderSwitch.setOnSwitchCheckedChangeListener(this);
    }

    /**
     * Both branches amount to setSwitchEnabled(enabled), and the same holds for the five enabled
     * setters that follow.
     */
    @Override
    public void setItineraryReportEnabled(boolean enabled) {
        if (enabled) {
            itineraryReportSwitch.setSwitchEnabled(true);
        } else {
            itineraryReportSwitch.setSwitchEnabled(false);
        }
    }

    @Override
    public void setAbnormalVibrationEnabled(boolean enabled) {
        if (enabled) {
            abnormalVibrationSwitch.setSwitchEnabled(true);
        } else {
            abnormalVibrationSwitch.setSwitchEnabled(false);
        }
    }

    @Override
    public void setIgnitionNotificationEnabled(boolean enabled) {
        if (enabled) {
            ignitionNotificationSwitch.setSwitchEnabled(true);
        } else {
            ignitionNotificationSwitch.setSwitchEnabled(false);
        }
    }

    @Override
    public void setWaterTemperatureAlarmEnabled(boolean enabled) {
        if (enabled) {
            waterTemperatureAlarmSwitch.setSwitchEnabled(true);
        } else {
            waterTemperatureAlarmSwitch.setSwitchEnabled(false);
        }
    }

    @Override
    public void setChargingVoltageReminderEnabled(boolean enabled) {
        if (enabled) {
            chargingVoltageReminderSwitch.setSwitchEnabled(true);
        } else {
            chargingVoltageReminderSwitch.setSwitchEnabled(false);
        }
    }

    @Override
    public void setAbnormalReminderEnabled(boolean enabled) {
        if (enabled) {
            abnormalReminderSwitch.setSwitchEnabled(true);
        } else {
            abnormalReminderSwitch.setSwitchEnabled(false);
        }
    }

    /**
     * Maps a WarningType value onto its switch and sets it with the listener detached, as the
     * per-item setters do. Branches are tested in order, so if two constants shared a value the
     * earlier one would win, and a type matching none is ignored. For example, a type equal to
     * WarningType.WEEK_DRIVING_REPORT.value updates only weekDrivingReportSwitch.
     */
    @Override
    public void setWarningChecked(int type, boolean checked) {
        if (type == WarningType.FAILURE_WARNING.value) {
            failureWarningSwitch.setOnSwitchCheckedChangeListener(null);
            failureWarningSwitch.setSwitchChecked(checked);
            failureWarningSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.COLLISION_WARNING.value) {
            collisionWarningSwitch.setOnSwitchCheckedChangeListener(null);
            collisionWarningSwitch.setSwitchChecked(checked);
            collisionWarningSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.EXTINGUISH_VOLTAGE_REMINDER.value) {
            extinguishVoltageReminderSwitch.setOnSwitchCheckedChangeListener(null);
            extinguishVoltageReminderSwitch.setSwitchChecked(checked);
            extinguishVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.WEEK_DRIVING_REPORT.value) {
            weekDrivingReportSwitch.setOnSwitchCheckedChangeListener(null);
            weekDrivingReportSwitch.setSwitchChecked(checked);
            weekDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.MONTH_DRIVING_REPORT.value) {
            monthDrivingReportSwitch.setOnSwitchCheckedChangeListener(null);
            monthDrivingReportSwitch.setSwitchChecked(checked);
            monthDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.REMINDER_FOR_RESTRICTED_TRAVEL.value) {
            restrictedTravelReminderSwitch.setOnSwitchCheckedChangeListener(null);
            restrictedTravelReminderSwitch.setSwitchChecked(checked);
            restrictedTravelReminderSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.ITINERARY_REPORT.value) {
            itineraryReportSwitch.setOnSwitchCheckedChangeListener(null);
            itineraryReportSwitch.setSwitchChecked(checked);
            itineraryReportSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.ABNORMAL_VIBRATION_ALARM.value) {
            abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(null);
            abnormalVibrationSwitch.setSwitchChecked(checked);
            abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.IGNITION_NOTIFICATION.value) {
            ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(null);
            ignitionNotificationSwitch.setSwitchChecked(checked);
            ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.WATER_TEMPERATURE_ALARM.value) {
            waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(null);
            waterTemperatureAlarmSwitch.setSwitchChecked(checked);
            waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.CHARGING_VOLTAGE_REMINDER.value) {
            chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(null);
            chargingVoltageReminderSwitch.setSwitchChecked(checked);
            chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);
        } else if (type == WarningType.ABNORMAL_REMINDER.value) {
            abnormalReminderSwitch.setOnSwitchCheckedChangeListener(null);
            abnormalReminderSwitch.setSwitchChecked(checked);
            abnormalReminderSwitch.setOnSwitchCheckedChangeListener(this);
        }
    }

    /**
     * Uses the same type-to-switch mapping as setWarningChecked but changes only the enabled
     * state; no listener is detached here, and unmatched types are ignored.
     */
    @Override
    public void setWarningEnabled(int type, boolean enabled) {
        if (type == WarningType.FAILURE_WARNING.value) {
            failureWarningSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.COLLISION_WARNING.value) {
            collisionWarningSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.EXTINGUISH_VOLTAGE_REMINDER.value) {
            extinguishVoltageReminderSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.WEEK_DRIVING_REPORT.value) {
            weekDrivingReportSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.MONTH_DRIVING_REPORT.value) {
            monthDrivingReportSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.REMINDER_FOR_RESTRICTED_TRAVEL.value) {
            restrictedTravelReminderSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.ITINERARY_REPORT.value) {
            itineraryReportSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.ABNORMAL_VIBRATION_ALARM.value) {
            abnormalVibrationSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.IGNITION_NOTIFICATION.value) {
            ignitionNotificationSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.WATER_TEMPERATURE_ALARM.value) {
            waterTemperatureAlarmSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.CHARGING_VOLTAGE_REMINDER.value) {
            chargingVoltageReminderSwitch.setSwitchEnabled(enabled);
        } else if (type == WarningType.ABNORMAL_REMINDER.value) {
            abnormalReminderSwitch.setSwitchEnabled(enabled);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden section gives up its space in the layout.
     */
    @Override
    public void setVibrateSensitivityVisible(boolean visible) {
        vibrateSensitivityLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same VISIBLE/GONE choice for the progress indicator.
     */
    @Override
    public void setVibrateProgressVisible(boolean visible) {
        vibrateProgressBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * SeekBar.setProgress clamps the value into the bar's range. No update goes back to the
     * presenter, because the bar's listener acts only in onStopTrackingTouch.
     */
    @Override
    public void setVibrateSensitivity(int veh) {
        vibrateSensitivitySeekBar.setProgress(veh);
    }

    /**
     * Attaches this activity to all twelve switches. It also installs a seek bar listener
     * identical to the one set in initViews, which replaces it because a SeekBar keeps a single
     * change listener. Must run after initViews, which binds every field used here.
     */
    @Override
    public void bindListeners() {
        itineraryReportSwitch.setOnSwitchCheckedChangeListener(this);
        abnormalVibrationSwitch.setOnSwitchCheckedChangeListener(this);
        ignitionNotificationSwitch.setOnSwitchCheckedChangeListener(this);
        waterTemperatureAlarmSwitch.setOnSwitchCheckedChangeListener(this);
        chargingVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);
        abnormalReminderSwitch.setOnSwitchCheckedChangeListener(this);
        failureWarningSwitch.setOnSwitchCheckedChangeListener(this);
        collisionWarningSwitch.setOnSwitchCheckedChangeListener(this);
        extinguishVoltageReminderSwitch.setOnSwitchCheckedChangeListener(this);
        weekDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);
        monthDrivingReportSwitch.setOnSwitchCheckedChangeListener(this);
        restrictedTravelReminderSwitch.setOnSwitchCheckedChangeListener(this);
        vibrateSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.updateShakeSensitivity(seekBar.getProgress());
            }
        });
    }

    /**
     * Asks the presenter to query the stored settings for vehicleId; the SecuritySetView setters
     * above are how the presenter can show what it loads.
     */
    @Override
    public void initLoaderData() {
        presenter.querySecuritySettings(vehicleId);
    }

    /**
     * vehicleId is read when create() runs, not when the factory is built, so the presenter
     * receives whatever the field holds at that moment.
     */
    @Override
    public PresenterFactory<SecuritySettingPresenter> initPresenterFactory() {
        return new PresenterFactory<SecuritySettingPresenter>() {

            @Override
            public SecuritySettingPresenter create() {
                return new SecuritySettingPresenter(VehicleMessageSettingActivity.this, vehicleId);
            }
        };
    }

    /**
     * Identifies the toggled item by the id of the button's direct parent, so each switch's
     * CompoundButton must sit directly inside a view that carries one of the item ids; an
     * unmatched id is ignored. The first six items call their own presenter methods, and the last
     * six go through updateFunctionSwitch with a WarningType value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = ((ViewGroup) buttonView.getParent()).getId();
        if (viewId == R.id.item_ams_receive_report) {
            LogUtils.log("接收行程报告");
            presenter.updateFunction1001(isChecked);
        } else if (viewId == R.id.item_ams_vibrate_alarm) {
            LogUtils.log("异常振动");
            presenter.updateFunctionTwo(isChecked);
        } else if (viewId == R.id.item_ams_fire_alarm) {
            LogUtils.log("点火提醒");
            presenter.updateFunctionOne(isChecked);
        } else if (viewId == R.id.item_ams_water_temperature_reminder) {
            LogUtils.log("水温提醒");
            presenter.updateFunctionThree(isChecked);
        } else if (viewId == R.id.item_ams_charging_voltage_reminder) {
            LogUtils.log("充电电压提醒");
            presenter.updateFunctionFour(isChecked);
        } else if (viewId == R.id.item_ams_exception_reminder) {
            LogUtils.log("异常提醒");
            presenter.updateFunctionSix(isChecked);
        } else if (viewId == R.id.item_ams_fault) {
            // For example, switching the fault item on calls
            // updateFunctionSwitch(WarningType.FAILURE_WARNING.value, true), the same value
            // setWarningChecked matches to find this switch.
            presenter.updateFunctionSwitch(WarningType.FAILURE_WARNING.value, isChecked);
        } else if (viewId == R.id.item_ams_crash) {
            presenter.updateFunctionSwitch(WarningType.COLLISION_WARNING.value, isChecked);
        } else if (viewId == R.id.item_ams_under_vol) {
            presenter.updateFunctionSwitch(WarningType.EXTINGUISH_VOLTAGE_REMINDER.value, isChecked);
        } else if (viewId == R.id.item_ams_week_report) {
            presenter.updateFunctionSwitch(WarningType.WEEK_DRIVING_REPORT.value, isChecked);
        } else if (viewId == R.id.item_ams_month_report) {
            presenter.updateFunctionSwitch(WarningType.MONTH_DRIVING_REPORT.value, isChecked);
        } else if (viewId == R.id.item_ams_limit_report) {
            presenter.updateFunctionSwitch(WarningType.REMINDER_FOR_RESTRICTED_TRAVEL.value, isChecked);
        }
    }
}
