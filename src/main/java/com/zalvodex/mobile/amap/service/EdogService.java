/*
 * Background service that starts location tracking and the edog helper when it is created, and
 * stops both when it is destroyed. It talks to bound clients through Messengers. Android runs
 * onCreate before onBind, so serviceMessenger already exists when a client binds. sendMessage
 * packs a speed string or a GPS flag into a Bundle and sends it to the client Messenger, but only
 * when that Messenger is set and isClientReady is true.
 */
package com.zalvodex.mobile.amap.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zalvodex.mobile.amap.helper.EdogHelper;
import com.zalvodex.mobile.amap.helper.NaviSessionHelper;
import com.zalvodex.mobile.utils.LogUtils;

public class EdogService extends Service {

    public static final String TAG = EdogService.class.getSimpleName();
    boolean isClientReady = true;
    Messenger clientMessenger;
    private Messenger serviceMessenger;
    /**
     * Receives messages from clients. serviceMessenger wraps this handler, so whatever a bound
     * client sends arrives here.
     */
    private Handler handler = new EdogHandler(this);
    private NaviSessionHelper locationHelper;
    EdogHelper edogHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceMessenger = new Messenger(handler);
        // Must run before the two start calls below. Otherwise both helpers are still null and the
        // null checks skip starting them.
        initHelpers();
        startLocating();
        startEdog();
        LogUtils.debug(TAG, "service onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Defers to the default Service behaviour for restarts.
        return super.onStartCommand(intent, flag, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
        stopEdog();
        LogUtils.debug(TAG, "service onDestory");
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        if (locationHelper != null) {
            locationHelper.start();
        }
    }

    /**
     * 终止定位
     */
    private void stopLocating() {
        if (locationHelper != null) {
            locationHelper.stop();
            // Clearing the field makes a second stopLocating call a no-op.
            locationHelper = null;
        }
    }

    /**
     * 开启电子眼服务
     */
    private void startEdog() {
        if (edogHelper != null) {
            edogHelper.start();
        }
    }

    /**
     * 停止电子眼服务
     */
    private void stopEdog() {
        if (edogHelper != null) {
            edogHelper.stop();
            // As with locating, clearing the field makes a repeated stop do nothing.
            edogHelper = null;
        }
    }

    /**
     * 初始化helpers
     */
    private void initHelpers() {
        edogHelper = new EdogHelper(this);
        locationHelper = new NaviSessionHelper(this, new BeepManager(this));
    }

    public void sendMessage(int msgType, Object obj) {
        try {
            // Messages are dropped when no client Messenger is set or the client is marked not
            // ready.
            if (clientMessenger != null && isClientReady) {
                Message message = Message.obtain();
                message.what = msgType;
                Bundle b = new Bundle();
                // Type 0x01 expects obj to be a String and type 0x02 a Boolean, and an object of
                // the wrong type fails the cast. Any other type sends an empty Bundle.
                if (msgType == 0x01) {
                    b.putString("speed", (String) obj);
                } else if (msgType == 0x02) {
                    b.putBoolean("gps", (Boolean) obj);
                }
                message.setData(b);
                clientMessenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
