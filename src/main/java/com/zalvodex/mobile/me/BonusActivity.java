/*
 * Web page screen for the points history that also registers a JavaScript bridge named
 * messageListner on its web view. When page scripts call messageListner.getMessage(text), the text
 * is written to the log under the BaseWebPage tag.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.utils.LogUtils;

/**
 * 历史积分
 */
public class BonusActivity extends BaseWebPageActivity {

    @Override
    public StringBuilder appendUrl(StringBuilder url) {
        url.append("https://appweb.example/newintegral?");
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wev_abwp_page.addJavascriptInterface(new JsMessageBridge(this), "messageListner");
    }

    public class JsMessageBridge {
        public JsMessageBridge(Context context) {

        }

        //这里写注入事件，js（ H5）中要调用的函数
        @JavascriptInterface
        public void getMessage(String hello) {
            // Only methods marked @JavascriptInterface can be called from the page's script.
            LogUtils.log("BaseWebPage", "---" + hello);
        }
    }
}
