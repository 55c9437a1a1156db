/*
 * Web page screen for one message link, passed in as the url extra, with sharing turned on. The
 * extra is read before super.onCreate, so url is already set for any appendUrl call made during
 * that call; appendUrl adds it to the given builder and returns that same builder.
 */
package com.zalvodex.mobile.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalvodex.mobile.BaseWebPageActivity;

public class MessageDetailWebPageActivity extends BaseWebPageActivity {

    private String url;

    public static void startMessageDetailActivity(Context context, String url) {
        Intent intent = new Intent(context, MessageDetailWebPageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public StringBuilder appendUrl(StringBuilder url) {
        url.append(this.url);
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);

        wev_abwp_page.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                // Titles contained in the current URL, such as a bare address, are skipped, so the
                // toolbar keeps its earlier text.
                if(titleStr!=null&& !wev_abwp_page.getUrl().contains(titleStr)){
                    setToolbarTitle(titleStr);
                }

            }
        });
    }

    @Override
    public boolean isSupportShare() {
        return true;
    }

}
