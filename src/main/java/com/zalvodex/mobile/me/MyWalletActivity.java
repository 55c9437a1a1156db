/*
 * Shows the wallet web page and lets its script request a share. Page script calls getMessage on
 * the bridge added in onCreate, passing an ampersand-separated key=value string. The bridge pulls
 * out title, content, link, image URL and flag, and queues shareWeixin on the main thread.
 * shareWeixin shares text directly when there is no image URL. Otherwise it downloads the image as
 * a bitmap, sharing with it on success and as text on failure.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.utils.ShareHelper;

import app.support.GlideHelper;

import com.zalvodex.mobile.utils.LogUtils;

import java.util.HashMap;

@Route(path = "/old/MyWalletActivity")
public class MyWalletActivity extends BaseWebPageActivity {
    @Override
    public StringBuilder appendUrl(StringBuilder urlBuilder) {
        // Appends the wallet page address to the caller's builder and returns that same builder.
        urlBuilder.append("https://wallet.m.carservice.example/Wallet/Index");
        return urlBuilder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page script reaches the bridge through the name "messageListner"; only methods marked
        // @JavascriptInterface are callable from it.
        wev_abwp_page.addJavascriptInterface(new WalletMessageBridge(this), "messageListner");
    }

    private void shareWeixin(boolean isTimeLine, String title, String content, String link, String pic_url) {
        // isTimeLine becomes 1 or 0 for ShareHelper. A null or empty pic_url shares without
        // loading anything.
        if (TextUtils.isEmpty(pic_url)) {
            ShareHelper.share(MyWalletActivity.this, title, content, link,
                    isTimeLine ? 1 : 0);
        } else {
            GlideHelper.with(this)
                    .asBitmap()
                    .load(pic_url)
                    .into(new CustomTarget<Bitmap>() {
                        // Empty because the bitmap goes straight to ShareHelper and this target
                        // keeps no reference to it.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        // An image failure falls back to a plain text share, so the request still
                        // goes out.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareHelper.share(MyWalletActivity.this, title, content, link,
                                    isTimeLine ? 1 : 0);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareHelper.shareWithImage(MyWalletActivity.this, title, content, link, resource,
                                    isTimeLine ? 1 : 0);
                        }
                    });
        }
    }

    public class WalletMessageBridge {
        /**
         * The context is unused; shareWeixin and runOnUiThread are reached through the enclosing
         * activity.
         */
        public WalletMessageBridge(Context context) {

        }

        /**
         * Runs on the WebView's JavaBridge thread, not the main thread, so the share is handed to
         * the main thread.
         */
        @JavascriptInterface
        public void getMessage(String getUrl) {
            LogUtils.info("share involide!");
            // For "title=Pay&link=&flag=0", only title and flag are kept. "link=" and pieces
            // without "=" are dropped, and a later duplicate key overwrites the earlier one.
            String datas[] = getUrl.split("&");
            HashMap<String, String> jsonObject = new HashMap<>();
            for (String data : datas) {
                int index = data.indexOf("=");
                if (!TextUtils.isEmpty(data) && index >= 0 && index != data.length() - 1) {
                    jsonObject.put(data.substring(0, index), data.substring(index + 1));
                }
            }
            String title = jsonObject.get("title");
            String content = jsonObject.get("content");
            String link = jsonObject.get("link");
            String imgUrl = jsonObject.get("imgUrl");
            // Without a numeric flag, parseInt throws and nothing is shared. Only a flag equal to
            // 1 sets isTimeLine.
            int flag = Integer.parseInt(jsonObject.get("flag"));
            boolean isTimeLine = flag == 1;
            // The share uses the activity and the image loader, so it is posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareWeixin(isTimeLine, title, content, link, imgUrl);
                }
            });
        }
    }
}
