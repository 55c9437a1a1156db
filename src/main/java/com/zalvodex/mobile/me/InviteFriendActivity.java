/*
 * Opens an invitation web page and lets its script ask the app to share. The page calls getMessage
 * on the bridge registered in onCreate, passing an ampersand-separated key=value string. The
 * bridge parses it into title, content, link, image URL and a flag, then posts shareWeixin to the
 * main thread. shareWeixin shares text only when there is no image URL. Otherwise it loads the
 * image as a bitmap and shares with it, falling back to a text share if loading fails.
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

@Route(path = "/old/InviteFriendActivity")
public class InviteFriendActivity extends BaseWebPageActivity {

    /**
     * isTimeLine reaches ShareHelper as 1 when true and 0 otherwise. A null or empty pic_url skips
     * image loading entirely.
     */
    private void shareWeixin(boolean isTimeLine, String title, String content, String link, String pic_url) {
        if (TextUtils.isEmpty(pic_url)) {
            ShareHelper.share(InviteFriendActivity.this, title, content, link,
                    isTimeLine ? 1 : 0);
        } else {
            GlideHelper.with(this)
                    .asBitmap()
                    .load(pic_url)
                    .into(new CustomTarget<Bitmap>() {
                        // Nothing to release here, because this target never stores the bitmap it
                        // is given.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        // A failed download still shares, just without a picture, so the page's
                        // request is not dropped.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareHelper.share(InviteFriendActivity.this, title, content, link,
                                    isTimeLine ? 1 : 0);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareHelper.shareWithImage(InviteFriendActivity.this, title, content, link, resource,
                                    isTimeLine ? 1 : 0);
                        }
                    });
        }
    }

    @Override
    public StringBuilder appendUrl(StringBuilder urlBuilder) {
        // The page address is appended to the caller's builder, and that same builder is returned.
        urlBuilder.append("https://appweb.carservice.example/APPInvite/");
        return urlBuilder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page script reaches the bridge under the name "messageListner". Only methods marked
        // @JavascriptInterface, here getMessage, are callable from it.
        wev_abwp_page.addJavascriptInterface(new InviteMessageBridge(this), "messageListner");
    }

    public class InviteMessageBridge {

        /**
         * The context argument is not kept; the bridge reaches the activity through its enclosing
         * instance.
         */
        public InviteMessageBridge(Context context) {

        }

        /**
         * Called by page script on the WebView's JavaBridge thread, not the main thread, so the
         * share is handed to the main thread.
         */
        @JavascriptInterface
        public void getMessage(String getUrl) {
            LogUtils.info("share involide!");
            // For "title=Hi&content=&flag=1", "content=" is skipped because its value would be
            // empty, as is any piece without "=". A repeated key keeps its last value, and values
            // are used as given, without URL decoding.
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
            // A missing or non-numeric flag makes parseInt throw here, so no share is attempted.
            // Only a value equal to 1 selects the timeline share.
            int flag = Integer.parseInt(jsonObject.get("flag"));
            boolean isTimeLine = flag == 1;
            // shareWeixin starts an image load and calls ShareHelper, so it is run on the main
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
