/*
 * Web page screen for user feedback. It appends the feedback page address to the base URL builder,
 * enables JavaScript and exposes FeedbackJsBridge to the page's scripts as the object named
 * feedback.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;

public class SuggestionAndFeedbackActivity extends BaseWebPageActivity {

	private final FeedbackJsBridge jsBridge = new FeedbackJsBridge(this);

	@Override
	public StringBuilder appendUrl(StringBuilder urlBuilder) {
		urlBuilder.append("https://appweb.example/advice/Feedback.aspx?");
		return urlBuilder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wev_abwp_page.getSettings().setJavaScriptEnabled(true);
		// Only methods annotated with @JavascriptInterface can be called from the page.
		wev_abwp_page.addJavascriptInterface(jsBridge, "feedback");
	}
	public class FeedbackJsBridge {
		public Context context;

		public FeedbackJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void goBackPage() {

		}

	}
}
