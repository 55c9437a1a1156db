/*
 * Loads a web page whose address comes from the "NotifyDetailUrl" intent extra and exposes a
 * "navcallback" JavaScript object to it. When the page calls onNav with "longitude|latitude|name",
 * this starts StartNavActivity to route from the current start coordinates to that place.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.vehiclelife.StartNavActivity;

public class VehicleWebDetailAct extends BaseWebPageActivity {

	private String[] locations;
	private String url;

	@Override public StringBuilder appendUrl(StringBuilder sb) {
		// The URL is read from the intent once and then reused from the field.
		if(url == null || url.isEmpty()) {
			Intent intent = getIntent();
			if (intent != null) {
				url = intent.getStringExtra("NotifyDetailUrl");
			}
		}
		sb.append(url);
		return sb;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pages call this object as "navcallback"; only methods marked @JavascriptInterface are
		// visible to them.
		wev_abwp_page.addJavascriptInterface(new NavInterface(this), "navcallback");
	}

	public class NavInterface {
		public NavInterface(Context context) {
		}

		/** param: "经度|纬度|地点名称" */
		@JavascriptInterface public void onNav(String param) {
			// A limit of -1 keeps empty trailing fields, so "120.1|30.2|" still gives three parts
			// with an empty name. Index 0 is longitude and index 1 is latitude.
			locations = param.split("\\|", -1);
			Intent intent = new Intent(VehicleWebDetailAct.this, StartNavActivity.class);
			intent.putExtra("startLat", startLat + "");
			intent.putExtra("startLng", startLng + "");
			intent.putExtra("endLat", locations[1]);
			intent.putExtra("endLng", locations[0]);
			intent.putExtra("spacename", locations[2]);
			startActivity(intent);
		}
	}
}
