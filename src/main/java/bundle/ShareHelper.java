/*
 * Sends share content to WeChat, QQ, SMS or the clipboard. shareFromBundle sends a ready link when
 * the bundle holds a title and url, and otherwise asks the server for the share text first.
 * shareSms either sends a given text or fetches one from the server. Server replies arrive in
 * ApiResponseListener callbacks. WeChat sends with images are built in Glide callbacks once the
 * bitmap is ready. Before each WeChat send, the code checks that WeChat is installed and shows a
 * toast if it is not.
 */
package bundle;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.SMSShareResponse;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.WeiChatShareResponse;
import com.zalvodex.mobile.event.SharedEvent;
import com.zalvodex.mobile.utils.BitmapUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import api.RequestHelper;
import app.network.ApiResponseListener;
import app.support.GlideHelper;
import qq.QqApi;

public class ShareHelper {

    /**
     * Used for system services, Glide, the request listeners and starting activities.
     */
    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    private String buildTransaction(final String type) {
        // Gives a label that changes every millisecond: "img" followed by the current millisecond
        // count. A null type yields the bare count.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void copyToClipboard(String copyurl) {
        // Null or empty text leaves the clipboard unchanged.
        if(TextUtils.isEmpty(copyurl)) return;
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", copyurl);
        cmb.setPrimaryClip(mClipData);
    }

    public void shareImageToWeChat(String imgUrl, final boolean isTimeline) {
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // If WeChat is missing, only a toast appears and no image is loaded.
            if (iwxapi.isWXAppInstalled()) {
                // 通过url获取到bitmap对象
                GlideHelper.with(context.getApplicationContext()).asBitmap()
                        .load(imgUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WXImageObject imageObject = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        // The 150×150 copy becomes the thumbnail bytes, while the full bitmap is
                        // the shared image.
                        Bitmap bmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        resource.recycle();
                        msg.thumbData = BitmapUtils.bitmapToByteArray(bmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        iwxapi.sendReq(req);
                    }
                });
            } else {
                ToastUtils.showToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToQq(final Activity context, Bundle bundle) {
        // Only the type and data id go to the server; the vehicle id and trip data are sent as
        // null.
        RequestHelper.requestWeChatShare(bundle.getInt("wxtypeid"), bundle.getString("wxdataid"), null,null,
                new ApiResponseListener<WeiChatShareResponse>(this.context) {
                    @Override
                    public void onDataReceived(int requestCode, final WeiChatShareResponse body) {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        // Title, summary and target link come from the server reply, not from the
                        // bundle.
                        params.putString("title", body.getTitle());
                        params.putString("summary", body.getDescription());
                        params.putString("targetUrl", body.getUrl());
                        QqApi
                                .create("YOUR_QQ_APP_ID", ShareHelper.this.context)
                                .share(context, params, null);
                    }
                }, this);
    }
    public void fetchAndSendSms(int smstypeid, String smsdata) {
        RequestHelper.requestSmsShare( smstypeid, smsdata,
                new ApiResponseListener<SMSShareResponse>(context) {
                    @Override
                    public void onDataReceived(int requestCode, final SMSShareResponse body) {
                        // Sends only when errcode is 0 and the text is non-empty; any other reply
                        // ends silently.
                        if (body != null && body.getNtspheader().getErrcode() == 0) {
                            if (!TextUtils.isEmpty(body.getMessage())) {
                                sendSms(body.getMessage());
                            }
                        }
                    }
                }, this);
    }
    /** 新建sms短信分享 */
    public void shareSms(Bundle bundle) {
        // A bundle from ShareBuilder.fillDefaults always takes the direct branch, because its
        // default text always contains at least a comma.
        if(  TextUtils.isEmpty(bundle.getString("smsmsg")) ) {
            fetchAndSendSms(bundle.getInt("smstypeid"), bundle.getString("smsdata"));
        } else
            sendSms(bundle.getString("smsmsg"));
    }

    public void sendSms(String text) {
        try {
            // "smsto:" with no number opens SMS with the text filled in and no recipient. A
            // missing SMS app raises an exception, which is only printed.
            Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", text);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void shareTripToWeChat(final boolean isTimeline, int type, final String dataId,
            final String vehicleId, String tripData, final String imgUrl) {
        int typeId = type;
        // When tracking is off in ShareBuilder, a with-track single trip is shared as the no-track
        // type instead.
        if (typeId == SharedEnum.SingleTripYesTrack.getType()
                && !ShareBuilder.trackEnabled) {
            typeId = SharedEnum.SingleTripNoTrack.getType();
        }
        RequestHelper.requestWeChatShare(typeId, dataId, vehicleId, tripData,
                new ApiResponseListener<WeiChatShareResponse>(this.context) {
                    @Override
                    public void onDataReceived(int requestCode, final WeiChatShareResponse body) {
                        // Shares the server's title, description and url together with the
                        // caller's image.
                        shareLinkWithLogo(isTimeline, body.getTitle(), body.getDescription(), body.getUrl(), imgUrl);
                    }
                }, this);
    }
    /**
     * The flag is passed on as isTimeline: true sends to the timeline scene, false to a chat
     * session.
     */
    public void shareFromBundle(boolean mWXSceneSession, Bundle bundle) {
        // Both title and url must be set to skip the server; content and image may be empty.
        if(!TextUtils.isEmpty(bundle.getString("wxtitle"))
                && !TextUtils.isEmpty(bundle.getString("wxurl"))) {
            shareLinkWithLogo(mWXSceneSession,bundle.getString("wxtitle"),bundle.getString("wxcontent"),
                    bundle.getString("wxurl"), bundle.getString("wximgUrl"));
        } else
            shareTripToWeChat(
                    mWXSceneSession, bundle.getInt("wxtypeid"),
                    bundle.getString("wxdataid"),
                    bundle.getString("vehicleid"),
                    bundle.getString("wxdata"),
                    bundle.getString("wximgUrl")
            );
    }

    private void shareLinkWithLogo(final boolean isTimeline, final String title,
    final String content, final String url, final String imgUrl) {
        GlideHelper.with(context.getApplicationContext())
                .asBitmap()
                .load(TextUtils.isEmpty(imgUrl)?R.mipmap.ic_launcher:imgUrl)
                .override(75, 75)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // When the image fails to load, the app logo stands in for the loaded image,
                        // and the share is still sent.
                        Context context = MyApplication.getInstance2().getApplicationContext();
                        Resources res = context.getResources();
                        Bitmap bmp = BitmapFactory.decodeResource(res,R.mipmap.ic_app_logo);
                        sendWebpage(title, content, url, bmp, isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
                        // SharedEvent is posted after every send attempt, even when WeChat was
                        // missing and only a toast appeared.
                        EventBus.getDefault().post(new SharedEvent());
                    }
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        sendWebpage(title, content, url, resource, isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
                        EventBus.getDefault().post(new SharedEvent());
                    }
                });
    }

    private void sendWebpage(String title, String description, String url, @NonNull Bitmap thumb, int scene) {
        try{
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // Checked on each send, so a missing WeChat shows the toast instead of sending.
            if(iwxapi.isWXAppInstalled()) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.setThumbImage(thumb);
                msg.title = title;
                msg.description = description;
                SendMessageToWX.Req request = new SendMessageToWX.Req();
                // Tagged with the bare millisecond count rather than through buildTransaction.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = msg;
                request.scene = scene;
                iwxapi.sendReq(request);
            } else {
                ToastUtils.showToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
