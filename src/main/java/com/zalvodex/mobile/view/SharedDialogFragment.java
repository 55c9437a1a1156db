/*
 * A share sheet for the item described by a SharedRequestParams, offering a text message, a
 * bestfriend button (scene 0), a morefriend button (scene 1) and cancel. newInstance puts the
 * params into the fragment arguments and fills a static SharedPreferences handle. initDialogView
 * and onClick read both back: the first to hide buttons for each share kind, the second to route
 * each tap. Box shares are built locally from a SharedBoxBean; other kinds ask the server through
 * RequestHelper for message text or a link before handing it to ShareHelper.
 */
package com.zalvodex.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.SMSShareResponse;
import com.zalvodex.mobile.entity.SharedBoxBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.entity.WeiChatShareResponse;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ShareHelper;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import api.RequestHelper;
import app.network.ApiResponseListener;
import app.support.GlideHelper;

public class SharedDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the SharedRequestParams parcelable; newInstance writes it and both
     * initDialogView and onClick read it back on every use instead of caching it.
     */
    public static final String BUNDLE_KEY = "sharedkey";
    public static final String TAG = "SharedDialogFragment";
    private TextView mTxtShareSms;
    private TextView mTxtBestfriend;
    private TextView mTxtMorefriend;
    /**
     * Name of the private preferences file opened in newInstance; under SHARE_KEY it holds the
     * track switch state, and every reader treats a missing value as true.
     */
    public static final String SHARE_ADDRESS = "com.zalvodex.weixinshare";
    public static final String SHARE_KEY = "issharetrack";
    /**
     * Static, so it is shared by all instances and stays null until newInstance has run once; code
     * that reads it falls back to true when it is null.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Written together with scene only when a link request succeeds, recording the share kind and
     * scene of that request.
     */
    public static SharedEnum sharedEnum;
    public static int scene;

    /**
     * Inflates the share layout as the content of a translucent, untitled dialog, wires and
     * configures its views, then sizes the window.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTranslucentNoTitle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_winxin_shared, null);
        dialog.setContentView(view);
        initDialogView(view);
        initDialogStyle(dialog);
        return dialog;
    }

    /**
     * Closes on an outside touch, pins the sheet to the bottom with the slide animation and
     * stretches it to the full pixel width of the default display.
     */
    private void initDialogStyle(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.downtodown);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    private void initDialogView(View view) {
        mTxtShareSms = view.findViewById(R.id.txt_share_sms);
        mTxtBestfriend = view.findViewById(R.id.txt_share_bestfriend);
        mTxtMorefriend = view.findViewById(R.id.txt_share_morefriend);
        RelativeLayout layoutTrack = view.findViewById(R.id.layout_share_track);
        Switch cb = view.findViewById(R.id.checkbox_sharetract);
        TextView txtCancel = view.findViewById(R.id.txt_share_cancel);
        mTxtShareSms.setOnClickListener(this);
        mTxtBestfriend.setOnClickListener(this);
        mTxtMorefriend.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // Each toggle is committed at once so the choice outlives this dialog and is what
        // sendShareUrlRequest later reads; nothing is saved while the static preferences are null.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean(SHARE_KEY, b).commit();
                }
            }
        });
        // With no arguments or no params the layout keeps its defaults, with every button and the
        // track row visible.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        SharedRequestParams params = bundle.getParcelable(BUNDLE_KEY);
        if (params == null) return;
        // Among the listed kinds, SMS stays visible only for Box and Poi, the track row only for
        // the two single-trip kinds, and only Poi hides the morefriend button; unlisted kinds keep
        // everything.
        switch (params.getSharedEnum()) {
            case SingleTripNoTrack:
            case SingleTripYesTrack:
                mTxtShareSms.setVisibility(View.GONE);//隐藏短信
                // The switch starts from the saved value, or checked when nothing was saved or the
                // preferences are not open.
                boolean isChecked = false;
                if (sharedPreferences != null) {
                    isChecked = sharedPreferences.getBoolean(SHARE_KEY, true);
                } else {
                    isChecked = true;
                }
                cb.setChecked(isChecked);
                break;
            case DayTripTrack:
                mTxtShareSms.setVisibility(View.GONE);//隐藏短信
                layoutTrack.setVisibility(View.GONE);
                break;
            case SharedTripMoreDay:
                mTxtShareSms.setVisibility(View.GONE);//隐藏短信
                layoutTrack.setVisibility(View.GONE);
                break;
            case Box:
                layoutTrack.setVisibility(View.GONE);
                break;
            case TourRecord:
                mTxtShareSms.setVisibility(View.GONE);//隐藏短信
                layoutTrack.setVisibility(View.GONE);
                break;
            case Poi://POI没有朋友圈分享
                mTxtMorefriend.setVisibility(View.GONE);
                layoutTrack.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Creating the fragment here rather than through the constructor is what supplies the
     * arguments and preferences the rest of the class relies on. params and its share kind must be
     * non-null, since equals is called on the kind directly. Day-trip and single-trip kinds also
     * log an analytics event through MobclickAgent.
     */
    public static SharedDialogFragment newInstance(Context context, SharedRequestParams params) {
        SharedDialogFragment fragment = new SharedDialogFragment();
        sharedPreferences = context.getSharedPreferences(SHARE_ADDRESS, Context.MODE_PRIVATE);
        SharedEnum sharedEnum = params.getSharedEnum();
        if (sharedEnum.equals(SharedEnum.DayTripTrack)) {
            MobclickAgent.onEvent(context, "5travelshare24");
        }
        if (sharedEnum.equals(SharedEnum.SingleTripYesTrack) || sharedEnum.equals(SharedEnum.SingleTripNoTrack)) {
            MobclickAgent.onEvent(context, "5sharetravel");
        }
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY, params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Box shares need a SharedBoxBean, and without one every tap, cancel included, is ignored;
     * with one, every button except cancel first needs NetworkUtils.checkNetwork to pass. Other
     * kinds skip both checks and go to the server requests.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        SharedRequestParams params = bundle.getParcelable(BUNDLE_KEY);
        if (params == null) return;
        if (params.getSharedEnum() == SharedEnum.Box) {
            if (params.getSharedBoxBean() == null) {
                return;
            }
            if (view.getId() != R.id.txt_share_cancel && !NetworkUtils.checkNetwork()) {
                return;
            }
        }
        if (params.getSharedEnum() == SharedEnum.Box) {
            SharedBoxBean bean = params.getSharedBoxBean();

            int id = view.getId();
            if (id == R.id.txt_share_sms) {
                String title = bean.getTitle();
                String content = bean.getContent();
                String url = bean.getUrl();
                this.dismiss();
                // Joins title and content with a full-width comma, then adds a space and the URL:
                // title A, content B and URL U give "A，B U".
                ShareHelper.shareText(getActivity(), title + "，" + content + " " + url);
            } else if (id == R.id.txt_share_bestfriend || id == R.id.txt_share_morefriend) {
                boxShared(view, bean);
            } else if (id == R.id.txt_share_cancel) {
                this.dismiss();
            }
        } else {
            int id = view.getId();
            if (id == R.id.txt_share_sms) {//分享短信
                sendShareSmsRequest(params);
            } else if (id == R.id.txt_share_bestfriend || id == R.id.txt_share_morefriend) {//分享朋友、朋友圈
                // Passes 1 for the morefriend button and 0 for bestfriend, the same scene values
                // boxShared uses.
                sendShareUrlRequest(params, view.getId() == R.id.txt_share_morefriend ? 1 : 0);
            } else if (id == R.id.txt_share_cancel) {
                this.dismiss();
            }
        }
    }

    /**
     * An empty URL closes the dialog with an error toast. With an image URL, the progress
     * indicator stays up until Glide calls back. Either callback hides it and closes the dialog;
     * onLoadFailed shares the link without the image. dismissAllowingStateLoss is used because
     * the callbacks can arrive after the state is saved.
     */
    private void boxShared(View view, final SharedBoxBean box) {
        if (TextUtils.isEmpty(box.getUrl())) {
            this.dismiss();
            ToastUtils.showToast("数据错误,分享失败");
            return;
        }
        // 1 = 朋友圈, 0 = 好友
        final int shareScene = view.getId() == R.id.txt_share_morefriend ? 1 : 0;
        if (!TextUtils.isEmpty(box.getImgUrl())) {
            ProgressDialogUtils.showProgress(getActivity());
            GlideHelper.with(this).asBitmap().load(box.getImgUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ProgressDialogUtils.dismissProgress();
                    SharedDialogFragment.this.dismissAllowingStateLoss();
                    ShareHelper.shareWebLink(getActivity(), box.getTitle(), box.getContent(), box.getUrl(), shareScene);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ProgressDialogUtils.dismissProgress();
                    SharedDialogFragment.this.dismissAllowingStateLoss();
                    // With a null bitmap the dialog still closes, but no share is sent.
                    if (resource != null)
                        ShareHelper.shareWebLinkWithImage(getActivity(), box.getTitle(), box.getContent(), box.getUrl(), resource, shareScene);
                }
            });
        } else {
            this.dismissAllowingStateLoss();
            ShareHelper.shareWebLink(getActivity(), box.getTitle(), box.getContent(), box.getUrl(), shareScene);
        }
    }

    /**
     * Asks the server for message text for this share kind. Extra is the share bean serialized
     * with Gson, or null when there is none. mTxtBestfriend is disabled while the request runs and
     * enabled again in stopLoadingDelayed. The request is also passed this fragment.
     */
    public void sendShareSmsRequest(SharedRequestParams param) {

        LogUtils.info(TAG, param.toString());

        String extra = null;
        if (param.getSharedBean() != null) {
            extra = new Gson().toJson(param.getSharedBean());
        }
        int type = param.getSharedEnum().getType();

        if (mTxtBestfriend != null) {
            mTxtBestfriend.setEnabled(false);
        }

        RequestHelper.sendSmsShare(type, extra, new ApiResponseListener<SMSShareResponse>(getActivity()) {
            @Override
            public void stopLoadingDelayed(int time) {
                super.stopLoadingDelayed(time);
                if (mTxtBestfriend != null) {
                    mTxtBestfriend.setEnabled(true);
                }
            }

            @Override
            public void onDataReceived(int what, SMSShareResponse response) {
                if (response == null) return;
                // Only error code 0 with a non-empty message closes the dialog and shares the
                // text; any other answer leaves the dialog open with no toast.
                if (response.getNtspheader().getErrcode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                    SharedDialogFragment.this.dismissAllowingStateLoss();
                    LogUtils.info(TAG, response.toString());
                    ShareHelper.shareText(getActivity(), response.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<SMSShareResponse> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("分享失败");
            }
        }, this);
    }

    /**
     * Requests a share link for the given scene and shares the returned title, description and
     * URL, with a thumbnail when params has one. mTxtMorefriend is disabled until
     * stopLoadingDelayed runs.
     */
    public void sendShareUrlRequest(final SharedRequestParams param, final int scene) {
        if (mTxtMorefriend != null) {
            mTxtMorefriend.setEnabled(false);
        }

        LogUtils.info(TAG, param.toString());
        LogUtils.info(TAG, "scene:" + scene);
        int type = param.getSharedEnum().getType();
        boolean isChecked = true;
        if (sharedPreferences != null) {
            isChecked = sharedPreferences.getBoolean(SHARE_KEY, true);
        }
        // The saved switch decides whether the track goes along: SingleTripYesTrack with the
        // switch off sends SingleTripNoTrack's type, while with it on or never saved the type is
        // unchanged.
        if (type == SharedEnum.SingleTripYesTrack.getType() && !isChecked) {
            type = SharedEnum.SingleTripNoTrack.getType();
        }
        String extra = null;
        if (param.getSharedBean() != null) {
            extra = new Gson().toJson(param.getSharedBean());
        }
        RequestHelper.sendShareUrl(type, param.getDataid(), param.getVehicleid(), extra, new ApiResponseListener<WeiChatShareResponse>(getActivity()) {
            @Override
            public void stopLoadingDelayed(int time) {
                super.stopLoadingDelayed(time);
                if (mTxtMorefriend != null) {
                    mTxtMorefriend.setEnabled(true);
                }
            }

            @Override
            public void onDataReceived(int what, final WeiChatShareResponse response) {
                if (response == null) return;
                // The link is shared only on error code 0 with a non-empty URL, and its title and
                // description come from the response, not from params.
                if (response.getNtspheader().getErrcode() == 0 && !TextUtils.isEmpty(response.getUrl())) {
                    LogUtils.info(TAG, response.toString());
                    sharedEnum = param.getSharedEnum();
                    SharedDialogFragment.scene = scene;
                    // With no thumbnail URL the link is shared at once; otherwise both the share
                    // and the dismissal wait for onResourceReady to deliver the bitmap.
                    if (TextUtils.isEmpty(param.getThumbUrl())) {
                        ShareHelper.shareWebLink(getActivity(), response.getTitle(), response.getDescription(), response.getUrl(), scene);
                        SharedDialogFragment.this.dismissAllowingStateLoss();
                    } else {
                        GlideHelper.with(SharedDialogFragment.this)
                                .asBitmap()
                                .load(param.getThumbUrl())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        ShareHelper.shareWebLinkWithImage(getActivity(), response.getTitle(), response.getDescription(), response.getUrl(), resource, scene);
                                        SharedDialogFragment.this.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }


                }
            }

            @Override
            public void onFailed(int what, Response<WeiChatShareResponse> response) {
                super.onFailed(what, response);
                ToastUtils.showToast("分享失败");
            }
        }, this);
    }

    /**
     * Any Exception thrown by super.show is caught and ignored, so callers of show receive no
     * exception from it.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }
}
