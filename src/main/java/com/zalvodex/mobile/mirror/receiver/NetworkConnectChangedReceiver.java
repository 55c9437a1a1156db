package com.zalvodex.mobile.mirror.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvodex.mobile.utils.NetworkUtils;

/**
 * Registered for connectivity changes while a video plays; tells the listener when the phone has
 * gone over to mobile data (no Wi-Fi), so the user can be asked before playing on.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetWork4G();
    }

    public final NetworkChangeListener listener;

    public NetworkConnectChangedReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isWifiConnected(context) && NetworkUtils.isMobileConnected(context)) {
            listener.onNetWork4G();
        }
    }
}
