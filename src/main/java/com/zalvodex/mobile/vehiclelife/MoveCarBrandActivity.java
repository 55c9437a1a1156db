/*
 * Loads a web registration page in a WebView with JavaScript enabled, passing session values as
 * query parameters. onCreate builds the full URL into the url field once; the error retry and the
 * link check both read that field. A loading indicator runs from onCreate until onPageFinished,
 * and a load error shows the network-error view with a retry.
 */
package com.zalvodex.mobile.vehiclelife;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.StringUtils;

import net.cyvolin.database.entity.SessionInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

@SuppressLint("SetJavaScriptEnabled")
public class MoveCarBrandActivity extends BaseActivity {
    public WebView webView;
    public String appPhone;
    /**
     * Base address; onCreate appends the query string, so from then on this field holds the full
     * URL.
     */
    public String url = "https://appweb.carlife.example/movecar/register/index?";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        onLoading();
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                endLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Inside this callback, url is the activity field, not failingUrl, so a retry
                // reloads the full registration URL with a fresh loading indicator.
                onNetworkError(new ApiResponseListener.RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        if(!TextUtils.isEmpty(url)){
                            onLoading();
                            webView.loadUrl(url);
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose scheme and host match the base URL, ignoring case, load in this
                // WebView; all others go to an external app through ACTION_VIEW, and nothing
                // happens if none can handle them. Both paths return true, so the WebView never
                // navigates by itself, and a target with no host, such as a tel: link, always goes
                // external.
                Uri target = Uri.parse(url);
                Uri base = Uri.parse(MoveCarBrandActivity.this.url);
                if (base.getHost() != null
                        && base.getHost().equalsIgnoreCase(target.getHost())
                        && base.getScheme() != null
                        && base.getScheme().equalsIgnoreCase(target.getScheme())) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, target);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

        });
        // Each value stays empty unless it is read; any exception, such as a missing session, is
        // swallowed and keeps the values read before it. sign is StringUtils.md5 of sid + "@" +
        // zjid, e.g. of "abc@42" for sid "abc" and zjid "42".
        String sid = "";
        String zjid = "";
        String sign = "";
        String vehicleid = "";
        try {
            SessionManager sessionManager = SessionManager.getInstance();
            SessionInfoBean session = sessionManager.getSessionInfo();
            zjid = session.getZjid();
            sid = session.getSessionid();
            vehicleid = sessionManager.getCurrentVehicle().getVehicleid();
            sign = StringUtils.md5(sid + "@" + zjid);
            appPhone = session.getBindphone()[0];
        } catch (Exception e) {
        }
        url += "?&apikey=YOUR_API_KEY" + "&sid="
                + sid + "&sign=" + sign
                + "&vehicleid=" + vehicleid + "&appPhone=" + appPhone;
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        actionBar.setTitle("免费申请挪车牌");
        actionBar.setRightButtonIcon(R.drawable.button_menu_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return ret;
    }
}
