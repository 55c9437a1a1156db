/*
 * Drives the "Me" tab: it fills the profile header from the current session, routes each entry row
 * to its screen and sends users who are not logged in to the login screen instead, and runs the
 * once-a-day sign-in. onResume re-reads the session into isLogin, and onClick checks that flag
 * before opening protected screens. The sign-in state survives restarts through the "lastSignDate"
 * preference: setSignButtonDisabled writes today's date, and onViewCreated compares it with today
 * to decide the button state. EventBus events for phone updates and logout update the header after
 * creation, so registration in onCreate must be paired with unregistration in onDestroy.
 */
package com.zalvodex.mobile.home.fragments;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserSignInResponse;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.UpdatePhoneEvent;
import com.zalvodex.mobile.home.MainActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.BaseInfoActivity;
import com.zalvodex.mobile.me.BonusShopActivity;
import com.zalvodex.mobile.me.HelpCenterActivity;
import com.zalvodex.mobile.me.InviteFriendActivity;
import com.zalvodex.mobile.me.MessageActivity;
import com.zalvodex.mobile.me.SettingActivity;
import com.zalvodex.mobile.me.SuggestionAndFeedbackActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.CarListActivity;
import com.zalvodex.mobile.widget.EntrySettingView;

import de.greenrobot.event.EventBus;

import app.network.ApiResponseListener;
import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;
import api.UserApi;
import com.bumptech.glide.signature.ObjectKey;
import app.storage.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cyvolin.database.entity.SessionInfoBean;

