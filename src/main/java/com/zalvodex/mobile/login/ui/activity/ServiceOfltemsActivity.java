/*
 * Web page screen whose URL is the bundled local asset legal.html, appended to the given builder.
 */
package com.zalvodex.mobile.login.ui.activity;

import com.zalvodex.mobile.BaseWebPageActivity;

public class ServiceOfltemsActivity extends BaseWebPageActivity {

	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		url.append("file:///android_asset/legal.html");
		return url;
	}
}
