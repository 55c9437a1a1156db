package com.zalvodex.mobile.vehiclelife;

import android.content.Intent;

import setting.NaviSettingManager;

/** Opens the map app the user chose (1 AMap, 2 Baidu Map) in place of the e-dog screen. */
class DelayedMapLaunchTask implements Runnable {
	private final EdogsActivity activity;

	DelayedMapLaunchTask(EdogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String app = NaviSettingManager.getInstance(activity).getNaviType() == 1 ? "com.autonavi.minimap" : "com.baidu.BaiduMap";
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app);
		if (launch != null) {
			activity.startActivity(launch);
		}
		activity.finish();
	}
}
