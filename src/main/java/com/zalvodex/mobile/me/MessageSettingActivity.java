/*
 * Shows a vehicle's message notification settings. It first resolves which vehicle to use. It then
 * looks up the switch rows, the volume seek bar, the progress bar and the text views from the
 * layout. Next it starts loading the saved settings through ApiClient and binds each
 * MessageSettingView to its own numeric setting code and the same vehicle id. The load request and
 * every bound switch read the shared vehicleId, so it is resolved before either happens.
 */
package com.zalvodex.mobile.me;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.ApiClient;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

public class MessageSettingActivity extends BaseActivity {
    /**
     * Set in onCreate from the "vehicleid" extra, else from the session's vehicle, else an empty
     * string.
     */
    String vehicleId;
    MessageSettingView vehicleAlarmSwitch;// 1001
    MessageSettingView vehicleStatusSwitch;// 2
    MessageSettingView fuelAlarmSwitch;// 1
    MessageSettingView mileageAlarmSwitch;// 3
    MessageSettingView maintenanceSwitch;// 4
    MessageSettingView insuranceSwitch;// 6
    SeekBar volumeSeekBar;
    ProgressBar loadingBar;
    int pageIndex;
    View settingsContainer;
    private TextView titleView;
    private TextView subtitleView;
    private TextView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting_activity);

        // An empty or missing extra falls back to the vehicle held in the session; with no session
        // vehicle the id becomes an empty string rather than null.
        vehicleId = getIntent().getStringExtra("vehicleid");
        if (TextUtils.isEmpty(vehicleId)) {
            SessionVehicleInfoBean vehicleBean = SessionManager.getInstance().getVehicleInfo();
            vehicleId = vehicleBean != null ? vehicleBean.getVehicleid() : "";
        }
        vehicleAlarmSwitch = (MessageSettingView) findViewById(R.id.vehicle_alarm_switch);
        vehicleStatusSwitch = (MessageSettingView) findViewById(R.id.vehicle_status_switch);
        fuelAlarmSwitch = (MessageSettingView) findViewById(R.id.fuel_alarm_switch);
        mileageAlarmSwitch = (MessageSettingView) findViewById(R.id.mileage_alarm_switch);
        maintenanceSwitch = (MessageSettingView) findViewById(R.id.maintenance_switch);
        insuranceSwitch = (MessageSettingView) findViewById(R.id.insurance_switch);
        titleView = (TextView) findViewById(R.id.message_setting_set_title);
        subtitleView = (TextView) findViewById(R.id.message_setting_set_subtitle);
        summaryView = (TextView) findViewById(R.id.message_setting_set_summary);
        volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
        loadingBar = (ProgressBar) findViewById(R.id.load_data_progress_bar);
        settingsContainer = findViewById(R.id.message_setting_container);
        // Requested only after vehicleId is resolved and every view is looked up; the callback is
        // handed this activity in all three of its arguments.
        loadSettings();
        vehicleAlarmSwitch.bindToggle(1001, vehicleId);
        fuelAlarmSwitch.bindToggle(1, vehicleId);
        vehicleStatusSwitch.bindToggle(2, vehicleId);
        // Besides the per-setting listener from bindToggle, the status row is given a
        // StatusSwitchListener. MessageSettingView only stores that one in its checkedListener
        // field and does not attach it to the toggle.
        vehicleStatusSwitch.setOnCheckedChangeListener(new StatusSwitchListener(this));
        mileageAlarmSwitch.bindToggle(3, vehicleId);
        maintenanceSwitch.bindToggle(4, vehicleId);
        insuranceSwitch.bindToggle(6, vehicleId);
        //添加动画效果
        ((LinearLayout) this.findViewById(R.id.message_setting_linearlayout)).setLayoutTransition(new LayoutTransition());

        // Seek bar changes go to a VolumeSeekBarListener that is given this activity.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
    }


    /**
     * Reads vehicleId at call time, so a later call sends whatever id is then set.
     */
    final void loadSettings() {
        ApiClient.loadMessageSettings(vehicleId, new SettingsLoadCallback(this, this, this), this);
    }
}
