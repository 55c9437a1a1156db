/*
 * Static helpers that start sharing flows. One opens the device's messaging app with a prefilled
 * SMS body. The others post a webpage card to WeChat through its open SDK, using either a
 * caller-supplied thumbnail or the app logo. Every failure is printed and swallowed, so callers
 * receive no result or error.
 */
package net.cyvolin.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.cyvolin.base.BaseApplication;

public class ShareUtils {

    public static String appendTimestamp(String prefix) {
      // With a null prefix, only the current time in milliseconds is returned. Otherwise the
      // digits are appended directly, as in "webpage" followed by the millis value.
      if (prefix == null) {
          return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    public static void shareBySms(Context context, String smsBody) {
        try {
            // ACTION_VIEW with the vnd.android-dir/mms-sms type opens an SMS composer with the
            // "sms_body" extra prefilled. If no app handles it, startActivity throws and the
            // exception is only printed.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", smsBody);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareWebpageDefault(
            Context context, String title, String description, String url, int scene) {
        // The logo is decoded from the application's resources, not from the passed context. The
        // scene value is passed through unchanged.
        Bitmap appLogo = BitmapFactory.decodeResource(
                BaseApplication.getInstance().getApplicationContext().getResources(),
                R.drawable.res_ic_app_logo);
        shareWebpageToWeChat(context, title, description, url, appLogo, scene);
    }

    public static void shareWebpageToWeChat(
            Context context,
            String title,
            String description,
            String url,
            @NonNull Bitmap appLogo,
            int scene) {
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID"); //自己的appId
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.setThumbImage(appLogo);
            msg.title = title;
            msg.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string only needs to be distinct per request. Two requests made in
            // the same millisecond get the same value.
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;
            // The boolean that sendReq returns is ignored. scene selects the destination, for
            // example the SDK's session or timeline constants.
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
