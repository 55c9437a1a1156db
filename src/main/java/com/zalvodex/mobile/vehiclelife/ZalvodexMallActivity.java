/*
 * Loads a fixed mall web page through BaseWebPageActivity, with sharing switched on.
 */
package com.zalvodex.mobile.vehiclelife;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalvodex.mobile.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.BaseWebPageActivity;

/**
 * Reachable through the ARouter path "/old/ZalvodexMallActivity". The mall URL is logged before it
 * is returned.
 */
@Route(path = "/old/ZalvodexMallActivity")
public class ZalvodexMallActivity extends BaseWebPageActivity{
	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		url.append("https://mall.m.carlife.example/?");
		LogUtils.logUrl(url.toString());
		return url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isSupportShare() {
		return true;
	}
	/**
	 * Returns false for every URL, leaving link handling to whatever the base class does with that
	 * answer.
	 */
	@Override
	public boolean webClientShouldOverrideUrlLoading(WebView view,
			String url) {
		return false;
	}

}
