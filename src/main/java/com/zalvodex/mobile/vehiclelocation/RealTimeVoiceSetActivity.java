/*
 * Shows the real-time voice options for one vehicle and keeps them in step with
 * RealtimeVoiceService, which it binds with the vehicle id and number from its launch intent. Once
 * connected it makes itself the binder's listener and asks the binder to push the current state.
 * That state comes back through the VoicePlayListener callbacks, which set the three switches and
 * show or hide the voice layout. User taps on the switches go the other way, to the binder.
 * onDestroy detaches the listener and unbinds.
 */
package com.zalvodex.mobile.vehiclelocation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehiclelocation.service.RealtimeVoiceService;

import share.RealtimeVoiceBinder;
import share.VoicePlayListener;

/**
 * 实时语音设置
 */
public class RealTimeVoiceSetActivity extends BaseNewActivity implements VoicePlayListener, CompoundButton.OnCheckedChangeListener {

    public final String tag = RealTimeVoiceSetActivity.class.getSimpleName();
    public String vehicleId, vehicleNum;

    public Switch realtimeSwitch;
    public Switch drivingBehaviorSwitch;
    public Switch carStateSwitch;
    public LinearLayout voiceLayout;

    /**
     * Holds the result of bindService, so unbindService is only called after a bind that Android
     * accepted.
     */
    public boolean bound;
    public RealtimeVoiceBinder serviceBinder;

    //服务
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(tag, "onServiceConnected start...");
            // The cast assumes the service's onBind returns a RealtimeVoiceBinder; any other
            // binder type throws ClassCastException here.
            serviceBinder = (RealtimeVoiceBinder) service;
            if (serviceBinder != null) {
                serviceBinder.setListener(RealTimeVoiceSetActivity.this);
                // Must follow setListener, because the synced state is delivered through the
                // listener callbacks.
                serviceBinder.syncStateToListener();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(tag, "onServiceDisconnected start...");
            if (serviceBinder != null) {
                // Detaches this activity so the binder no longer calls back into it while the
                // service is gone.
                serviceBinder.setListener(null);
            }
        }
    };

    //实时语音列表
    @Override
    public void setRealTimeVoiceActive(boolean active) {
        // Hides the whole list of voice options when real-time voice is off, rather than only
        // unchecking switches.
        voiceLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    //驾驶行为提醒
    @Override
    public void setDrivingBehaviorEnabled(boolean active) {
        // setChecked also fires onCheckedChanged, but the isPressed check there stops this state
        // from being sent back to the service.
        drivingBehaviorSwitch.setChecked(active);
    }

    //车辆状态提示
    @Override
    public void setCarStateEnabled(boolean active) {
        carStateSwitch.setChecked(active);
    }

    //是否实时播放语音
    @Override
    public void setRealTimesSpeechEnabled(boolean active) {
        realtimeSwitch.setChecked(active);
    }

    //开启/停止语音播放服务
    @Override
    public void setVoicePlaybackRunning(boolean active) {
        // Signals the playback state by broadcast instead of acting here; the boolean travels in
        // the "frontservice" extra.
        Intent update = new Intent();
        update.putExtra("frontservice", active);
        update.setAction("com.zalvodex.frontvoice");
        sendBroadcast(update);
    }

    public final void initView() {
        realtimeSwitch = findViewById(R.id.switch_realtime);
        drivingBehaviorSwitch = findViewById(R.id.switch_driving_behavior);
        carStateSwitch = findViewById(R.id.switch_car_state);
        voiceLayout = findViewById(R.id.layot_realtime_voice);

        // One listener serves all three switches and tells them apart by view id.
        realtimeSwitch.setOnCheckedChangeListener(this);
        drivingBehaviorSwitch.setOnCheckedChangeListener(this);
        carStateSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.d(tag, "onCheckedChanged start...");
        // isPressed is true only for a user touch, so changes made by the service callbacks do not
        // loop back to the service.
        if (!buttonView.isPressed()) {
            return;
        }
        LogUtils.d(tag, "onCheckedChanged isPressed...");

        // Taps before the service connects are dropped; the switch still shows the new value, but
        // nothing is sent.
        if(serviceBinder==null){
            return;
        }
        int id = buttonView.getId();
        if (id == R.id.switch_realtime) {
            // The master switch first sets every sub-state to its own value, then starts playback
            // for vehicleId or stops it.
            serviceBinder.setAllStates(isChecked);
            if (isChecked) {
                serviceBinder.startVoicePlayback(vehicleId);
            } else {
                serviceBinder.stopVoicePlayback();
            }
        } else if (id == R.id.switch_driving_behavior) {
            serviceBinder.setDrivingBehaviorState(isChecked);
        } else if (id == R.id.switch_car_state) {
            serviceBinder.setCarState(isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_voiceset);
        initView();
        // If the extra is missing these stay null and are passed to the service as they are.
        vehicleId = getIntent().getStringExtra("vehicleID");
        vehicleNum = getIntent().getStringExtra("vehicleNum");

        Intent intent = new Intent(this, RealtimeVoiceService.class);
        intent.putExtra("vehicleID", vehicleId);
        intent.putExtra("vehicleNum", vehicleNum);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared before unbinding so the binder keeps no callback to a destroyed activity.
        if (serviceBinder != null) {
            serviceBinder.setListener(null);
        }

        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }
}
