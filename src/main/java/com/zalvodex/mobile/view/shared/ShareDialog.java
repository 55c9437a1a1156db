/*
 * Shows a bottom sheet of share and action buttons, with the visible set chosen by an integer
 * style. The style comes from the fragment arguments or from a later update() bundle.
 * onViewCreated builds the ShareHelper, reads the arguments and calls initView, which finds and
 * wires every view and then calls showTargetStyle to reveal only the buttons for that style. Taps
 * go through onClick, which debounces them with a static timestamp and checks the network. It then
 * either shares the bundle through ShareHelper or hands the view to the caller's listener, and
 * each handled tap ends by dismissing the dialog.
 */
package com.zalvodex.mobile.view.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.TourShareToBlogActivity;
import com.zalvodex.mobile.event.SharedEvent;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.utils.NetworkUtils;

import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;
import bundle.ShareHelper;

public class ShareDialog extends BaseShareDialog implements View.OnClickListener {
    /**
     * showTargetStyle switches on these values. 0 is also what bundle.getInt returns when the
     * "style" key is absent, so a bundle without that key shows only the wx and friendCircle
     * buttons.
     */
    public static final int STYLE_WX_TIMELINE = 0, STYLE_WX_SMS = 1, STYLE_WX_TIMELINE_URL = 2,
            STYLE_WX_TIMELINE_URL_TRACK = 3, STYLE_WX_TIMELINE_QQ = 4, STYLE_WX_TIMELINE_MIRROR = 5,
            STYLE_WX_TIMELINE_URL_MIRROR = 6, STYLE_WX_TIMELINE_URL_BLOG = 7,
            STYLE_WX_TIMELINE_COMPLAINT = 8, STYLE_WX_TIMELINE_DELTE = 9, STYLE_WX_TIMELINE_BLOG_SAVE = 10,
            STYLE_WX_TIMELINE_BlOG_VIDEO_SAVE = 11, STYLE_WX_TIMELINE_VOUCHER = 12,
            STYLE_WX_TIMELINE_URL_VOUCHER = 13, STYLE_WX_TIMELINE_BLOG_SAVE_VOUCHER = 14,
            STYLE_WX_TIMELINE_BlOG_VIDEO_SAVE_VOUCHER = 15;
    /**
     * Created in onViewCreated from the fragment's context, and used by onClick for every share
     * and copy action.
     */
    private ShareHelper mode;
    private TextView sms, wx, friendCircle, cpUrl, blog, mTxtComplaint, mTxtDelete, mTxtQQ, mTxtSave, mTxtEdit, mTxtVideo,
            mTxtVoucher;
    /**
     * Holds the fragment arguments, or the bundle given to update(). onClick reads its "copyurl",
     * "wxdata" and "wxdataid" entries and passes the whole bundle to ShareHelper.
     */
    private Bundle bundle;
    private int style;
    private View layoutTrack;
    private RelativeLayout mLayoutShareMirror;
    private Switch mSwitch, mSwitchMirror;
    private View.OnClickListener mOnClickListener;//用于处理点击回调

    /**
     * Set only through setContext. onClick passes it to shareToQq, so it is null there unless
     * setContext was called first.
     */
    private Activity mContext;

