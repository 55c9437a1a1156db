/*
 * Shows a web page and lets it open a bottom share sheet. The page calls getMessage on the bridge
 * registered as messageListner, passing one "&"-joined string. The fields are split and handed on
 * the UI thread to showDialog. showDialog builds the dialog once, keeps it in the dialog field and
 * rebinds its buttons to the new fields. Each share button checks the network and calls
 * shareWeixin, which shares with or without a loaded thumbnail and then dismisses that same
 * dialog.
 */
package com.zalvodex.mobile.vehiclelife;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ShareHelper;
import com.zalvodex.mobile.utils.ToastUtils;

import app.support.GlideHelper;
import com.zalvodex.mobile.utils.LogUtils;

public class ActivityZoneActivity extends BaseWebPageActivity {
    /** Receives share requests from the page as "&"-separated fields. */
    public class ShareJsBridge {
        /**
         * The context argument is not kept; the bridge reaches the activity through its enclosing
         * instance.
         */
        public ShareJsBridge(Context context) {
        }

        @JavascriptInterface
        public void getMessage(String str) {
            LogUtils.log("share involide!");
            // An empty message is ignored. For "T&C&P&U", split gives four fields that showDialog
            // reads as title T, content C, image P and share URL U. Split drops trailing empty
            // fields, so an empty share URL leaves fewer than the four fields showDialog indexes.
            if (!str.isEmpty()) {
                final String[] fields = str.split("&");
                // The page calls in on the WebView's bridge thread; the dialog is built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityZoneActivity.this.showDialog(fields);
                    }
                });
            }
        }
    }

    /**
     * Created lazily by showDialog and reused across calls. shareWeixin dismisses it, so
     * shareWeixin may only run after showDialog has created it.
     */
    private Dialog dialog;

    private void shareWeixin(final boolean flag, final String title, final String cont, final String url, final String pic) {
        // With no image URL, the page is shared at once without a thumbnail.
        if (TextUtils.isEmpty(pic)) {
            ShareHelper.shareWebPage(this, title, cont, url, flag ? 1 : 0);
            this.dialog.dismiss();
            return;
        }
        // The image is fetched as a bitmap asynchronously, and the dialog stays open until the
        // load succeeds or fails.
        GlideHelper.with(this).asBitmap().load(pic).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed image load still shares the page, only without a thumbnail.
                super.onLoadFailed(errorDrawable);
                ShareHelper.shareWebPage(ActivityZoneActivity.this, title, cont, url, flag ? 1 : 0);
                ActivityZoneActivity.this.dialog.dismiss();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ShareHelper.shareWebPageWithThumb(ActivityZoneActivity.this, title, cont, url, resource, flag ? 1 : 0);
                ActivityZoneActivity.this.dialog.dismiss();
            }
        });
    }

    @Override
    public StringBuilder appendUrl(StringBuilder builder) {
        builder.append("https://appweb.carlife.example/ActivityShare/ap?");
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page reaches getMessage through the JavaScript name messageListner; it is added
        // after super.onCreate has run.
        this.wev_abwp_page.addJavascriptInterface(new ShareJsBridge(this), "messageListner");
    }

    public void showDialog(String... contents) {
        // Field order: title, content, image URL, share URL
        final String title = contents[0];
        final String cont = contents[1];
        final String url = contents[3];
        final String pic = contents[2];
        // Window setup and the content layout happen only when the dialog is first created; later
        // calls reuse the same view.
        if (this.dialog == null) {
            this.dialog = new Dialog(this, R.style.CustomDialog);
            this.dialog.requestWindowFeature(1);
            this.dialog.setCanceledOnTouchOutside(true);
            Window win = this.dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = 80;
            lp.width = -1;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.downtodown);
            this.dialog.setContentView(R.layout.share_layout);
        }
        // Listeners are set again on every call, so the buttons capture the fields of the latest
        // message rather than those of the first.
        this.dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityZoneActivity.this.dialog.dismiss();
            }
        });
        this.dialog.findViewById(R.id.btn_wx_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument to shareWeixin is true here and false for the friend button,
                // and shareWeixin turns it into 1 or 0 for ShareHelper.
                if (NetworkUtils.isNetworkConnected()) {
                    ActivityZoneActivity.this.shareWeixin(true, title, cont, url, pic);
                } else {
                    ToastUtils.showToast("网络不给力哦!");
                }
            }
        });
        this.dialog.findViewById(R.id.btn_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected()) {
                    ActivityZoneActivity.this.shareWeixin(false, title, cont, url, pic);
                } else {
                    ToastUtils.showToast("网络不给力哦!");
                }
            }
        });
        // The width is reset to the display width each time the dialog is shown.
        Display screenDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogLayoutParams = this.dialog.getWindow().getAttributes();
        dialogLayoutParams.width = screenDisplay.getWidth();
        this.dialog.getWindow().setAttributes(dialogLayoutParams);
        this.dialog.show();
    }

    @Override
    public boolean isSupportShare() {
        return true;
    }
}
