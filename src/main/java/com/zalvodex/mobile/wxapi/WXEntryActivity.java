/*
 * Receives WeChat SDK callbacks after a share. onCreate creates the IWXAPI and hands it the
 * launching intent. onReq only logs the request. onResp turns the result code into a message,
 * shows a toast unless the share succeeded, and records Umeng events for success and cancel
 * through reportShareEvent. The share type and scene are read from static fields of
 * SharedDialogFragment, not from the response, so those fields must hold the values for the share
 * being answered.
 */
package com.zalvodex.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.SharedDialogFragment;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and null before it runs.
     */
    public IWXAPI wxApi;

    /**
     * umeng分享事件统计
     */
    public void reportShareEvent(SharedEnum sharedEnum, int scene, int errCode) {
        // A null share type sends no event. The event name comes from the type, the scene and the
        // result. For example, DayTripTrack with ERR_OK and WXSceneSession gives
        // 5travelsharefriend24. A scene other than timeline or session, or a result code other
        // than ERR_OK or ERR_USER_CANCEL, leaves event null.
        if(sharedEnum == null) return;
        String event = null;
        try {
            switch (sharedEnum) {
                case SingleTripNoTrack:
                case SingleTripYesTrack:
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                            event = "5travelsharecircle";
                        } else if (scene == SendMessageToWX.Req.WXSceneSession) {
                            event = "5travelsharefriend";
                        }
                    } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        event = "5travelshareoff";
                    }
                    break;
                case DayTripTrack:
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                            event = "5travelsharecircle24";
                        } else if (scene == SendMessageToWX.Req.WXSceneSession) {
                            event = "5travelsharefriend24";
                        }
                    } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        event = "5travelshareoff24";
                    }
                    break;
                default:
                    break;
            }
            // TextUtils.isEmpty is true for null, so combinations that matched no event name are
            // skipped here.
            if(!TextUtils.isEmpty(event)) {
                MobclickAgent.onEvent(this, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //将微信回调分发到 onReq/onResp
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.log(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response finishes the activity at once, with no toast and no event.
        if(resp == null) {
            finish();
            return;
        }
        try {

            String result;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = getString(R.string.wxshare_err_auth_denied);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.wxshare_err_ok);
                    // Only success and user cancel reach reportShareEvent. Auth denied and any
                    // other code show a toast but record no analytics event.
                    reportShareEvent(SharedDialogFragment.sharedEnum, SharedDialogFragment.scene, resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.wxshare_err_user_cancel);
                    reportShareEvent(SharedDialogFragment.sharedEnum, SharedDialogFragment.scene, resp.errCode);
                    break;
                default:
                    result = getString(R.string.wxshare_err_default);
                    break;
            }

            // A successful share closes without a message. Every other code, user cancel included,
            // shows its string.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast(result);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
