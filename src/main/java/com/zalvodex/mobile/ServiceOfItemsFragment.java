/*
 * Fragment showing the service contract. It sets the action bar title to "服务合约" and inflates the
 * app description layout without a parent. It then loads the bundled legal.html asset into that
 * layout's WebView on a white background.
 */
package com.zalvodex.mobile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 服务合约页面
 */

@SuppressLint("InflateParams")
public class ServiceOfItemsFragment extends BaseFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBar.setTitle("服务合约");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the container's layout params are not applied to the inflated view.
        // The class-level SuppressLint silences the lint warning about this.
        return inflater.inflate(R.layout.activity_app_description, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.WHITE);
        webView.loadUrl("file:///android_asset/legal.html");
    }
}
