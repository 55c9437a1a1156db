/*
 * Shows the bundled moveCarHelp HTML page from the app's assets through BaseWebPageActivity.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class MoveCarHelpActivity extends BaseWebPageActivity{
	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		return url.append("file:///android_asset/moveCarHelp/moveCar-help.html");
	}
}
