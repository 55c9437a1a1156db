package com.zalvodex.mobile.amap.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The e-dog's stored settings: whether voice and camera alerts are on, and whether the first-run
 * defaults are still to be set.
 */
public class EdogPreferences {

	private static final int VOICE_ALERT = 1;
	private static final int CAMERA_ALERT = 2;

	private final SharedPreferences preferences;

	private EdogPreferences(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("edog", Context.MODE_PRIVATE);
	}

	public static EdogPreferences getInstance(Context context) {
		return new EdogPreferences(context);
	}

	public boolean isFirstSet() {
		return preferences.getBoolean("first_set", true);
	}

	public void setFirstSet(boolean firstSet) {
		preferences.edit().putBoolean("first_set", firstSet).apply();
	}

	public boolean isVoiceAlertEnabled() {
		return preferences.getBoolean("voice_alert", true);
	}

	public void setVoiceAlertEnabled(boolean enabled) {
		preferences.edit().putBoolean("voice_alert", enabled).apply();
	}

	public boolean isCameraAlertEnabled() {
		return preferences.getBoolean("camera_alert", true);
	}

	public void setCameraAlertEnabled(boolean enabled) {
		preferences.edit().putBoolean("camera_alert", enabled).apply();
	}

	/**
	 * The alerts the e-dog service plays, one bit each: 1 voice, 2 camera; 3 (both) is the type
	 * EdogsActivity starts with.
	 */
	public int getPlayType() {
		return (isVoiceAlertEnabled() ? VOICE_ALERT : 0) | (isCameraAlertEnabled() ? CAMERA_ALERT : 0);
	}
}