/**
 * 我-首页
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,
		MainActivity.HomeListener {

	private static final String TAG = "MeFragment";



	private TextView txt_name;
	private TextView txt_phone;
	private RelativeLayout rel_amfm_base_info;
	private ImageView imv_amfm_portrait;
	private LinearLayout lil_afm_bonus;
	private EntrySettingView msv_ims_car_setting;
	private EntrySettingView msv_ims_message_center;
	private EntrySettingView msv_ims_suggestion_and_feedback;
	private EntrySettingView msv_ims_help_center;
	private EntrySettingView msv_ims_help_invite_friend;
	private EntrySettingView msv_ims_settings;
	private TextView txt_amfm_login;

	/**
	 * Used both to write and to parse "lastSignDate", so the stored text and the parse pattern
	 * always match; it keeps only the day, so parsing gives midnight of that day.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public MainActivity activity;
	/**
	 * Refreshed on every onResume, so a login finished in LoginMVPActivity is picked up when the
	 * user returns to this tab.
	 */
	private boolean isLogin;
	private RelativeLayout lil_afm_sign;
	private TextView txt_afm_bonus_get;
	private TextView txt_afm_sign;
	private ImageView imv_amfm_arrow;


	/**
	 * Holds the last unread flags from queryUnread; it stays null until that method runs, and
	 * MessageActivity then receives a null "isNewMsg" extra.
	 */
	private Bundle bundle;

	public static MeFragment newInstance() {
		return new MeFragment();
	}

	public MeFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * The base-info, car, message, points and sign-in rows need a session and fall back to the
	 * login screen; suggestions, help, invite and settings open for anyone.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rel_amfm_base_info:
				if (isLogin) {
					startActivity(new Intent(getActivity(), BaseInfoActivity.class));
				} else {
					// 登录
					gotoLoginActivity();
				}
				break;
			case R.id.msv_ims_car_setting:// 车辆设置
				if (isLogin) {
					startActivity(new Intent(getActivity(), CarListActivity.class));
				} else {
					MobclickAgent.onEvent(getActivity(), "5carsetol");// 友盟自定义事件
					// 登录
					gotoLoginActivity();
				}
				break;

			case R.id.msv_ims_message_center://消息中心
				if (isLogin) {
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					// The whole flag bundle goes under a single extra rather than one extra per
					// flag.
					intent.putExtra("isNewMsg", bundle);
					startActivity(intent);
				} else {
					// 登录
					gotoLoginActivity();
				}
				break;
			case R.id.msv_ims_suggestion_and_feedback:// 建议与反馈
				startActivity(new Intent(getActivity(), SuggestionAndFeedbackActivity.class));
				break;

			case R.id.msv_ims_help_center:// 帮助中心
				startActivity(new Intent(getActivity(), HelpCenterActivity.class));
				break;

			case R.id.msv_ims_help_invite_friend:// 邀请好友
				startActivity(new Intent(getActivity(), InviteFriendActivity.class));
				break;

			case R.id.msv_ims_settings:// 设置
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.lil_afm_bonus:// 我的积分
				if (isLogin) {
					innerDuiBaOnClick();
				} else {
					// 登录
					gotoLoginActivity();
				}
				break;

			case R.id.lil_afm_sign:// 签到
				if (isLogin) {
					// processing is set before the request and cleared only in stopLoadingDelayed,
					// so taps while a request is in flight are dropped instead of sending a second
					// sign-in.
					if (processing) {
						LogUtils.print("已有请求，屏蔽重复点击");
						break;
					}
					if (!isConnectingToInternet()) {
						break;
					}
					processing = true;
					UserApi.signIn(new ApiResponseListener<UserSignInResponse>(getActivity(),this) {

						@Override
						public void stopLoadingDelayed(int what) {
							super.stopLoadingDelayed(what);
							processing = false;
						}

						@Override
						public void onDataReceived(int resultCode, UserSignInResponse data) {
							LogUtils.print(TAG, "onSuccess");
							if (data == null) return;
							// Error code 0 means the sign-in was accepted; any other code shows
							// the server message, such as a repeated sign-in on the same day.
							if(data.getNtspheader().getErrcode() == 0){
								txt_afm_bonus_get.setText("+" + data.integralnum);
								// The "+N" points label rises 50 px while fading from fully opaque
								// to invisible, both over the same 500 ms, so it vanishes as it
								// moves.
								ObjectAnimator trans = ObjectAnimator.ofFloat(txt_afm_bonus_get, "translationY", 0, -50);// 向上平移50
								trans.setDuration(500);// 动画持续时间
								trans.start();
								trans.setInterpolator(new LinearInterpolator());
								ObjectAnimator alpha = ObjectAnimator.ofFloat(txt_afm_bonus_get, "alpha", 1f, 0f);// 透明度从1到0
								alpha.setDuration(500);// 动画持续时间
								alpha.setInterpolator(new LinearInterpolator());
								alpha.start();
							}else {
								LogUtils.print(TAG, "用户已签到，持久化存储，改变控件状态");
								ToastUtils.show(data.getNtspheader().getErrmsg());
							}
							// Runs on success and on server error alike, so the button is disabled
							// and today's date is stored whenever a response body arrives.
							setSignButtonDisabled();
						}
					},this);
				} else {
					// 登录
					gotoLoginActivity();
				}
				break;
			case R.id.txt_amfm_login:
				// This label is a login shortcut only; once logged in, onResume hides it.
				if (!isLogin) {
					// 登录
					gotoLoginActivity();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Keeps a typed handle to the host; onViewCreated uses it for the listener hookup and the
		// initial unread indicator, so this fragment assumes a MainActivity host.
		activity = (MainActivity) getActivity();
		getArguments();
	}

	@Override
	public void onDestroy() {
		// Must mirror the register call in onCreate, or the bus would keep delivering events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		actionBar.setBackButtonEnabled(false);
		actionBar.setTitle("我");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.am_fragment_me, container, false);
	}

	/**
	 * Applies a changed phone number only while a session exists and only if the view is already
	 * bound; an empty number is ignored, so the old masked number stays.
	 */
	public void onEvent(UpdatePhoneEvent event){
		LogUtils.trace(TAG, "onEventUpdatePhone ...");
		if(SessionManager.getInstance().isLoggedIn()) {
			if (event != null && !TextUtils.isEmpty(event.getPhone())) {
				if (txt_phone != null) {
					txt_phone.setText(NumberFormatUtils.maskPhone(event.getPhone()));
				}
			}
		}

	}
	/**
	 * Puts the header back to the logged-out look without waiting for onResume, clears the tab's
	 * red dot and message indicator, and resets hasTabsLoaded so the host treats the tabs as not
	 * loaded.
	 */
	public void onEventMainThread(LogoutEvent event)
	{
		((MainActivity)getActivity()).setRedDotVisible(3,false);
		msv_ims_message_center.setNewIndicatorVisible(false);
		((MainActivity)getActivity()).hasTabsLoaded = false;
		txt_name.setText("");
		txt_phone.setText("");
		GlideHelper.with(MeFragment.this).loadResource(R.mipmap.ic_avatar_default).apply(new RequestOptions().circleCrop()).into(imv_amfm_portrait);
		txt_amfm_login.setVisibility(View.VISIBLE);
		txt_amfm_login.setOnClickListener(this);
		// A new account may sign in the same day, so the button is enabled again even though
		// "lastSignDate" is left as it is.
		setSignButtonEnabled();
		((MainActivity)getActivity()).setRedDotVisible(3,false);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.print(TAG, "【我-首页】-->onResume");
		SessionInfoBean userInfo = SessionManager.getInstance().getSession();
		isLogin = SessionManager.getInstance().isLoggedIn();
		if (isLogin && userInfo != null) {
			// 昵称
			LogUtils.print(TAG, "【我-首页】-->>获取的数据：" +userInfo.toString());
			txt_name.setText(userInfo.getNickname());
			//绑定手机号
			String[] bandPhone = userInfo.getBindphone();
			// Only the first bound number is shown; with none, a localized "unknown" text is shown
			// instead.
			if (bandPhone != null && bandPhone.length > 0) {
				txt_phone.setText(NumberFormatUtils.maskPhone(bandPhone[0]));
			} else {
				txt_phone.setText(getString((R.string.driving_analysis_unkonw)));
			}
			txt_amfm_login.setVisibility(View.GONE);
			//头像处理
			int head = R.mipmap.ic_avatar_default;//默认值
			// Gender 1 maps to the female placeholder, 0 to the male one, and any other value
			// keeps the default avatar.
			if(userInfo.getGender() == 1){
				head = R.mipmap.ic_base_info_female;
			}else if(userInfo.getGender() == 0){
				head = R.mipmap.ic_base_info_male;
			}
			// The gender placeholder is drawn first; if a photo URL exists, the second load below
			// replaces it in the same view.
			GlideHelper.with(MeFragment.this).loadResource(head)
					.apply(new RequestOptions().circleCrop())
					.into(imv_amfm_portrait);
			// The signature is built from the session's version, so a new version gives a new
			// cache key and the changed photo is fetched again instead of being served from
			// Glide's cache.
			if (!TextUtils.isEmpty(userInfo.getHeadphoto())) {
				GlideHelper.with(MeFragment.this).load(userInfo.getHeadphoto())
						.apply(new RequestOptions().circleCrop())
						.signature(new ObjectKey("" + userInfo.getVersion()))
						.into(imv_amfm_portrait);
			}

			imv_amfm_arrow.setVisibility(View.VISIBLE);
			rel_amfm_base_info.setOnClickListener(this);
		} else {
			txt_name.setText("");
			txt_phone.setText("");
			GlideHelper.with(MeFragment.this).loadResource(R.mipmap.ic_avatar_default).apply(new RequestOptions().circleCrop()).into(imv_amfm_portrait);
			txt_amfm_login.setVisibility(View.VISIBLE);
			rel_amfm_base_info.setOnClickListener(this);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 控件绑定
		txt_name = view.findViewById(R.id.txt_name);// 姓名
		txt_phone = view.findViewById(R.id.txt_phone);// 手机号
		rel_amfm_base_info = view.findViewById(R.id.rel_amfm_base_info);// 头像+用户名+手机号+箭头
		imv_amfm_portrait = view.findViewById(R.id.imv_amfm_portrait);// 头像
		lil_afm_bonus = view.findViewById(R.id.lil_afm_bonus);// 我的积分
		lil_afm_sign = view.findViewById(R.id.lil_afm_sign);// 签到
		txt_afm_bonus_get = view.findViewById(R.id.txt_afm_bonus_get);

		msv_ims_car_setting = view.findViewById(R.id.msv_ims_car_setting);// 车辆设置
		msv_ims_message_center = view.findViewById(R.id.msv_ims_message_center);// 消息中心
		msv_ims_suggestion_and_feedback = view.findViewById(R.id.msv_ims_suggestion_and_feedback);// 建议与反馈
		msv_ims_help_center = view.findViewById(R.id.msv_ims_help_center);// 帮助中心
		msv_ims_help_invite_friend = view.findViewById(R.id.msv_ims_help_invite_friend);// 邀请好友
		msv_ims_settings = view.findViewById(R.id.msv_ims_settings);// 设置

		txt_amfm_login = view.findViewById(R.id.txt_amfm_login);// 登录按钮
		txt_afm_sign = view.findViewById(R.id.txt_afm_sign);// 签到按钮

		imv_amfm_arrow = view.findViewById(R.id.imv_amfm_arrow);

		// Starts the unread indicator from the host's flag, so a recreated view matches the state
		// before queryUnread runs again.
		msv_ims_message_center.setNewIndicatorVisible(activity.hasTabsLoaded);

		//添加点击事件
		rel_amfm_base_info.setOnClickListener(this);// 头像+用户名+手机号+箭头
		lil_afm_bonus.setOnClickListener(this);// 我的积分
		// 首页功能
		msv_ims_car_setting.setOnClickListener(this);// 车辆设置
		msv_ims_message_center.setOnClickListener(this);// 消息中心
		msv_ims_suggestion_and_feedback.setOnClickListener(this);// 建议与反馈
		msv_ims_help_center.setOnClickListener(this);// 帮助中心
		msv_ims_help_invite_friend.setOnClickListener(this);// 邀请好友
		msv_ims_settings.setOnClickListener(this);// 设置

		txt_amfm_login.setOnClickListener(this);// 登录
		lil_afm_sign.setOnClickListener(this);// 签到

		// Registers as the host's HomeListener before asking it to refresh, so anything the
		// refresh reports back can reach this fragment.
		activity.setListener(this);
		activity.refresh();

		// Logged-out users always see an enabled button, and onClick sends them to login.
		if (SessionManager.getInstance().isLoggedIn()) {
			try {
				String oldTime = PreferenceUtils.getStringPreferenceWithDefault(getActivity(), "lastSignDate", "");
				if (oldTime != null && !"".equals(oldTime)) {
					Date dateOld = format.parse(oldTime);
					LogUtils.print(TAG, "上次签到日期：" + dateOld.toLocaleString() + "\n 当前日期："+ new Date().toLocaleString() +"\n 是否为同一天:"+ isTheSameDay(dateOld, (new Date())));
					// The stored day parses to midnight and is compared by year, month and day in
					// the default calendar, so a sign-in at any hour earlier today disables the
					// button until the date changes.
					if (isTheSameDay(dateOld, new Date())) {
						setSignButtonDisabled();
					} else {
						setSignButtonEnabled();
					}
				} else {
					setSignButtonEnabled();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setSignButtonEnabled();
		}
	}


	public void queryUnread(boolean vehicle, boolean user, boolean system, boolean comment,
							boolean uprivate) {
		// The comment flag is stored in the bundle but does not light the indicator; only vehicle,
		// user, system or private messages do.
		boolean showHasNew = vehicle || user || system || uprivate;

		msv_ims_message_center.setNewIndicatorVisible(showHasNew);
		((MainActivity) getActivity()).setRedDotVisible(3, showHasNew);

		// A fresh bundle on every call, so flags from an earlier query never carry over into the
		// next one.
		bundle = new Bundle();
		bundle.putBoolean("vehicle", vehicle);
		bundle.putBoolean("user", user);
		bundle.putBoolean("system", system);
		bundle.putBoolean("uprivate", uprivate);
		bundle.putBoolean("comment", comment);

	}


	/*****************
	 * 每日签到
	 *************************************/
	private boolean processing;
	/**
	 * 设置签到按钮不可用，记录时间
	 */
	public void setSignButtonDisabled() {
		txt_afm_sign.setEnabled(false);
		txt_afm_sign.setText("今日已签到");
		// Recording today's date here is what makes the disabled state outlast this view; the
		// application context is used so the write does not depend on the fragment being attached.
		PreferenceUtils.putStringPreference(MyApplication.getInstance2(), "lastSignDate", format.format(new Date()));
	}
	/**
	 * 设置签到按钮可用
	 */
	public void setSignButtonEnabled() {
		txt_afm_sign.setEnabled(true);
		txt_afm_sign.setText("每日签到");
	}

	/**
	 * 兑吧
	 */
	private void innerDuiBaOnClick(){
		// The points shop receives its navigation and title colors as hex strings in the extras.
		Intent intent = new Intent();
		intent.setClass(getActivity(), BonusShopActivity.class);
		intent.putExtra("navColor", "#f8f8f8");
		intent.putExtra("titleColor", "#2A2A2A");

		startActivity(intent);
	}


	/**
	 * 计算两个时间是否同一天
	 *
	 * @param dateOld
	 * @param date
	 * @return
	 */
	private boolean isTheSameDay(Date dateOld, Date date) {
		// Two Calendar instances in the default time zone, so the result depends on the device's
		// local date rather than on UTC.
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateOld);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(date);
		return calDateB.get(Calendar.YEAR) == calDateA.get(Calendar.YEAR)
				&& calDateB.get(Calendar.MONTH) == calDateA
				.get(Calendar.MONTH)
				&& calDateB.get(Calendar.DAY_OF_MONTH) == calDateA.get(Calendar.DAY_OF_MONTH);
	}


	/**
	 * 跳转至登录界面
	 */
	private void gotoLoginActivity() {
		Intent intent = new Intent(getActivity(), LoginMVPActivity.class);
		startActivity(intent);
	}

	/**
	 * Gives the same gender-to-avatar mapping as onResume: 0 male, 1 female, any other value or no
	 * session gives the default avatar.
	 */
	private int getLatestPortrait() {
		SessionInfoBean userInfo = SessionManager.getInstance().getSession();
		if (userInfo != null) {
			return userInfo.getGender() == 0 ? R.mipmap.ic_base_info_male
					: userInfo.getGender() == 1 ? R.mipmap.ic_base_info_female : R.mipmap.ic_avatar_default;
		} else {
			return R.mipmap.ic_avatar_default;
		}
	}

}
