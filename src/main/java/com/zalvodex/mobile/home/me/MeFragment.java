package com.zalvodex.mobile.home.me;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ApiResponseListener;
import app.support.GlideHelper;
import api.UserApi;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.storage.SessionManager;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.api.response.UserSignInResponse;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.UpdatePhoneEvent;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.home.MainActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.BaseInfoActivity;
import com.zalvodex.mobile.me.BonusShopActivity;
import com.zalvodex.mobile.me.HelpCenterActivity;
import com.zalvodex.mobile.me.InviteFriendActivity;
import com.zalvodex.mobile.me.MessageActivity;
import com.zalvodex.mobile.me.MyWalletActivity;
import com.zalvodex.mobile.me.SettingActivity;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.message.BaseMessageListActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.CarListActivity;
import com.zalvodex.mobile.widget.EntrySettingView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cyvolin.database.entity.SessionInfoBean;

/**
 * 【首页-我】
 *
 */
public class MeFragment extends BaseMainFragment implements View.OnClickListener, MainActivity.HomeListener {
    private final static String TAG = "MeFragment";

    private ImageView imv_amfm_portrait;
    private TextView txt_name, txt_phone;
    private TextView txt_afm_bonus, txt_afm_sign, txt_amfm_login;
    private RelativeLayout rel_amfm_base_info /* 个人信息 */, lil_afm_bonus
            /* 我的积分 */, lil_afm_sign /* 签到 */;
    private ImageView imv_amfm_arrow;
    private EntrySettingView msv_ims_car_setting /* 车辆设置 */,
            msv_ims_suggestion_and_feedback /* 意见 建议 */, msv_ims_help_center /* 帮助中心 */,
            msv_ims_help_invite_friend /* 邀请好友 */, msv_ims_settings /* 设置 */, msv_renew;

    private TextView txt_afm_bonus_get;

