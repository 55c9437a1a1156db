/*
 * Starts in-car navigation from an intent and then closes. It reads NaviParams from the launching
 * intent's "naviParams" extra, hands them to the NaviLauncher singleton when present, and finishes
 * right away without showing a layout.
 */
package com.zalvodex.mobile.amap.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;

public class AmapStartNaviActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		NaviParams params = getIntent().getParcelableExtra("naviParams");
		if (params != null)
			NaviLauncher.getInstance(this).startNavi(params);
		
		finish();
	}

}
