/*
 * Activity with no view of its own that reads coordinates and a place label from its intent, hands
 * the end point to NaviLauncher and finishes at once.
 */
package com.zalvodex.mobile.vehiclelife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvodex.mobile.amap.entity.NaviParams;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

public class StartNavActivity extends Activity{
	/**
	 * Expects startLat, startLng, endLat, endLng and an optional name. Any empty coordinate cancels
	 * navigation silently, and only the end point is used.
	 */
	public void startNavigation(String... params){
		if(params != null){
			for(int i = 0; i < params.length && i < 4; i++){
				if(TextUtils.isEmpty(params[i])){
					return;
				}
			}
		}
		NaviParams naviParams = new NaviParams();
		if(params.length>=5 && !TextUtils.isEmpty(params[4])){
			// The label is split on a full-width comma; name and address are set only when there
			// are at least two parts, e.g. "Lot A，Main St" gives name "Lot A" and address "Main
			// St".
			String[] names = params[4].split("\\，");
			if(names!=null&&names.length>=2){
				naviParams.setName(names[0]);
				naviParams.setAddress(names[1]);
			}
		}
		// params[2] is the end latitude and params[3] the end longitude; a non-numeric value makes
		// parseDouble throw NumberFormatException.
		naviParams.setEndLat(Double.parseDouble(params[2]));
		naviParams.setEndLng(Double.parseDouble(params[3]));
		NaviLauncher.getInstance(this).navigate(naviParams);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		startNavigation(intent.getStringExtra("startLat"),
				intent.getStringExtra("startLng"),
				intent.getStringExtra("endLat"),
				intent.getStringExtra("endLng"),
				intent.getStringExtra("spacename"));
		finish();
	}
	
}