    //禁止快速点击 保证dialog在1000毫秒内不会连续点击
    private static long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Looks up every view in the inflated layout and registers this fragment as the click
     * listener, so all taps reach onClick. The cancel view is wired here without being kept in a
     * field. initView ends by applying the current style, so style must already hold its value
     * when this runs.
     */
    private void initView(View view) {
        sms = view.findViewById(R.id.txt_share_sms);
        blog = view.findViewById(R.id.txt_share_blog);
        wx = view.findViewById(R.id.txt_share_bestfriend);
        friendCircle = view.findViewById(R.id.txt_share_morefriend);
        cpUrl = view.findViewById(R.id.txt_share_cp_url);
        mTxtQQ = view.findViewById(R.id.txt_share_cp_qq);
        mTxtSave = view.findViewById(R.id.txt_share_save);
        mTxtComplaint = view.findViewById(R.id.txt_share_complaint);
        mTxtDelete = view.findViewById(R.id.txt_share_delete);
        mTxtEdit = view.findViewById(R.id.txt_share_edit);
        mTxtVideo = view.findViewById(R.id.txt_share_video);
        mTxtVoucher = view.findViewById(R.id.txt_share_voucher);
        view.findViewById(R.id.txt_share_cancel).setOnClickListener(this);
        layoutTrack = view.findViewById(R.id.layout_share_track);
        mLayoutShareMirror = view.findViewById(R.id.layout_share_mirror);
        mSwitch = view.findViewById(R.id.checkbox_sharetract);
        mSwitchMirror = view.findViewById(R.id.checkbox_share_mirror);
        hideAllButtons();
        blog.setOnClickListener(this);
        sms.setOnClickListener(this);
        wx.setOnClickListener(this);
        friendCircle.setOnClickListener(this);
        cpUrl.setOnClickListener(this);
        mTxtQQ.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtComplaint.setOnClickListener(this);
        mTxtDelete.setOnClickListener(this);
        mTxtEdit.setOnClickListener(this);
        mTxtVideo.setOnClickListener(this);
        mTxtVoucher.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the track choice in private preferences and also writes it to the static
                // ShareBuilder.trackEnabled, so ShareBuilder sees it without going through this
                // dialog.
                SharedPreferences sharedPreferences = getContext()
                        .getSharedPreferences("com.zalvodex.weixinshare", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("issharetrack", isChecked).apply();
                ShareBuilder.trackEnabled = isChecked;
            }
        });
        mSwitchMirror.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On each change of the mirror switch, sends ShareBuilder a one-key JSON object
                // such as {"withmedia":true}.
                ShareBuilder.setWxData("{\"withmedia\":" + isChecked + "}");
            }
        });
        // A ShareDialogUpdateException only has its stack trace printed here, so initView never
        // throws it.
        try {
            showTargetStyle();
        } catch (ShareDialogUpdateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 距上次点击已超过 MIN_CLICK_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first tap always passes. Example: a previous tap at
        // 4500 ms and this one at 5000 ms gives 500 < 1000, so the result is false; a tap at 5600
        // ms would give 600, also false.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The timestamp is updated even when a tap is rejected, so taps that keep coming less than
        // 1000 ms apart are all rejected after the first. Because the field is static, all
        // ShareDialog instances share the same window.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Hides every optional button and both switch rows. The cancel view is left as the layout sets
     * it.
     */
    private void hideAllButtons() {
        layoutTrack.setVisibility(View.GONE);
        mLayoutShareMirror.setVisibility(View.GONE);
        sms.setVisibility(View.GONE);
        wx.setVisibility(View.GONE);
        friendCircle.setVisibility(View.GONE);
        cpUrl.setVisibility(View.GONE);
        mTxtQQ.setVisibility(View.GONE);
        blog.setVisibility(View.GONE);
        mTxtSave.setVisibility(View.GONE);
        mTxtComplaint.setVisibility(View.GONE);
        mTxtDelete.setVisibility(View.GONE);
        mTxtEdit.setVisibility(View.GONE);
        mTxtVideo.setVisibility(View.GONE);
        mTxtVoucher.setVisibility(View.GONE);
    }

    /**
     * Throws ShareDialogUpdateException when a view field is null. This happens when it runs
     * before initView has looked up the views, for example through update() called before
     * onViewCreated.
     */
    private void showTargetStyle() throws ShareDialogUpdateException {
        try{
            // Hides every button first, so a later update() shows only the buttons of the new style.
            hideAllButtons();
            // Every case reveals wx, and all cases except STYLE_WX_SMS also reveal friendCircle.
            // All values from 0 to 15 have a case. Any other value reaches default and leaves only
            // the cancel view showing.
            switch (style) {
                case STYLE_WX_TIMELINE:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_SMS:
                    wx.setVisibility(View.VISIBLE);
                    sms.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_BlOG_VIDEO_SAVE:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    blog.setVisibility(View.VISIBLE);
                    mTxtVideo.setVisibility(View.VISIBLE);
                    mTxtEdit.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_BlOG_VIDEO_SAVE_VOUCHER:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    blog.setVisibility(View.VISIBLE);
                    mTxtVideo.setVisibility(View.VISIBLE);
                    mTxtEdit.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_COMPLAINT:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    mTxtComplaint.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_BLOG_SAVE:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    blog.setVisibility(View.VISIBLE);
                    mTxtSave.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_BLOG_SAVE_VOUCHER:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    blog.setVisibility(View.VISIBLE);
                    mTxtSave.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_DELTE:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    mTxtDelete.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_QQ:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    mTxtQQ.setVisibility(View.VISIBLE);
                    break;
                // The mirror style shows the media switch row and the voucher button but no
                // copy-url button. STYLE_WX_TIMELINE_URL_MIRROR below adds cpUrl to the same set.
                case STYLE_WX_TIMELINE_MIRROR:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    mLayoutShareMirror.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_URL_BLOG:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    blog.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_URL_MIRROR:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    cpUrl.setVisibility(View.VISIBLE);
                    mLayoutShareMirror.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_URL_VOUCHER:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    cpUrl.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                // The track switch row is shown only for this style.
                case STYLE_WX_TIMELINE_URL_TRACK:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    layoutTrack.setVisibility(View.VISIBLE);
                    cpUrl.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_VOUCHER:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    mTxtVoucher.setVisibility(View.VISIBLE);
                    break;
                case STYLE_WX_TIMELINE_URL:
                    wx.setVisibility(View.VISIBLE);
                    friendCircle.setVisibility(View.VISIBLE);
                    cpUrl.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }catch (NullPointerException e){
            throw new ShareDialogUpdateException("shareDialog被回收");
        }

    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public void onClick(View view) {
        // The debounce runs first, so even a cancel tap within 1000 ms of the previous tap is
        // ignored.
        if (!isFastClick()) return;
        if (view.getId() == R.id.txt_share_cancel) {
            dismiss();
            return;
        }
        // When NetworkUtils.checkNetwork() returns false, the dialog just closes; nothing is
        // shared and the listener is not called.
        if (!NetworkUtils.checkNetwork()) {
            dismiss();
            return;
        }
        // In the two blog-save styles, 10 and 11, a set listener receives every button except
        // cancel, including the share buttons, in place of ShareHelper. In this path the dialog is
        // dismissed before the callback; the action-button branch below calls the listener first.
        if ((style == STYLE_WX_TIMELINE_BLOG_SAVE || style == STYLE_WX_TIMELINE_BlOG_VIDEO_SAVE)
                && mOnClickListener != null) {
            dismissAllowingStateLoss();
            mOnClickListener.onClick(view);
            return;
        }
        int id = view.getId();
        // Each share branch passes the whole bundle to ShareHelper. wx calls shareFromBundle with
        // false and friendCircle with true.
        if (id == R.id.txt_share_sms) {
            mode.shareSms(bundle);
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_share_bestfriend) {
            mode.shareFromBundle(false, bundle);
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_share_morefriend) {
            mode.shareFromBundle(true, bundle);
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_share_cp_url) {
            // Copies the "copyurl" string and shows a short toast before closing.
            mode.copyToClipboard(bundle.getString("copyurl"));
            Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_share_cp_qq) {
            mode.shareToQq(mContext,bundle);
            dismissAllowingStateLoss();
        } else if (id == R.id.txt_share_blog) {
            // The "wxdata" entry is JSON parsed into BaseInfo for its cover URL and name, and
            // "wxdataid" is the cover id. If either is empty, the dialog closes without starting
            // TourShareToBlogActivity.
            String title = bundle.getString("wxdata");
            String coverId = bundle.getString("wxdataid");
            if (!TextUtils.isEmpty(coverId) && !TextUtils.isEmpty(title)) {
                BaseInfo baseInfo = new Gson().fromJson(title, BaseInfo.class);
                TourShareToBlogActivity.startTourShareToBlogActivity(getContext(), coverId, baseInfo.getCoverurl(), baseInfo.getName());
            }
            dismissAllowingStateLoss();
        } else if (
                id == R.id.txt_share_save ||
                        id == R.id.txt_share_complaint ||
                        id == R.id.txt_share_delete ||
                        id == R.id.txt_share_edit ||
                        id == R.id.txt_share_video ||
                        id == R.id.txt_share_voucher) {
            // These action buttons have no built-in behaviour; without a listener, tapping one
            // only closes the dialog.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog so the fragment appears as a bottom sheet in the
        // DialogTranslucent style.
        return new BottomSheetDialog(getContext(), R.style.DialogTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.shared_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // style is read from the arguments before initView because initView ends by applying it.
        // With no arguments, bundle stays null and style keeps its default of 0.
        mode = new ShareHelper(getContext());
        bundle = getArguments();
        if (bundle != null) {
            style = bundle.getInt("style");
        }
        initView(view);
    }


    /************
     * Setter
     ***************/

    public void setContext(Activity mContext){
        this.mContext = mContext;
    }

    /**
     * Replaces any earlier listener. It receives the clicked view for the save, complaint, delete,
     * edit, video and voucher buttons, and for every non-cancel button in styles 10 and 11.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void update(Bundle bundle) throws ShareDialogUpdateException {
        // bundle must not be null: getInt on null throws NullPointerException here, outside the
        // wrapping in showTargetStyle. The new bundle becomes the one that later taps share.
        this.bundle = bundle;
        style = bundle.getInt("style");
        showTargetStyle();
    }

    /**
     * Closes the dialog on any SharedEvent without reading its content. dismissAllowingStateLoss
     * lets this run even after the host's state has been saved.
     */
    public void onEvent(SharedEvent event) {
        //关闭当前对话框
        dismissAllowingStateLoss();
    }
}
