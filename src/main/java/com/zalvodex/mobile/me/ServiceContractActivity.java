/*
 * Shows the service agreement by loading an HTML page bundled in the app's assets into a WebView
 * with a white background.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalvodex.mobile.BaseActivity;

/**
 * 服务协议
 */
public class ServiceContractActivity extends BaseActivity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_contract);
		webView = findViewById(R.id.wev_asc_page);
		this.webView.setBackgroundColor(Color.WHITE);
		this.webView.loadUrl("file:///android_asset/legal.html");
	}
}
