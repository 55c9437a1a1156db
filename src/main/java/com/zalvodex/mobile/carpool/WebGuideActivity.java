/*
 * Shows the guide page for joining the mutual-travel scheme and lets its JavaScript request a
 * WeChat share. The page calls the bridge with one &-separated key=value string, which is parsed
 * into a map. The bridge reads title, content, link, imgUrl and flag from it and calls
 * shareWeixin. Without an image address shareWeixin shares text at once. Otherwise it loads the
 * image through Glide and shares the bitmap, or only text if the load fails.
 */
package com.zalvodex.mobile.carpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.utils.ShareHelper;

import app.support.GlideHelper;

import com.zalvodex.mobile.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/*********************************
 * [加入互助指南]
 *
 * 依据 js 的交互方式进行
 *********************************/
public class WebGuideActivity extends BaseWebPageActivity {

    /**
     * Appends the guide page address to the supplied builder and returns it unchanged otherwise.
     */
    @Override
    public StringBuilder appendUrl(StringBuilder sb) {
        sb.append("https://portal.example/mutualtravel/Rule");
        return sb;
    }

    /**
     * Exposes a new bridge on wev_abwp_page to JavaScript as messageListner, so the page reaches
     * getMessage through messageListner.getMessage(...).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置与js交互类
        wev_abwp_page.addJavascriptInterface(new GuideShareBridge(this), "messageListner");
    }

    /**
     * 分享定义类
     */
    public class GuideShareBridge {

        public GuideShareBridge(Context context) {
        }

        /**
         * 注意，方法上一定要加上前缀，否则无效
         * 由于 js传过来的数据会自动进行拼接相关数据，需要对数据进行切割拆分
         *
         * @param str 形如 title=标题&content=内容&link=链接&imgUrl=内容 的字符串
         */
        @JavascriptInterface
        public void getMessage(String str) {

            LogUtils.log("share involide!");
            // Throws on a null str; any & inside a value splits that value into a separate piece.
            String[] splits = str.split("&");

            Map<String, String> param = new HashMap<>();
            for (String split : splits) {

                int i = split.indexOf("=");
                // Pieces that are empty, lack '=', or end in '=' are dropped, so "title=" leaves
                // title missing from the map.
                if (TextUtils.isEmpty(split) || i < 0 || i == (split.length() - 1)) continue;
                // Splits on the first '=' only, so "link=m=n" stores link as "m=n"; a key given
                // twice keeps the second value.
                param.put(split.substring(0, i), split.substring(i + 1));
            }

            // A key that was never stored reads as null.
            String title = param.get("title");
            String content = param.get("content");
            String link = param.get("link");
            String imgUrl = param.get("imgUrl");
            // If flag is missing or not an integer, Integer.parseInt throws NumberFormatException
            // and no share begins; a value of 1 means true, any other number false.
            boolean flag = Integer.parseInt(param.get("flag")) == 1;

            shareWeixin(flag, title, content, link, imgUrl);
        }
    }

    /**
     * 微信分享
     */
    private void shareWeixin(final boolean flag, final String title, final String content, final String link, String imgUrl) {
        // TextUtils.isEmpty treats a null or empty imgUrl alike, giving a share with no picture.
        if (TextUtils.isEmpty(imgUrl)) {
            // The flag reaches ShareHelper as 1 when the page sent 1 and as 0 for any other
            // number.
            ShareHelper.share(this, title, content, link, flag ? 1 : 0);
        } else {
            // The image is fetched asynchronously, so the share runs later in one of the callbacks
            // below, after shareWeixin has returned.
            GlideHelper.with(this)
                    .asBitmap().load(imgUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // When the image fails to load, the share still goes ahead as text and
                            // link only.
                            ShareHelper.share(WebGuideActivity.this, title, content, link, flag ? 1 : 0);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareHelper.shareWithBitmap(WebGuideActivity.this, title, content, link, resource, flag ? 1 : 0);
                        }

                        // No cleanup needed, since this target passes the bitmap on and keeps no
                        // reference to it.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }
}
