/*
 * Builds a toolbar and a script-enabled WebView in onCreate and routes the WebView's callbacks to
 * the overridable webClient hooks. It reads a last known position, and in onPostCreate it loads
 * the address from appendUrl. The title of the page flows from the WebView into h5Title, which
 * sharing uses as its subject. Back first walks the WebView's history before leaving the screen.
 */
package com.zalvodex.mobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * A screen that shows one web page in wev_abwp_page under a toolbar. Subclasses give the address
 * through appendUrl, which is read once after onCreate. startLat/startLng hold the last known device
 * position at creation (0 when none is known). With isSupportShare the toolbar offers sharing the
 * page's address.
 */
public abstract class BaseWebPageActivity extends AppCompatActivity {

    protected WebView wev_abwp_page;
    /** The title of the last page loaded, or null before the first one. */
    protected String h5Title;
    /**
     * Both stay 0 when neither location permission is granted or no enabled provider has a fix.
     */
    protected double startLat;
    protected double startLng;

    private String toolbarTitle;
    private TextView txtToolbarTitle;

    /**
     * Receives an empty builder and returns the one holding the full address; it is called once,
     * from onPostCreate.
     */
    public abstract StringBuilder appendUrl(StringBuilder url);

    /**
     * Read once in onCreate, so overriding it to return true is what adds the share menu.
     */
    public boolean isSupportShare() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_page);
        // The layout's own toolbar replaces the theme's action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Toolbar toolbar = findViewById(R.id.tlb_abwp_toolbar);
        // The navigation icon behaves like the back key, so it steps back through page history
        // first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (isSupportShare()) {
            toolbar.inflateMenu(R.menu.menu_base_web_page);
            // Menu clicks from the toolbar go through onOptionsItemSelected, so sharing is handled
            // in one place.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
        txtToolbarTitle = findViewById(R.id.txt_abwp_title);
        // Shows a title that setToolbarTitle stored before the view existed.
        txtToolbarTitle.setText(toolbarTitle);

        wev_abwp_page = findViewById(R.id.wev_abwp_page);
        WebSettings settings = wev_abwp_page.getSettings();
        // Scripts and DOM storage are on for pages that need them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wev_abwp_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; false lets it
                // load in place.
                return webClientShouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The hook runs after the default handling; the base hook stores the document
                // title.
                webClientOnPageFinished(view, url);
            }
        });
        wev_abwp_page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles can arrive before the page finishes, so h5Title may be set twice for one
                // page.
                h5Title = title;
            }
        });
        // Runs in onCreate, before onPostCreate, so appendUrl can already use startLat and
        // startLng.
        readLastLocation();
    }

    /** The page loads once the subclass's onCreate has set what appendUrl reads. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        wev_abwp_page.loadUrl(appendUrl(new StringBuilder()).toString());
    }

    /** May be called before onCreate; the title is shown once the toolbar exists. */
    public void setToolbarTitle(String title) {
        toolbarTitle = title;
        if (txtToolbarTitle != null) {
            txtToolbarTitle.setText(title);
        }
    }

    /** tel: links go to the dialer; every other link loads in the page. */
    public boolean webClientShouldOverrideUrlLoading(WebView view, String url) {
        // The prefix check is case-sensitive, and a null link falls through to normal loading.
        if (url != null && url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        return false;
    }

    public void webClientOnPageFinished(WebView view, String url) {
        h5Title = view.getTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_abwp_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // The subject is null if no title has arrived yet.
            send.putExtra(Intent.EXTRA_SUBJECT, h5Title);
            // Shares the address showing now, which after in-page navigation can differ from the
            // one first loaded.
            send.putExtra(Intent.EXTRA_TEXT, wev_abwp_page.getUrl());
            startActivity(Intent.createChooser(send, getString(R.string.web_page_share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has found the view.
        if (wev_abwp_page != null && wev_abwp_page.canGoBack()) {
            wev_abwp_page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wev_abwp_page != null) {
            // Loading an empty document clears the page that was showing.
            wev_abwp_page.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private void readLastLocation() {
        // Returns only when both fine and coarse location are denied; either one is enough to go
        // on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only enabled providers are asked, in the order returned; the first non-null fix wins.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                startLat = location.getLatitude();
                startLng = location.getLongitude();
                return;
            }
        }
    }
}
