package com.zalvodex.mobile.amap.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The map app chosen to take over from the e-dog: 0 none, 1 AMap, 2 Baidu Map. */
public class MapAppSelection {

	private final SharedPreferences preferences;

	private MapAppSelection(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("map_app", Context.MODE_PRIVATE);
	}

	public static MapAppSelection getInstance(Context context) {
		return new MapAppSelection(context);
	}

	public int getSelectedApp() {
		return preferences.getInt("selected_app", 0);
	}
}
