/*
 * Shows a notification detail page in a WebView, loading the URL passed under "NotifyDetailUrl"
 * with session parameters appended. initView inflates the layout, findViewById binds the views,
 * and initData configures the WebView and loads the page. The query carries the session id, a
 * SignUtils signature over the session id and zjid, and the vehicle id. If gathering these throws,
 * the URL is loaded as it stands.
 */
package com.zalvodex.mobile.me.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvodex.mobile.LosBaseFragment;
import com.zalvodex.mobile.R;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionInfoBean;
import com.zalvodex.mobile.utils.SignUtils;

@SuppressLint("InflateParams")
public class SystemDetailFragment extends LosBaseFragment {

	private TextView titleView, subtitleView, contentView;
	private WebView webView;
	private String url;
	/**
	 * Stays null until initData first runs; only on that pass is url read from the arguments.
	 */
	protected Bundle args;

	@Override
	protected void findViewById() {
		super.findViewById();

		titleView = (TextView) findViewById(R.id.notify_title);
		subtitleView = (TextView) findViewById(R.id.notify_subtitle);
		contentView = (TextView) findViewById(R.id.notify_content);
		webView = (WebView) findViewById(R.id.notify_webview);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		webView.getSettings().setJavaScriptEnabled(true);

		// getArguments must be non-null here, which holds when the fragment is opened by
		// SystemListFragment with setArguments.
		if (args == null) {
			args = getArguments();
			url = args.getString("NotifyDetailUrl");
		}
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new SystemDetailWebViewClient(this));
		// LOAD_NO_CACHE makes each load fetch the page again instead of reusing a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		try {
			SessionManager sm = SessionManager.getInstance();
			SessionInfoBean bean = sm.getSessionInfo();
			String zjid = bean.getZjid();
			String sessionid = bean.getSessionid();
			String vehicleid = sm.getVehicleInfo().getVehicleid();
			// The signed text is the session id, "@", then zjid, e.g. session "abc" and zjid "42"
			// give "abc@42".
			String sign = SignUtils.sign(sessionid + "@" + zjid);
			url = url + "?&apikey=YOUR_API_KEY" + "&sid="
					+ sessionid + "&sign=" + sign + "&vehicleid=" + vehicleid;
			webView.loadUrl(url);
		} catch (Exception e) {
			// url is reassigned only after every value is built, so an exception before that point
			// leaves the argument URL, which is loaded if present.
			Log.w("SystemDetailFragment", "Unable to build signed notify url", e);
			if (url != null) {
				webView.loadUrl(url);
			}
		}
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_notify, null);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The detail page has no use for the bar's right button, so it is hidden.
		actionBar.setRightButtonVisiable(View.INVISIBLE);
	}
}
