/*
 * Loads a fixed web page from the bx.m host through BaseWebPageActivity, with sharing switched on.
 */
package com.zalvodex.mobile.vehiclelife;

import com.zalvodex.mobile.BaseWebPageActivity;

public class ZalvodexInsuracneActivity extends BaseWebPageActivity{
	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		return url.append("https://bx.m.carlife.example/?");
	}
	@Override
	public boolean isSupportShare() {
		return true;
	}
}
