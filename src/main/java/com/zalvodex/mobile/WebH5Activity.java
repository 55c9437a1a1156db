/*
 * Web page screen built on BaseWebPageActivity. startWebH5Page packs the URL, an optional title
 * and two flags into intent extras. onCreate reads them into fields before super.onCreate runs, so
 * appendUrl and isSupportShare already return the passed values. The toolbar shows the passed
 * title when isAlwaysDefaultTitle is set, and otherwise the loaded page's own title. Either one
 * falls back to an empty title.
 */
package com.zalvodex.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/old/WebH5Activity")
public class WebH5Activity extends BaseWebPageActivity {

    private static final String EXTRA_URL = "extra_h5_url";
    private static final String EXTRA_TITLE = "extra_h5_title";
    private static final String EXTRA_IS_ALWAYS_DEFAULT_TITLE = "extra_h5_is_always_default_title";
    private static final String EXTRA_IS_SHARE = "extra_h5_is_share";

    private String urlH5;
    private String title;
    private boolean isAlwaysDefaultTitle;
    private boolean isSupportShare;

    /**
     * Both flags are stored as extras; a null title leaves the toolbar to the page or the base
     * class.
     */
    public static void startWebH5Page(@NonNull Context context, String title, boolean isAlwaysDefaultTitle, @NonNull String urlH5, boolean isSupportShare) {
        Intent intent = new Intent(context, WebH5Activity.class);
        intent.putExtra(EXTRA_URL, urlH5);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IS_ALWAYS_DEFAULT_TITLE, isAlwaysDefaultTitle);
        intent.putExtra(EXTRA_IS_SHARE, isSupportShare);
        context.startActivity(intent);
    }

    @Override
    public StringBuilder appendUrl(StringBuilder urlBuilder) {
        // An empty or null URL leaves the builder unchanged.
        if (!TextUtils.isEmpty(urlH5)) {
            urlBuilder.append(urlH5);
        }
        return urlBuilder;
    }

    @Override
    public boolean isSupportShare() {
        return isSupportShare;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so every override already sees them.
        urlH5 = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        isAlwaysDefaultTitle = getIntent().getBooleanExtra(EXTRA_IS_ALWAYS_DEFAULT_TITLE, false);
        isSupportShare = getIntent().getBooleanExtra(EXTRA_IS_SHARE, false);

        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        // Unless the default title is forced, the inherited h5Title replaces the passed title.
        if (!isAlwaysDefaultTitle && !TextUtils.isEmpty(h5Title)) {
            setToolbarTitle(h5Title);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void webClientOnPageFinished(WebView view, String url) {
        super.webClientOnPageFinished(view, url);
        // For example, with isAlwaysDefaultTitle true and no title passed, the toolbar title
        // becomes empty.
        if (isAlwaysDefaultTitle) {
            setToolbarTitle(!TextUtils.isEmpty(title)?title:"");
        } else {
            String title = view.getTitle();
            setToolbarTitle(!TextUtils.isEmpty(title)?title:"");
        }
    }
}
