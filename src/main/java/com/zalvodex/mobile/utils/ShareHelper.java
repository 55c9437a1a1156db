/*
 * Sends a web link to WeChat through its open SDK, or hands text to the SMS app or to the
 * clipboard. Every WeChat variant ends in shareWebLinkWithImage, which builds the page object,
 * wraps it in a message, wraps that in a request and sends it. The variants differ only in whether
 * a thumbnail is passed. No state is held between calls.
 */
package com.zalvodex.mobile.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat (scene 0 a chat, 1 the moments, as SendMessageToWX.Req) with or
 * without a thumbnail, or a text by SMS. The app id is the same placeholder bundle.ShareHelper uses.
 */
public class ShareHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * A new API object is made on each call. When WeChat is not installed, a short toast is shown
     * and nothing is sent. The boolean from sendReq is not read, so callers get no sign of whether
     * the share went out.
     */
    public static void shareWebLinkWithImage(Context context, String title, String description, String url, Bitmap thumb, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A null thumb leaves the message without a thumbnail; every method without a Bitmap
        // parameter passes null here.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Puts the current millisecond clock after the fixed prefix, so shares made in different
        // milliseconds carry different transaction strings.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Passed through unchecked; the caller picks the target.
        req.scene = scene;
        api.sendReq(req);
    }

    public static void shareWebLink(Context context, String title, String description, String url, int scene) {
        // Variant without a thumbnail; share and shareWebPage both come through here.
        shareWebLinkWithImage(context, title, description, url, null, scene);
    }

    public static void share(Context context, String title, String description, String url, int scene) {
        shareWebLink(context, title, description, url, scene);
    }

    public static void shareWebPage(Context context, String title, String description, String url, int scene) {
        shareWebLink(context, title, description, url, scene);
    }

    public static void shareWithBitmap(Context context, String title, String description, String url, Bitmap thumb, int scene) {
        // shareWithBitmap, shareWithImage and shareWebPageWithThumb are identical entry points for
        // the thumbnail case.
        shareWebLinkWithImage(context, title, description, url, thumb, scene);
    }

    public static void shareWithImage(Context context, String title, String description, String url, Bitmap thumb, int scene) {
        shareWebLinkWithImage(context, title, description, url, thumb, scene);
    }

    public static void shareWebPageWithThumb(Context context, String title, String description, String url, Bitmap thumb, int scene) {
        shareWebLinkWithImage(context, title, description, url, thumb, scene);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Opens the SMS app with the text filled in.
     */
    public static void shareText(Context context, String text) {
        // The bare smsto: scheme names no recipient, so the user picks one. Unlike PhoneUtil.dial,
        // no new-task flag is added here, so the context must be one that can start activities
        // directly, such as an Activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }
}
