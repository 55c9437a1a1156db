/*
 * Base screen for web pages. onCreate sets up the WebView with JavaScript, file access, zoom, DOM
 * storage and no cache, attaches PageWebViewClient, and starts location updates that subclasses
 * receive through onLocationReceived. A load error sets pageLoaded to false, so the next
 * onPageFinished hides the WebView before the flag resets to true. The back key and the title-bar
 * back button step through web history before the screen finishes.
 */
package com.zalvodex.mobile.vehiclelife;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.SuggestionAndFeedbackActivity;
import location.LocationHelper;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PhoneUtil;

public abstract class BaseWebPageActivity extends BaseActivity {
	private LocationHelper locationHelper;
	/**
	 * Stays true unless onReceivedError clears it. onPageFinished reads it and then resets it.
	 */
	protected boolean pageLoaded = true;
	public WebView webView;
    protected String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968628);
		
		webView = (WebView) findViewById(R.id.webview);
		onLoading();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true); 
		webView.requestFocus();
		webView.setWebViewClient(new PageWebViewClient(this));
		startLocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		titleBar.setRightImage(2130837631, new BackClickListener(this));
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the page with an empty document as the screen is destroyed.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	}

	protected void startLocation() {
		if(webView!=null){
			// Created only once; later calls to startLocation reuse and restart the same helper.
			// Nothing happens if the WebView is absent.
			if(locationHelper==null)
				locationHelper = new LocationHelper(this,new LocationCallback(this));
			locationHelper.start();
		}
	}
	
	protected abstract void onLocationReceived(double lng,double lat);

	//关闭当前页面
	protected void closePage() {
		finish();
	}
	
	
	/**
	 * Returns true for tel: links after handing them to PhoneUtil.dial. Any other url returns
	 * false.
	 */
	protected boolean shouldHandleTel(WebView view, String url) {
		if (url.startsWith("tel:")) {
			PhoneUtil.dial(this, url);
			return true;
		}
		return false;
	}

	protected void updateBackButton(WebView view) {
		if(view==null||titleBar==null)return;
		if (view.canGoBack()) {
			// Suggestion and feedback pages get no back button, even when the WebView has history.
			if(!(BaseWebPageActivity.this instanceof SuggestionAndFeedbackActivity)&&titleBar!=null){
				titleBar.setLeftButton("返回", new GoBackClickListener(this,view));
			}
		} else {
			// With no history left, the left button is cleared to empty text and no listener.
			if(titleBar!=null)titleBar.setLeftButton("", null);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	protected void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		LogUtils.debug("BaseWebPageActivity",(Object) ("onReceivedError-->"+errorCode));
		onNetworkError(new ReloadListener(this));
		pageLoaded = false;
	}

	protected void onPageFinished(WebView view, String url) {
		if(pageLoaded){
			webView.setVisibility(WebView.VISIBLE);
		}else{
			webView.setVisibility(WebView.GONE);
		}
		// The reset means one error hides only the page that finishes right after it.
		pageLoaded = true;
		endLoading();
		updateBackButton(webView);
	}
}
