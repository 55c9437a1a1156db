/*
 * Listens for connectivity broadcasts and asks SessionManager to resync the session when the
 * device comes back online or switches network type. One static flag, shared by every receiver
 * instance in the process, keeps the sync from repeating for each broadcast while the device stays
 * connected.
 */
package com.zalvodex.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvodex.mobile.utils.LogUtils;

import app.storage.SessionManager;

/**
 * 网络变化
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Set true once a sync has run. It is reset only when Wi-Fi and mobile are both reported and
	 * both disconnected.
	 */
	private static boolean isUpdate = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

		// This branch is skipped when either NetworkInfo is null, for example on a device with no
		// mobile radio, so control falls through to the sync branches.
		if ((wifiNetInfo != null && !wifiNetInfo.isConnected()) && (mobNetInfo != null && !mobNetInfo.isConnected())) {
			isUpdate = false;
		} else if (!isUpdate) {
			isUpdate = true;
			LogUtils.log(NetworkChangeReceiver.class.getSimpleName(), "网络up切换同步session");
			SessionManager.getInstance().syncSession();
		} else if (activeInfo != null && networkInfo != null && activeInfo.getType() != networkInfo.getType()) {
			LogUtils.log(NetworkChangeReceiver.class.getSimpleName(), "网络切换同步session");
			SessionManager.getInstance().syncSession();
		}
	}
}
