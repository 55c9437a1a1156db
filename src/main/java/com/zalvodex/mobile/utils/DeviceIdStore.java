package com.zalvodex.mobile.utils;

import net.cyvolin.base.BaseApplication;

/**
 * Keeps the device id in the app's preference file, under "device_id".
 */
public class DeviceIdStore {

    public static void save(String deviceId) {
        PreferenceUtils.putStringPreference(BaseApplication.getInstance(), "device_id", deviceId);
    }
}
