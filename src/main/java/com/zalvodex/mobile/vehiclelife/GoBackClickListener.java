/*
 * Click handler that moves the given WebView back one history step. BaseWebPageActivity installs
 * it only while canGoBack is true.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.View;
import android.webkit.WebView;

class GoBackClickListener implements View.OnClickListener{
	final BaseWebPageActivity activity;
	final WebView webView;
	
	GoBackClickListener(BaseWebPageActivity activity,WebView webView){
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.goBack();
	}
	
}
