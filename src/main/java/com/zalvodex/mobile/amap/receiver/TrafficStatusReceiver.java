package com.zalvodex.mobile.amap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zalvodex.mobile.amap.helper.NaviEventHandler;
import com.zalvodex.mobile.utils.NetworkUtils;

/**
 * Whether traffic information can be had during navigation: it comes over the network, so losing
 * the connection is told to the driver.
 */
public class TrafficStatusReceiver extends BroadcastReceiver {
    private final Context context;

    public TrafficStatusReceiver(Context context) {
        this.context = context;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast() && !NetworkUtils.isNetworkConnected()) {
            NaviEventHandler.getInstance(context).showMessage("网络已断开，暂无路况信息");
        }
    }
}
