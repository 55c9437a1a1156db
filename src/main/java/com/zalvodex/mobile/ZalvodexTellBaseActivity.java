/*
 * After an outgoing phone call ends, this base activity asks the server for a navigation point and
 * launches navigation to it once the app is in the foreground. An outgoing-call broadcast and a
 * call-state listener set callFlag. When the call goes idle, connectionCheckTask clears the call
 * flags, waits for network and then calls queryNavigation. A reply with a location sets naviFlag
 * and is sent to NavigationHandler as message 0, which either starts navigation or re-posts itself
 * while the app is in the background. saveState mirrors the three flags into the "callNavi"
 * preferences so that restoreState can read them back after the activity is recreated.
 */
package com.zalvodex.mobile;

import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalvodex.mobile.api.response.NavigationQueryResponse;
import com.zalvodex.mobile.entity.NavigationBean;
import com.zalvodex.mobile.utils.TellUtil;

import api.RequestHelper;

import app.network.ApiResponseListener;
import app.support.ForegroundMonitor;

import app.storage.SessionManager;

import java.lang.ref.WeakReference;

/**
 * 基于语音导航的基类activity
 */
public class ZalvodexTellBaseActivity extends BaseFragmentActivity {
    public TelephonyManager telephonyManager;

    public PhoneStatReceiver phoneStatReceiver;

    /**
     * Set when an outgoing call is seen; while it is true, the call going idle schedules
     * connectionCheckTask.
     */
    public boolean callFlag = false;
    public boolean mainSimFlag = false;
    /**
     * True while a navigation point is waiting to be shown; NavigationHandler drops messages while
     * it is false.
     */
    public boolean naviFlag = false;
    public NavigationHandler navigationHandler;
    public String phoneNumber;
    public SharedPreferences preferences;

    @Override
    public void onDestroy() {
        if (phoneStatReceiver != null) {
            unregisterReceiver(phoneStatReceiver);
        }
        // Stops call-state callbacks and removes pending network checks and navigation messages.
        // This relies on onCreate having set telephonyManager and navigationHandler.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        handler.removeCallbacks(connectionCheckTask);
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void restoreState() {
        if (preferences == null) {
            return;
        }

        callFlag = preferences.getBoolean("isCall", callFlag);
        naviFlag = preferences.getBoolean("isNavi", naviFlag);
        mainSimFlag = preferences.getBoolean("isMainSIM", mainSimFlag);
        // A call that was flagged when state was saved restarts the 1.5 s network check, so the
        // navigation query still happens after recreation.
        if (callFlag) {
            handler.postDelayed(connectionCheckTask, 1500);
        }

    }

    public boolean isAppOnForeground() {
        return ForegroundMonitor.getInstance().isForeground();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // saveState and restoreState do nothing until this is set, so it is assigned before the
        // receiver and listener are registered.
        preferences = getSharedPreferences("callNavi", MODE_PRIVATE);

        // 获取电话的状态 拨出电话之后会触发
        phoneStatReceiver = new PhoneStatReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneStatReceiver, filter);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        navigationHandler = new NavigationHandler(this);
        // The server is also queried once at start-up, whether or not a call took place.
        queryNavigation();
    }

    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //拨号中
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Any off-hook state sets mainSimFlag. If the receiver has not already set
                    // callFlag, it is raised here only when TellUtil.isTellCall is true.
                    mainSimFlag = true;
                    if (!callFlag) {
                        if (TellUtil.isTellCall) {
                            callFlag = true;
                        }
                    }
                    saveState();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    isAppOnForeground();
                    if (callFlag) {
                        isConnectingToInternet();
                        // When the phone goes idle after a flagged call, the first network check
                        // runs after 1.5 s.
                        handler.postDelayed(connectionCheckTask, 1500);

                    }
                    break;

                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    public Handler handler = new Handler();

    public Runnable connectionCheckTask = new Runnable() {
        @Override
        public void run() {
            // The flags are cleared and saved on every run, so a later idle state schedules no
            // further check until a new call sets callFlag again.
            callFlag = false;
            mainSimFlag = false;
            TellUtil.isTellCall = false;
            saveState();
            // With no network, the task reposts itself every 1000 ms; once connected, it queries
            // once and stops rescheduling.
            if (!isConnectingToInternet(false)) {
                handler.postDelayed(this, 1000);
            } else {
                queryNavigation();
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * 请求服务器 查询语音导航point
     */
    public final void queryNavigation() {
        // Returns without retrying when offline or logged out.
        if (isConnectingToInternet(false)) {
            if (!SessionManager.getInstance().isLoggedIn()) {
                return;
            }
            ApiResponseListener<NavigationQueryResponse> listener = new ApiResponseListener<NavigationQueryResponse>(this) {
                @Override
                public void onDataReceived(int serial, NavigationQueryResponse data) {
                    // A reply without a navigation location is ignored and leaves naviFlag
                    // unchanged.
                    if (data == null || data.getNavigation() == null || data.getNavigation().getLocation() == null) {
                        return;
                    }
                    NavigationBean navigation = data.getNavigation();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = navigation;
                    // naviFlag must be true before the message is sent, because the handler drops
                    // the message otherwise.
                    naviFlag = true;
                    navigationHandler.sendMessage(msg);
                }
            };

            RequestHelper.queryNavigation(listener, this);

        }

    }

    public final void saveState() {
        if (preferences != null) {
            // apply() writes the three flags asynchronously under the same keys that restoreState
            // reads.
            preferences
                    .edit()
                    .putBoolean("isCall", callFlag)
                    .putBoolean("isNavi", naviFlag)
                    .putBoolean("isMainSIM", mainSimFlag)
                    .apply();
        }
    }

    /**
     * 拨出电话时调用
     */
    public class PhoneStatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the call for follow-up and records the dialled number from the broadcast.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                callFlag = true;
                saveState();
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            }
        }
    }

    public class NavigationHandler extends Handler {
        /**
         * Messages are ignored once this referenced activity has been collected.
         */
        public WeakReference<ZalvodexTellBaseActivity> activityRef = null;

        public NavigationHandler(ZalvodexTellBaseActivity activity) {
            activityRef = new WeakReference<ZalvodexTellBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }

            try {
                if (!naviFlag) {
                    return;
                }
                NavigationBean point = (NavigationBean) msg.obj;
                if (isAppOnForeground()) {
                    // Clears the flag and any other queued message 0, so navigation is launched
                    // once for this point.
                    naviFlag = false;
                    navigationHandler.removeMessages(0);
                    if (point != null && point.getLocation() != null) {
                        NaviParams params = new NaviParams();
                        params.setName(point.getName());
                        // The coordinates arrive as strings. A parse failure falls into the catch,
                        // which clears naviFlag and abandons this point.
                        params.setEndLat(Double.parseDouble(point.getLocation().getLat()));
                        params.setEndLng(Double.parseDouble(point.getLocation().getLon()));
                        params.setAddress(point.getAddress());
                        NaviLauncher.with(activityRef.get()).startNavigation(params);

                    }

                } else {
                    // 应用不在前台时延迟重试
                    naviFlag = true;
                    // While the app is in the background, the same point is re-posted every 1.5 s
                    // until the app returns to the foreground.
                    Message message = Message.obtain();
                    message.obj = point;
                    message.what = 0;
                    navigationHandler.sendMessageDelayed(message, 1500);
                }
            } catch (Exception e) {
                naviFlag = false;
            }

        }
    }
}
