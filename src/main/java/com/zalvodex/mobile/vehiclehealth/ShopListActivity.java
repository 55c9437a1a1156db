/*
 * Loads a web page from the url intent extra and titles the toolbar with the switchname extra;
 * appendUrl adds the stored url to the builder the base page class passes in.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.os.Bundle;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.utils.LogUtils;

public class ShopListActivity extends BaseWebPageActivity {

	private String url;
	private String switchname;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url=getIntent().getStringExtra("url");
		this.switchname = getIntent().getStringExtra("switchname");
		LogUtils.log("BaseWebPage", "商家列表："+this.url);
		setToolbarTitle(this.switchname);
	}

	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		return url.append(this.url);
	}
}