    private boolean isLogin;
    /**
     * Stored and parsed with the same pattern, so the saved date string round-trips through this
     * instance.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Bundle bundle;



    private boolean processing;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rel_amfm_base_info/* 个人资料 */) {
            if (isLogin) {
                startActivity(new Intent(getActivity(), BaseInfoActivity.class));
            } else {
                gotoLoginActivity();
            }

        } else if (id == R.id.msv_ims_car_setting/* 爱车档案 */) {
            if (isLogin) {
                startActivity(new Intent(getActivity(), CarListActivity.class));
            } else {
                MobclickAgent.onEvent(getActivity(), "5carsetol");
                gotoLoginActivity();
            }
        }else if(id == R.id.msv_renew){
            // Opens the renewal web page with no login check.
            WebH5Activity.startWebH5Page(getActivity(), "续费管理", false,
                    "https://mweb.zhijiaxing.net/repay/renewal/devicelist", false);

        } else if (id == R.id.btn_title_me_home/* 个人主页 */) {
            // This branch asks SessionManager directly. If the user is logged in but the session
            // info is null, the click does nothing.
            if (SessionManager.getInstance().isLoggedIn()) {
                if (SessionManager.getInstance().getSessionInfo() != null) {
                    MobclickAgent.onEvent(getActivity(), "5homepage");// 个人页统计
                    UserHomePageActivity.launchFromActivity(getActivity(),
                            SessionManager.getInstance().getSessionInfo().getZjid());
                }
            } else {
                startActivity(new Intent(getActivity(), LoginMVPActivity.class));
            }

        } else if (id == R.id.msv_ims_message_center/* 消息中心 */) {
            if (isLogin) {
                // 跳转消息中心
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                // Passes the unread flags from the last queryUnread call.
                intent.putExtra("isNewMsg", bundle);
                startActivity(intent);

            } else {
                gotoLoginActivity();
            }

        } else if (id == R.id.msv_ims_suggestion_and_feedback/* 意见建议 */) {
            if (isLogin) {
                // Fixed tree ID and receiver for the support conversation, passed unchanged.
                int treeID = 9999;
                String receiver = "35000899";
                BaseMessageListActivity.startMessageActivity(getContext(),
                        MessageLetterListActivity.class, treeID, receiver,
                        "智驾客服");
            } else {
                gotoLoginActivity();
            }

        } else if (id == R.id.msv_ims_help_center/* 帮助中心 */) {
            startActivity(new Intent(getActivity(), HelpCenterActivity.class));

        } else if (id == R.id.msv_ims_help_invite_friend/* 邀请好友 */) {
            MobclickAgent.onEvent(getActivity(), "607invitegift");// 引导邀请好友
            startActivity(new Intent(getActivity(), InviteFriendActivity.class));

        } else if (id == R.id.msv_ims_settings/* 设置 */) {
            startActivity(new Intent(getActivity(), SettingActivity.class));

        } else if (id == R.id.txt_afm_bonus/* 我的积分 */) {
            if (isLogin) {
                innerDuiBaOnClick();
            } else {
                gotoLoginActivity();
            }

        } else if (id == R.id.txt_afm_sign/* 签到 */) {
            if (isLogin) {
                // Drops repeat taps while a sign-in request is in flight.
                if (processing) {
                    LogUtils.debug("已有请求，屏蔽重复点击");
                    return;
                }
                processing = true;

                UserApi.signIn(
                        new ApiResponseListener<UserSignInResponse>(getActivity()) {
                            @Override
                            public void stopLoadingDelayed(int delayMillis) {
                                super.stopLoadingDelayed(delayMillis);
                                // The busy flag is cleared only here, not in onDataReceived, so a
                                // second sign-in tap is accepted only after the listener has
                                // stopped its loading state.
                                processing = false;
                            }

                            @Override
                            public void onDataReceived(int what, UserSignInResponse data) {
                                LogUtils.debug(TAG, "onSuccess");
                                // A null reply returns before setSignButtonDisabled, so the text
                                // is left unchanged and no date is stored.
                                if(data==null){
                                    return;
                                }
                                //成功
                                if (data.getNtspheader().getErrcode() == 0) {
                                    // With an integralnum of 5 the label reads "+5", then rises 50
                                    // px and fades to transparent, both over 500 ms.
                                    txt_afm_bonus_get.setText("+" + data.integralnum);
                                    ObjectAnimator anim = ObjectAnimator.ofFloat(txt_afm_bonus_get,
                                            "translationY", 0.0F, -50.0F);
                                    anim.setDuration(500);
                                    anim.start();
                                    anim.setInterpolator(new LinearInterpolator());
                                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(txt_afm_bonus_get,
                                            "alpha", 1.0F, 0.0F);
                                    fadeAnim.setDuration(500);
                                    fadeAnim.setInterpolator(new LinearInterpolator());
                                    fadeAnim.start();

                                } else {
                                    // 已签到
                                    LogUtils.debug(TAG, "用户已签到，持久化存储，改变控件状态");
                                    ToastUtils.showToast(data.getNtspheader().getErrmsg());
                                }

                                // This runs for a zero and a non-zero errcode alike, so either
                                // reply sets the text to 已签到 and stores today as the last sign-in
                                // date.
                                setSignButtonDisabled();
                            }
                        }
                       , this);
            } else {
                gotoLoginActivity();
            }

        } else if (id == R.id.txt_amfm_login/* 登录 */) {
            // Once logged in, taps on the login text are ignored.
            if (!isLogin) {
                gotoLoginActivity();
            }
        } else if (id == R.id.lil_afm_sign/* 签到 */) {
            // 个人中心-我的金币数
            MobclickAgent.onEvent(getActivity(), "607mymoney");
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getArguments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so findView, its listeners and the sign-in text
        // setup run only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_me, container, false);
            findView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers the same LogoutEvent to this handler on the posting thread and to
     * onEventMainThread on the main thread. Both reset the sign-in text.
     */
    public void onEvent(LogoutEvent event) {
        setSignButtonEnabled();
    }

    /**
     * 用户注销登录事件
     *
     */
    public void onEventMainThread(LogoutEvent event) {
        txt_name.setText("");
        txt_phone.setText("");
        GlideHelper.with(getContext()).loadResource(R.mipmap.ic_avatar_default).apply(new RequestOptions().circleCrop()).into(imv_amfm_portrait);

        // 设置控件显示
        txt_amfm_login.setVisibility(View.VISIBLE);
        // Re-attaches the click handler so the login text routes to the login page again after
        // logout.
        txt_amfm_login.setOnClickListener(this);

        setSignButtonEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "【我-首页】-->onResume");
        SessionInfoBean userBasicBean = SessionManager.getInstance().getSessionInfo();

        // isLogin is refreshed on every resume, and most onClick branches go by this cached value
        // rather than asking SessionManager again.
        isLogin = SessionManager.getInstance().isLoggedIn();
        if (isLogin && userBasicBean != null) {
            LogUtils.debug(TAG, "【我-首页】-->>获取的数据：" + userBasicBean.toString());
            txt_name.setText(userBasicBean.getNickname());
            // Only the first bound phone is shown, masked. A null array shows the unknown string;
            // a non-null array is expected to hold at least one entry.
            txt_phone.setText(userBasicBean.getBindphone() != null ? NumberFormatUtils.maskPhone(userBasicBean
                    .getBindphone()[0]) : getString(R.string.driving_analysis_unkonw));
            // 设置控件显示
            txt_amfm_login.setVisibility(View.GONE);

            /* 头像 */
            int resId = R.mipmap.ic_avatar_default;
            // Gender 1 picks the female avatar and 0 the male one. Any other value keeps the
            // default.
            if (userBasicBean.getGender() == 1) {
                resId = R.mipmap.ic_base_info_female;
            } else if (userBasicBean.getGender() == 0) {
                resId = R.mipmap.ic_base_info_male;
            }
            // The gender placeholder is drawn first, and the remote photo below replaces it only
            // when a URL is present.
            GlideHelper.with(getContext()).loadResource(resId).apply(
                    new RequestOptions().circleCrop()).into(
                    imv_amfm_portrait);

            if (!TextUtils.isEmpty(userBasicBean.getHeadphoto())) {
                // The cache key comes from the session version, so version 3 gives the key "3" and
                // a new version skips the cached photo.
                GlideHelper.with(getContext()).load(userBasicBean.getHeadphoto()).apply(
                        new RequestOptions().circleCrop()).signature(
                        new ObjectKey(userBasicBean.getVersion()+"")).into(imv_amfm_portrait);
            }

            // 设置个人信息可点击
            imv_amfm_arrow.setVisibility(View.VISIBLE);
            rel_amfm_base_info.setOnClickListener(this);

        } else {
            txt_name.setText("");
            txt_phone.setText("");
            GlideHelper.with(getContext()).loadResource(R.mipmap.ic_avatar_default).apply(new RequestOptions().circleCrop()).into(imv_amfm_portrait);

            // 设置控件显示
            txt_amfm_login.setVisibility(View.VISIBLE);

            // 设置个人信息可点击
            rel_amfm_base_info.setOnClickListener(this);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void queryUnread(boolean vehicleMsg, boolean userMsg, boolean systemMsg, boolean commentMsg,
            boolean privateMsg) {
        // commentMsg does not affect the red dot, though it is still stored in the bundle. Index 3
        // is passed as is.
        boolean changeRedColor = vehicleMsg || userMsg || systemMsg || privateMsg;// 消息中心未读红点是否显示
        ((MainActivity) getActivity()).setRedDotVisible(3, changeRedColor);

        // A new bundle replaces the old one on every call. It stays null until the first call, so
        // the message center may get a null "isNewMsg" extra.
        bundle = new Bundle();
        bundle.putBoolean("vehicle", vehicleMsg);
        bundle.putBoolean("user", userMsg);
        bundle.putBoolean("system", systemMsg);
        bundle.putBoolean("uprivate", privateMsg);
        bundle.putBoolean("comment", commentMsg);
    }

    /**
     * 设置签到按钮为不可用
     *
     */
    public void setSignButtonDisabled() {
        // 把控件显示为已签到
        txt_afm_sign.setText("已签到");
        // Stores today in yyyy-MM-dd form. findView compares it with the current day so 已签到
        // survives a restart.
        PreferenceUtils.putStringPreference(
                MyApplication.getInstance2(),
                "lastSignDate",
                format.format(new Date()));
    }

    /**
     * 设置签到按钮为可用
     *
     */
    public void setSignButtonEnabled() {
        // 把控件显示为每日签到
        txt_afm_sign.setText("每日签到");
    }

    /**
     * 功能描述:初始化
     *
     */
    private void findView(View rootView) {
        // 头像、（头像）姓名和签到三个控件
        txt_name = rootView.findViewById(R.id.txt_name);
        txt_phone = (TextView) rootView.findViewById(R.id.txt_phone);
        rel_amfm_base_info = (RelativeLayout) rootView.findViewById(R.id.rel_amfm_base_info);
        imv_amfm_portrait = rootView.findViewById(R.id.imv_amfm_portrait);
        lil_afm_bonus = (RelativeLayout) rootView.findViewById(R.id.lil_afm_bonus);
        lil_afm_sign = (RelativeLayout) rootView.findViewById(R.id.lil_afm_sign);
        txt_afm_bonus = rootView.findViewById(R.id.txt_afm_bonus);
        txt_afm_bonus_get = rootView.findViewById(R.id.txt_afm_bonus_get);
        msv_ims_car_setting = (EntrySettingView) rootView.findViewById(R.id.msv_ims_car_setting);
        msv_renew = (EntrySettingView) rootView.findViewById(R.id.msv_renew);
        msv_ims_suggestion_and_feedback = (EntrySettingView) rootView
                .findViewById(R.id.msv_ims_suggestion_and_feedback);
        msv_ims_help_center = (EntrySettingView) rootView.findViewById(R.id.msv_ims_help_center);
        msv_ims_help_invite_friend = (EntrySettingView) rootView.findViewById(R.id.msv_ims_help_invite_friend);
        msv_ims_settings = (EntrySettingView) rootView.findViewById(R.id.msv_ims_settings);
        txt_afm_sign = (TextView) rootView.findViewById(R.id.txt_afm_sign);
        txt_amfm_login = (TextView) rootView.findViewById(R.id.txt_amfm_login);
        txt_afm_sign.setOnClickListener(this);
        imv_amfm_arrow = rootView.findViewById(R.id.imv_amfm_arrow);
        rootView.findViewById(R.id.btn_title_me_home).setOnClickListener(this);
        rel_amfm_base_info.setOnClickListener(this);
        txt_afm_bonus.setOnClickListener(this);
        msv_ims_car_setting.setOnClickListener(this);
        msv_renew.setOnClickListener(this);
        msv_ims_suggestion_and_feedback.setOnClickListener(this);
        msv_ims_help_center.setOnClickListener(this);
        msv_ims_help_invite_friend.setOnClickListener(this);
        msv_ims_settings.setOnClickListener(this);
        txt_amfm_login.setOnClickListener(this);
        lil_afm_sign.setOnClickListener(this);

        // 初始化签到按钮
        if (SessionManager.getInstance().isLoggedIn()) {
            String lastSignDate;
            try {
                lastSignDate = PreferenceUtils.getStringPreferenceWithDefault(getActivity(),
                        "lastSignDate",
                        "");

                // An empty default means there is no local sign-in record yet.
                if (lastSignDate != null && !"".equals(lastSignDate)) {
                    Date date = format.parse(lastSignDate);
                    LogUtils.debug(
                            TAG,
                            "上次签到日期：" + date.toLocaleString()
                                    + "\n 当前日期：" + new Date().toLocaleString()
                                    + "\n 是否为同一天:" + isTheSameDay(date, new Date()));
                    if (isTheSameDay(date, new Date())) {
                        setSignButtonDisabled();
                    } else {
                        setSignButtonEnabled();
                    }
                } else {
                    // 本地没有签到记录，则签到按钮可用
                    setSignButtonEnabled();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setSignButtonEnabled();
        }

    }

    /**
     * 功能描述:获取到最新的头像
     *
     */
    @SuppressWarnings("ResourceType")
    private int getLatestPortrait() {
        SessionInfoBean userbasic = SessionManager.getInstance().getSessionInfo();
        if (userbasic != null) {
            if (userbasic.getGender() == 0) {
                return R.mipmap.ic_base_info_male;
            } else if (userbasic.getGender() == 1) {
                return R.mipmap.ic_base_info_female;
            }
        }
        return R.mipmap.ic_avatar_default;
    }

    /**
     * 功能描述:跳到登录页面
     *
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginMVPActivity.class);
        startActivity(intent);
    }

    /**
     * 功能描述:跳转到积分商城页面
     *
     */
    private void innerDuiBaOnClick() {
        // 跳转到兑吧商家页面
        Intent intent = new Intent();
        intent.setClass(getActivity(), BonusShopActivity.class);
        // Colors are passed as hex strings for BonusShopActivity to read.
        intent.putExtra("navColor", "#f8f8f8");
        intent.putExtra("titleColor", "#2A2A2A");
        startActivity(intent);
    }

    /**
     * 判断是否为同一天 。
     *
     */
    private boolean isTheSameDay(Date lastLoginDate, Date loginDate) {
        // Compares year, month and day in the default time zone and ignores the time of day. For
        // example, 23:59 and 00:01 the next day are different days.
        Calendar lastCalendar = Calendar.getInstance();
        int year = -1, month = -1, day = -1;
        lastCalendar.setTime(lastLoginDate);
        year = lastCalendar.get(Calendar.YEAR);
        month = lastCalendar.get(Calendar.MONTH);
        day = lastCalendar.get(Calendar.DATE);
        lastCalendar.setTime(loginDate);
        return (year == lastCalendar.get(Calendar.YEAR) && month == lastCalendar.get(Calendar.MONTH) && day == lastCalendar
                .get(Calendar.DATE));
    }

    /**
     * Runs on the posting thread. txt_phone is null until the view has been inflated, and the
     * update is skipped when logged out or when the phone is empty.
     */
    public void onEvent(UpdatePhoneEvent event) {
        LogUtils.info(TAG, "onEventUpdatePhone ...");
        if (SessionManager.getInstance().isLoggedIn()
                && event != null
                && !TextUtils.isEmpty(event.getPhone())) {
            if (txt_phone != null) {
                txt_phone.setText(NumberFormatUtils.maskPhone(event.getPhone()));
            }
        }
    }
}
