/*
 * Opens a web page whose URL comes from the launching intent's "NotifyDetailUrl" extra. When the
 * "messagelostype" extra is "1", the page gets a JavaScript object named "navcallback", and its
 * onNav call starts StartNavActivity. The route runs from the activity's start coordinates to a
 * place the page supplies.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.vehiclelife.StartNavActivity;

public class SystemWebDetailAct extends BaseWebPageActivity {
	private String url;
	private String[] locations;
	private String type;

	@Override
	public StringBuilder appendUrl(StringBuilder builder) {
		return builder.append(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		url = intent != null ? getIntent().getStringExtra("NotifyDetailUrl")
				: "";
		type = intent != null ? getIntent().getStringExtra("messagelostype")
				: "";
		if (type != null && type.trim().equals("1")) {
			wev_abwp_page.addJavascriptInterface(
                    new NavJsBridge(this), "navcallback");
		}
	}

	public class NavJsBridge {
		public NavJsBridge(Context c) {
		}

		@JavascriptInterface
		public void onNav(String location) {
			// The page must pass at least three "|"-separated fields in the order longitude,
			// latitude, name. A limit of -1 keeps trailing empty fields, so "116.4|39.9|" gives
			// three parts with an empty name.
			locations = location.split("\\|", -1);
			Intent intent = new Intent(SystemWebDetailAct.this,
					StartNavActivity.class);
			// startLat and startLng are inherited from the base activity, and prefixing "" turns
			// them into strings for the extras.
			intent.putExtra("startLat", "" + startLat);
			intent.putExtra("startLng", "" + startLng);
			intent.putExtra("endLat", locations[1]);
			intent.putExtra("endLng", locations[0]);
			intent.putExtra("spacename", locations[2]);
			startActivity(intent);

		}
	}
}
