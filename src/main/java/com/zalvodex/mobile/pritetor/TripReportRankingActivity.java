/*
 * Web page screen that loads a leaderboard URL carrying the stored productid and registers a
 * JavaScript bridge named messageListner. The page calls either bridge method with a key=value
 * string; each method takes everything after the first '=' as an id and opens a user's home page
 * or a vehicle profile.
 */
package com.zalvodex.mobile.pritetor;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.overview.VehicleProfileAct;

/**
 * 车主排行榜
 */
public class TripReportRankingActivity extends BaseWebPageActivity {
	@Override
	public StringBuilder appendUrl(StringBuilder builder) {
		builder.append("https://appweb.example/Leaderboard?");
		// Reads from the private config preferences; when productid is missing an empty value is
		// appended.
		String productid = getSharedPreferences("config", Context.MODE_PRIVATE).getString(
				"productid", "");
		// The base URL already ends in '?', so the query begins with '&' and reads, for example,
		// ?&productid=p1.
		builder.append("&productid=" + productid);
		return builder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page's script must call the bridge by this exact name.
		wev_abwp_page.addJavascriptInterface(new JsBridge(this),
				"messageListner");
	}

	public class JsBridge{
		public JsBridge(Context context) {
		}

		@JavascriptInterface
		public void goToPersonalView(String strCode) {
			// For "uid=42" the id is "42"; with no '=' indexOf returns -1, so the whole string is
			// used as the id.
			String userId = strCode
					.substring(strCode.indexOf("=") + 1);
			UserHomePageActivity.launchFromActivity(TripReportRankingActivity.this, userId);
		}

		@JavascriptInterface
		public void goToPersonalVehicle(String strCode) {
			// Takes the id the same way as goToPersonalView, then opens the vehicle profile
			// instead of a user page.
			String vehicleId = strCode
					.substring(strCode.indexOf("=") + 1);
			VehicleProfileAct.launch(TripReportRankingActivity.this, vehicleId);
		}
	}
}
