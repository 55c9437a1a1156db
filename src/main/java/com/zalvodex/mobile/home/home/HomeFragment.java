/*
 * Builds and drives the home screen: it looks up the views once, forwards their clicks and
 * callbacks to the HomePresenter, and fills the cards with whatever data the presenter hands back
 * through the HomeView methods. Every presenter call goes through HomePresenter.attach(this), and
 * lifecycle events map onto it: loading starts when the view is first created, visibility changes
 * become onStart/onStop, and detach destroys it. The host activity, when it implements
 * HomeInteractionListener, receives the loading state and whether the app bar is fully expanded.
 * An EventBus subscription registered in onCreate and removed in onDestroy sets a flag that
 * triggers a host reload the next time the fragment is shown.
 */
package com.zalvodex.mobile.home.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.home.home.entity.RemindData;
import com.zalvodex.mobile.home.home.entity.VehicleAffairsData;
import com.zalvodex.mobile.home.home.entity.VehicleDiagnosesData;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.home.home.entity.VehicleStatusData;
import com.zalvodex.mobile.home.home.entity.VehicleTodayDriveData;
import com.zalvodex.mobile.home.home.entity.WheatherData;
import com.zalvodex.mobile.home.home.view.BackMirrorListView;
import com.zalvodex.mobile.home.home.view.DrivingAffairView;
import com.zalvodex.mobile.home.home.view.PriteTorLastAndTodayView;
import com.zalvodex.mobile.home.home.view.RecommendContentView;
import com.zalvodex.mobile.home.home.view.RedDotDrawable;
import com.zalvodex.mobile.home.home.view.TitleVehicleSelectorView;
import com.zalvodex.mobile.home.home.view.WheatherContentView;
import com.zalvodex.mobile.message.entity.MsgMainEvent;
import com.zalvodex.mobile.mirror.entity.RvmData;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.home2.HomePresenter;
import contract.HomeView;

/**
 * Acts as the single listener for the vehicle selector, weather card, back-mirror list,
 * recommendations, pull-to-refresh, app bar offset, affairs card, trip tabs and plain clicks, so
 * each callback arrives here and is turned into one presenter call or one view update.
 */
public class HomeFragment extends BaseMainFragment implements
        HomeView, TitleVehicleSelectorView.VehicleSelectorListener,
        WheatherContentView.NaviMapListener,
        BackMirrorListView.OnBackMirrorInteractionListener,
        RecommendContentView.RecommendInteractionListener,
        CustomeSwipeRefreshLayout.OnPullRefreshListener,
        AppBarLayout.OnOffsetChangedListener, DrivingAffairView.OnAffairViewClickListener,
        PriteTorLastAndTodayView.OnDrivingTabClickListener, View.OnClickListener {

    /**
     * Indexed directly by VehicleStatusData.runningstatus, so that value must be 0, 1 or 2; any
     * other value throws ArrayIndexOutOfBoundsException when the status card is filled.
     */
    private static final String[] RUNNINGSTATUS = new String[]{"未知 ", "未行使", "行驶中"};
    //实时驾驶、电瓶状态
    private TextView stateTime, statePlace, stateVoltage, stateNoData, stateBindDevice,
            txt_vehicle_runningstatus, txt_vehicle_state_residualoil_avgoil_title,
            txt_vehicle_state_avgoil_value, txt_vehicle_state_distance,
            txt_vehicle_state_distance_title;
    //诊断、故障
    private TextView diagnoseTitle, diagnoseDesc, faultCount;
    private LinearLayout mLayoutDiagnosis;
    private ProgressBar progress_state_oil;
    private ImageView img_battery;
    private Button btn_login, btn_add_vehicle;
    private ImageButton imgBtn_vehicle_settings, btn_remind_close;
    private TextView txt_home_remind;
    private WheatherContentView wheatherContentView;
    private TitleVehicleSelectorView view_vehicleSelector;
    private PriteTorLastAndTodayView priteTorLastAndTodayView;
    private DrivingAffairView drivingAffairView;
    private RecommendContentView view_recommand;
    private ImageButton imgBtn_message;
    private NestedScrollView scoreView_content;
    /**
     * Wraps the notice icon so that setMessageStatus can switch a red dot on or off without
     * swapping the button image.
     */
    private RedDotDrawable redPointDrawable;
    /**
     * Set by onEvent when a MsgMainEvent arrives and cleared by onHiddenChanged once it has asked
     * the host to reload.
     */
    private boolean mMessageRefrsh;
    private BackMirrorListView view_home_backmirror;
    private View layout_remind, img_line, compareLayout;

    /**
     * Assigned only when the attaching context is a NewMainActivity, so it stays null under any
     * other host.
     */
    private Activity rootActivity;
    private Toolbar toolbar;
    private AppBarLayout app_bar;

    /**
     * Null when the host does not implement HomeInteractionListener; every use is guarded, so
     * loading and app-bar callbacks are then simply dropped.
     */
    private HomeInteractionListener interactionListener;

    private static final int CIRCLE_VIEW_DEFAULT_MAX = 5;

    private static final int MESSAGE_REQUEST = 10021;

    /**
     * Must run before any HomeView setter, because they all dereference the fields assigned here;
     * onCreateView calls it once, right after inflating the layout.
     */
    private void findView(View view) {
        app_bar = view.findViewById(R.id.app_bar);
        toolbar = view.findViewById(R.id.toolbar);
        imgBtn_vehicle_settings = view.findViewById(R.id.imgBtn_vehicle_settings);
        imgBtn_message = view.findViewById(R.id.imgBtn_message);
        btn_login = view.findViewById(R.id.btn_login);
        btn_add_vehicle = view.findViewById(R.id.btn_add_vehicle);

        scoreView_content = view.findViewById(R.id.scoreView_content);

        // The plain notice icon is wrapped in a RedDotDrawable and that wrapper becomes the button
        // image, so the dot is drawn over the icon instead of replacing it.
        Drawable messageDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_menu_notice_normal, null);
        redPointDrawable = new RedDotDrawable(getContext(), messageDrawable);
        imgBtn_message.setImageDrawable(redPointDrawable);

        // Registers this fragment for offset changes, which onOffsetChanged turns into an expanded
        // or not-expanded report to the host.
        app_bar.addOnOffsetChangedListener(this);
        imgBtn_vehicle_settings.setOnClickListener(this);
        imgBtn_message.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_add_vehicle.setOnClickListener(this);

        view_vehicleSelector = view.findViewById(R.id.view_vehicleSelector);
        view_vehicleSelector.setOnSwitchVehicleListener(this);

        wheatherContentView = view.findViewById(R.id.wheatherContentView);
        wheatherContentView.setOnNaviMapInteractionListener(this);

        txt_home_remind = view.findViewById(R.id.txt_home_remind);
        layout_remind = view.findViewById(R.id.layout_remind);
        btn_remind_close = view.findViewById(R.id.btn_remind_close);
        txt_home_remind.setOnClickListener(this);
        btn_remind_close.setOnClickListener(this);
        view.findViewById(R.id.rl_state_click).setOnClickListener(this);
        view.findViewById(R.id.layout_home_time_driving).setOnClickListener(this);
        view.findViewById(R.id.layout_btn_voltage).setOnClickListener(this);

        img_line = view.findViewById(R.id.img_line);
        statePlace = view.findViewById(R.id.tv_vehicle_state_place);
        stateTime = view.findViewById(R.id.tv_vehicle_state_time);
        stateNoData = view.findViewById(R.id.txt_vehicle_state_no_data);
        stateBindDevice = view.findViewById(R.id.txt_vehicle_state_bind_device);
        stateBindDevice.setOnClickListener(this);
        stateVoltage = view.findViewById(R.id.txt_home_voltage);
        txt_vehicle_runningstatus = view.findViewById(R.id.txt_vehicle_runningstatus);
        txt_vehicle_state_residualoil_avgoil_title = view.findViewById(R.id.txt_vehicle_state_residualoil_avgoil_title);
        txt_vehicle_state_avgoil_value = view.findViewById(R.id.txt_vehicle_state_avgoil_value);
        txt_vehicle_state_distance = view.findViewById(R.id.txt_vehicle_state_distance);
        txt_vehicle_state_distance_title = view.findViewById(R.id.txt_vehicle_state_distance_title);
        progress_state_oil = view.findViewById(R.id.progress_state_oil);
        img_battery = view.findViewById(R.id.img_battery);

        faultCount = view.findViewById(R.id.tv_progress);
        diagnoseTitle = view.findViewById(R.id.tv_diagnosisi_fault_t);
        diagnoseDesc = view.findViewById(R.id.tv_diagnosisi_fault_b);
        view.findViewById(R.id.ll_btn_diagnosis_next_t).setOnClickListener(this);
        compareLayout = view.findViewById(R.id.ll_btn_diagnosis_next_b);
        compareLayout.setOnClickListener(this);
        // Placeholder texts shown until the first diagnosis data arrives; "--" fills the format
        // argument where the count of fault-free days would go.
        diagnoseTitle.setText(String.format(getString(R.string.fault_desc_default), "--"));
        diagnoseDesc.setText(getString(R.string.vehicle_no_fault));
        faultCount.setText("0");

        priteTorLastAndTodayView = view.findViewById(R.id.priteTor);
        priteTorLastAndTodayView.setMyOnClickListener(this);
        drivingAffairView = view.findViewById(R.id.view_drivingaffair);
        drivingAffairView.setListener(this);
        view_recommand = view.findViewById(R.id.view_recommand);
        view_recommand.setOnRecommandInteractionListener(this);

        scoreView_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the content cannot be scrolled or tapped
                // while the presenter reports that a load is in progress; once loading ends,
                // touches pass through again.
                return getPresenter().isLoading();
            }
        });

        view_home_backmirror = view.findViewById(R.id.view_home_backmirror);
        view_home_backmirror.setOnBackMirrorInteractionListener(this);

        mLayoutDiagnosis = view.findViewById(R.id.layout_diagnosis);
    }

    // 通过反射调用 ProgressBar 中参数为 (Drawable, boolean) 的私有方法
    private Drawable getMethod(String methodName, Object target, Object[] args) {
        Drawable drawable;
        try {
            // The method is looked up by its exact parameter types (Drawable, boolean), so args
            // must hold values of those types in that order. Any failure, such as a missing
            // method, blocked access, a wrong argument or an exception thrown inside the call, is
            // caught, and the method then returns null.
            Method method = ProgressBar.class.getDeclaredMethod(methodName, Drawable.class, boolean.class);
            method.setAccessible(true);
            drawable = (Drawable) method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    /**
     * No presenter reference is kept in this class; each call asks HomePresenter.attach with this
     * view and uses whatever it returns.
     */
    private HomePresenter getPresenter() {
        return HomePresenter.attach(this);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        LogUtils.log("HomeFragment ============>> onCreate");
        // Paired with the unregister in onDestroy; while registered, MsgMainEvent posts reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log("HomeFragment ============>> onCreateView");
        // rootView is inflated only on the first call and reused afterwards, so findView, the
        // initial load and the default texts run once per fragment instance and not on each view
        // recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
            findView(rootView);

            getPresenter().loadHomeData();
            // Runs after findView because it writes into the views found there; it resets every
            // card to "--" and default visibility.
            setLoadingDefault();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("HomeFragment ============>> onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("HomeFragment ============>> onStop");
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Ties the presenter's start and stop to the fragment's visibility as reported by
        // BaseMainFragment, not to onResume or onStop.
        if (isVisible) {
            getPresenter().onStart();
        } else {
            getPresenter().onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("HomeFragment ============>> setUserVisibleHint : " + isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("HomeFragment ============>> onDestroyView");
        // The cached rootView is removed from its old parent here so that the next onCreateView
        // can return it to a new container without an "already has a parent" error.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released on detach, not in onDestroyView, because the cached view and
        // its state outlive view destruction.
        getPresenter().destroy();
        LogUtils.log("HomeFragment ============>> onDetach");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts are checked, so attaching to another kind of activity leaves rootActivity and
        // interactionListener null without throwing.
        if (context instanceof NewMainActivity) {
            rootActivity = (NewMainActivity) context;
        }
        if (context instanceof HomeInteractionListener) {
            interactionListener = (HomeInteractionListener) context;
        }
        LogUtils.log("HomeFragment ============>> onAttach");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_login) {
            getPresenter().openLogin();
        } else if (viewId == R.id.imgBtn_vehicle_settings) {
            getPresenter().openCarSetting();
        } else if (viewId == R.id.btn_add_vehicle) {
            getPresenter().openCarSettingPage();
        } else if (viewId == R.id.txt_vehicle_state_bind_device) {
            getPresenter().openBoxBinding();
        } else if (viewId == R.id.imgBtn_message) {
            getPresenter().openMessages();
        } else if (viewId == R.id.ll_btn_diagnosis_next_t) {
            getPresenter().openFaultCode();
        } else if (viewId == R.id.ll_btn_diagnosis_next_b) {
            getPresenter().openSituationContrast();
        } else if (viewId == R.id.rl_state_click) {
            getPresenter().openCarLocation();
        } else if (viewId == R.id.layout_home_time_driving) {
            getPresenter().openRealtimeDriving();
        } else if (viewId == R.id.layout_btn_voltage) {
            getPresenter().openVoltage();
        } else if (viewId == R.id.txt_home_remind) {
            // The tag holds the reminder url set by setRemindData; without a tag the tap does
            // nothing.
            if (v.getTag() != null) {
                WebH5Activity.startWebH5Page(getContext(), null, false, v.getTag().toString(), true);
            }
        } else if (viewId == R.id.btn_remind_close) {
            // The tag doubles as a "closed by the user" flag that setRemindData checks, so later
            // reminder data does not bring the banner back during this view's life.
            btn_remind_close.setTag(true);
            layout_remind.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏车辆选择器列表
     */
    @Override
    public void hideVehicleSelectorList() {
        view_vehicleSelector.resetVehicleSelection();
    }

    @Override
    public boolean isShowPupWinList() {
        // The vehicle dropdown may open only while no load is running.
        return getPresenter().isLoading() ? false : true;
    }

    @Override
    public void onAddVehicle() {
        getPresenter().openCarSettingPage();
    }

    /**
     * 切换车辆
     */
    @Override
    public void onSwitchVehicle(String vehicleId) {
        getPresenter().switchVehicle(vehicleId);
    }

    @Override
    public void networkError() {
        view_recommand.setNetworkError(true);
        showToast(getString(R.string.no_internet));
    }

    @Override
    public void openNaviSearc() {
        getPresenter().openSearchDestination();
    }

    @Override
    public void openMap() {
        getPresenter().openMapNavigation();
    }

    @Override
    public void setVehicleSelector(SessionVehicleInfoBean vehicle) {
        // A null vehicle selects the fixed id "simulated" in the selector.
        if (vehicle != null) {
            view_vehicleSelector.setSelectorVehicle(vehicle.getVehicleid());
        } else {
            view_vehicleSelector.setSelectorVehicle("simulated");
        }
    }

    /**
     * 开始刷新调用
     */
    @Override
    public void loading() {
        // Scrolls the content to the top and expands the app bar before telling the host that
        // loading has started, so the refresh starts from a fully expanded screen; each step is
        // skipped if its view or the listener is null.
        if (scoreView_content != null) {
            scoreView_content.fullScroll(NestedScrollView.FOCUS_UP);
        }
        if (app_bar != null) {
            app_bar.setExpanded(true);
        }
        if (interactionListener != null) {
            interactionListener.setLoading(true);
        }
    }

    @Override
    public void endLoading() {
        if (interactionListener != null) {
            interactionListener.setLoading(false);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showHideAddVehicleButton(boolean show) {
        btn_add_vehicle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideVehicleSettingButton(boolean show) {
        imgBtn_vehicle_settings.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideLoginButton(boolean show) {
        btn_login.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVehicleSelectorList(ArrayList<SessionVehicleInfoBean> vehicleList) {
        view_vehicleSelector.refreshVehicleList(vehicleList);
    }

    @Override
    public void setRemindData(RemindData remindData) {
        // A null reminder or an empty message hides the banner; otherwise the text and url are
        // always updated even when the banner stays hidden.
        if (remindData == null || TextUtils.isEmpty(remindData.message)) {
            layout_remind.setVisibility(View.GONE);
        } else {
            //判断关闭按钮是否设置了界面关闭状态,如果关闭了,则不显示提示框
            if (btn_remind_close.getTag() == null || !(boolean) btn_remind_close.getTag()) {
                layout_remind.setVisibility(View.VISIBLE);
            }
            txt_home_remind.setText(remindData.message);
            txt_home_remind.setTag(remindData.url);
        }
    }

    /**
     * 设置车辆状态相关数据
     */
    @Override
    public void setVehicleStatusData(VehicleStatusData status, boolean isNoDataVehicle) {
        // The "bind device" hint is shown for vehicles that do have data and hidden for no-data
        // vehicles.
        stateBindDevice.setVisibility(isNoDataVehicle ? View.GONE : View.VISIBLE);
        if (status == null) {
            // With no status, a no-data vehicle gets the two-line hint in place of position and
            // time, while any other vehicle shows "unknown" position and time.
            if (isNoDataVehicle) {
                //没有数据时隐藏位置和时间,显示提示文字
                String noTripHint = "您还没有带爱车出行呢\n\n安装好智驾盒子,开车兜兜风吧";
                SpannableString ss = new SpannableString(noTripHint);
                // The first 11 characters are the first line plus its newline and stay black; the
                // rest becomes grey at 13dp, so changing the hint text means changing these
                // offsets too.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_color_black)), 0, 11,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_color_grey)), 11, noTripHint.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dpToPx(13f)), 11, noTripHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stateNoData.setText(ss, TextView.BufferType.SPANNABLE);
                img_line.setVisibility(View.INVISIBLE);
                statePlace.setVisibility(View.INVISIBLE);
                stateTime.setVisibility(View.INVISIBLE);
                stateNoData.setVisibility(View.VISIBLE);
            } else {
                statePlace.setText("车辆位置：未知");
                stateTime.setText("数据时间：未知");
                img_line.setVisibility(View.VISIBLE);
                statePlace.setVisibility(View.VISIBLE);
                stateTime.setVisibility(View.VISIBLE);
                stateNoData.setVisibility(View.GONE);
            }
            // Without a status the running-state badge is hidden and the voltage goes back to "--"
            // in black, whichever branch ran above.
            txt_vehicle_runningstatus.setVisibility(View.GONE);
            stateVoltage.setText("--");
            stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black));
        } else {
            // Position and time each fall back to an "unknown" text when position is null or its
            // field is empty.
            statePlace.setText((status.position != null && !TextUtils.isEmpty(status.position.description)) ? status.position.description : "车辆位置：未知");
            stateTime.setText((status.position != null && !TextUtils.isEmpty(status.position.locationtime)) ? "定位时间：" + status.position.locationtime : "定位时间：未知");
            //txt_vehicle_runningstatus 0:未知、1:未行使、2:行驶中
            txt_vehicle_runningstatus.setBackgroundResource(status.runningstatus == 2 ? R.mipmap.bg_home_vehicle_state_off : R.mipmap.bg_home_vehicle_state_on);
            txt_vehicle_runningstatus.setText(RUNNINGSTATUS[status.runningstatus]);
            txt_vehicle_runningstatus.setVisibility(status.runningstatus == 0 ? View.GONE : View.VISIBLE);
            txt_vehicle_runningstatus.setText(RUNNINGSTATUS[status.runningstatus]);
            stateNoData.setVisibility(View.GONE);
            img_line.setVisibility(View.VISIBLE);
            statePlace.setVisibility(View.VISIBLE);
            stateTime.setVisibility(View.VISIBLE);
            //剩余油量、百公里油耗
            if (!TextUtils.isEmpty(status.residualoil)) {
                txt_vehicle_state_residualoil_avgoil_title.setText("剩余油量");
                // A value ending in "%" is drawn as a progress bar with a battery icon, and any
                // other value is shown as plain text. For example "45%" becomes "45" after the
                // last character is cut off, and the progress is set to 45.
                if (status.residualoil.endsWith("%")) {
                    txt_vehicle_state_avgoil_value.setVisibility(View.GONE);
                    progress_state_oil.setVisibility(View.VISIBLE);
                    img_battery.setVisibility(View.VISIBLE);
                    try {
                        progress_state_oil.setProgress(Integer.valueOf(status.residualoil.substring(0, status.residualoil.length() - 1)));
                    } catch (NumberFormatException e) {
                        LogUtils.log("HomeFragment", "剩余油量,百分比转换错误!!!! " + status.residualoil);
                        progress_state_oil.setProgress(0);
                    }
                } else {
                    txt_vehicle_state_avgoil_value.setVisibility(View.VISIBLE);
                    progress_state_oil.setVisibility(View.GONE);
                    img_battery.setVisibility(View.GONE);
                    txt_vehicle_state_avgoil_value.setText(status.residualoil);
                }
            } else {
                //综合油耗
                progress_state_oil.setVisibility(View.GONE);
                img_battery.setVisibility(View.GONE);
                txt_vehicle_state_residualoil_avgoil_title.setText("综合油耗");
                // Average consumption is shown only when residual oil is empty, and the card title
                // switches to match.
                if (TextUtils.isEmpty(status.avgoil)) {
                    txt_vehicle_state_avgoil_value.setText("--");
                } else {
                    // The number before the unit gets 16dp and the unit 13dp. For "8.5升/百公里" the
                    // index is 3, so "8.5" is large and the unit small; an index of -1 (no unit)
                    // or 0 (nothing before it) shows the text unstyled.
                    int index = status.avgoil.indexOf("升/百公里");
                    if (index > 0) {
                        SpannableString ss = new SpannableString(status.avgoil);
                        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dpToPx(16)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dpToPx(13f)), index, status.avgoil.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_vehicle_state_avgoil_value.setText(ss);
                    } else {
                        txt_vehicle_state_avgoil_value.setText(status.avgoil);
                    }
                }
            }
            //里程类型：1 仪表盘里程，2 总里程
            switch (status.distancetype) {
                case 1:
                    txt_vehicle_state_distance_title.setText("仪表盘里程");
                    break;
                case 2:
                    txt_vehicle_state_distance_title.setText("总里程");
                    break;
                default:
                    break;
            }

            txt_vehicle_state_distance.setText(!TextUtils.isEmpty(status.distance) ? status.distance : "--");
            // Only the last two characters are kept and used to pick the colour. For "12.6V 正常"
            // that is "正常", shown in green; "过高", "过低" and "偏低" are orange, and anything else is
            // black.
            if (!TextUtils.isEmpty(status.accumulatorstatus) && status.accumulatorstatus.length() > 2) {
                String accumulatorstatus = status.accumulatorstatus.substring(status.accumulatorstatus.length() - 2);
                switch (accumulatorstatus) {
                    case "正常":
                        stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_green));
                        break;
                    case "过高":
                    case "过低":
                    case "偏低":
                        stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.base_orange));
                        break;
                    default:
                        stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black));
                        break;
                }
                stateVoltage.setText(accumulatorstatus);
            } else {
                stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black));
                stateVoltage.setText(status.accumulatorstatus);
            }
        }
    }

    @Override
    public void setVehicleDriveData(VehicleDriveData data, VehicleTodayDriveData todayDrive, boolean isNoDataVehicle) {
        // Last-trip and today-trip values, together with the no-data flag, are handed to the
        // combined trip view to lay out.
        priteTorLastAndTodayView.setPriteTor(data, todayDrive, isNoDataVehicle);

    }

    @Override
    public void setWheatherData(WheatherData weatherData) {
        wheatherContentView.showWeather(weatherData);
    }

    @Override
    public void setVehicleDiagnosesData(VehicleDiagnosesData data, boolean isNoDataVehicle) {
        // Without diagnosis data the title tells apart a vehicle with no data from one without an
        // OBD device, and the comparison entry is hidden.
        if (data == null) {
            diagnoseTitle.setText(isNoDataVehicle ? getString(R.string.vehicle_no_data) : getString(R.string.vehicle_no_obd));
            diagnoseDesc.setText(getString(R.string.vehicle_no_fault));
            faultCount.setText("0");
            compareLayout.setVisibility(View.GONE);
        } else {
            faultCount.setText(data.faultcodecount + "");
            // With no fault set, null or empty, the title shows the count of healthy days through
            // the default format; any entry in faultset switches it to the "has fault" text.
            diagnoseTitle.setText((data.faultset == null || data.faultset.length == 0) ? String.format(getString(R.string.fault_desc_default), data.healthyday + "") : getString(R.string.vehicle_has_fault));
            diagnoseDesc.setText(String.format(getString(R.string.vehicle_diagnose_detail), data.diagnosescount + ""));
            // The comparison entry appears only when similar-car data is present.
            compareLayout.setVisibility(TextUtils.isEmpty(data.similarcardes) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showDiagnosesData(boolean show) {
        // Expanding the app bar after a card is shown or hidden brings the header back into full
        // view; it runs only when the card exists.
        if (mLayoutDiagnosis != null) {
            mLayoutDiagnosis.setVisibility(show ? View.VISIBLE : View.GONE);
            app_bar.setExpanded(true);
        }
    }

    @Override
    public void setVehicleAffairsData(VehicleAffairsData data) {
        drivingAffairView.setViewData(data);
    }

    @Override
    public void setRecommandData(RecommendData[] recommendData) {
        view_recommand.bindRecommendData(recommendData);
    }

    @Override
    public void setAffairDataViewEnable(boolean enabled) {
        // Guarded, so a call before the view exists does nothing.
        if (drivingAffairView != null) {
            drivingAffairView.setViewEnable(enabled);
        }
    }

    @Override
    public void setLoadingDefault() {
        // Resets every status card to "--" and the default visibility, so the values of one
        // vehicle are not shown while the next one loads.
        statePlace.setText("车辆位置：--");
        stateTime.setText("数据时间：--");
        txt_vehicle_runningstatus.setText("--");
        stateVoltage.setText("--");
        stateVoltage.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_color_black));
        progress_state_oil.setVisibility(View.GONE);
        img_battery.setVisibility(View.GONE);
        txt_vehicle_state_residualoil_avgoil_title.setText("综合油耗");
        txt_vehicle_state_avgoil_value.setVisibility(View.VISIBLE);
        txt_vehicle_state_avgoil_value.setText("--");
        txt_vehicle_state_distance_title.setText("行驶里程");
        txt_vehicle_state_distance.setText("--");
        stateNoData.setVisibility(View.GONE);
        img_line.setVisibility(View.VISIBLE);
        statePlace.setVisibility(View.VISIBLE);
        stateTime.setVisibility(View.VISIBLE);
        // Trip, affairs and back-mirror cards are reset through their own views; passing null to
        // setVehicleBackMirror clears the event list.
        priteTorLastAndTodayView.resetViews();
        SpannableString s = new SpannableString("已经连续 -- 天无故障码!");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        s.setSpan(foregroundColorSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        diagnoseTitle.setText("--");
        diagnoseDesc.setText(getString(R.string.vehicle_no_fault));
        faultCount.setText("0");
        drivingAffairView.showDefaultState();

        setVehicleBackMirror(null);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the vehicle list instead of calling loadHomeData again.
        getPresenter().loadVehicleList();
    }

    @Override
    public void onLastDrivingClick() {
        getPresenter().openTripAnalysis();
    }

    @Override
    public void onTodayDrivingClick() {
        getPresenter().openTripCalendar();
    }

    /**
     * 通知外部 AppBar 是否处于完全展开状态
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the bar is fully expanded; every other offset, partly or fully
        // collapsed, is reported to the host as not expanded.
        if (verticalOffset == 0) {
            if (interactionListener != null) {
                interactionListener.setAppBarExpanded(true);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (interactionListener != null) {
                interactionListener.setAppBarExpanded(false);
            }
        } else {
            if (interactionListener != null) {
                interactionListener.setAppBarExpanded(false);
            }
        }
    }

    @Override
    public void onAffairViewClick(View view) {
        // Maps each tile id in the affairs card to one presenter navigation call; an unknown id is
        // ignored.
        int viewId = view.getId();
        if (viewId == R.id.imgBtn_affairStatistic) {
            getPresenter().openCarStatistics();
        } else if (viewId == R.id.imgBtn_affairTime) {//跳转 - 出行回忆
            getPresenter().openTimeAxis();
        } else if (viewId == R.id.view_oil) {//跳转 - 加油统计分析
            getPresenter().openPetrol();
        } else if (viewId == R.id.view_maintain) {//跳转 - 保养提醒
            getPresenter().openMaintain();
        } else if (viewId == R.id.view_insurance) {//跳转 - 保单管理
            getPresenter().openInsurance();
        } else if (viewId == R.id.view_peccancy) {//跳转 - 违章查询
            getPresenter().openBreakRule();
        } else if (viewId == R.id.view_inspection) {//跳转 - 年检提醒
            getPresenter().openYearInspect();
        } else if (viewId == R.id.view_repair) {//跳转 - 维修记录
            getPresenter().openRepair();
        } else if (viewId == R.id.view_other) {//跳转 - 其他提醒
            getPresenter().openOthers();
        }
    }

    @Override
    public void onVehicleStatistic() {
        getPresenter().openCarSurvey();
    }

    @Override
    public void openRecommendUrl(String url, String title) {
        getPresenter().openWebPage(url, title);
    }

    /**
     * Picked up by EventBus by this method name; it only sets a flag, and the reload itself waits
     * until the fragment is shown again.
     */
    public void onEvent(MsgMainEvent msgMainEvent) {
        mMessageRefrsh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before the host is told to load, so one message event causes at most
        // one reload; if there is no listener the flag stays set.
        if (!hidden) {
            if (mMessageRefrsh && interactionListener != null) {
                mMessageRefrsh = false;
                interactionListener.setLoading(true);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for MESSAGE_REQUEST refresh the unread count; the result code and data are
        // not checked.
        if (requestCode == MESSAGE_REQUEST) {
            getPresenter().loadUnreadMessages();
        }
    }

    @Override
    public void onFootprint() {
        getPresenter().openFootprint();
    }

    @Override
    public void onBackMirrorMore() {
        getPresenter().openBackMirror();
    }

    /**
     * 设置行车记录仪信息事件
     */
    @Override
    public void setVehicleBackMirror(RvmData data) {
        if (view_home_backmirror != null) {
            // A null RvmData is passed on as null events, which is how setLoadingDefault clears
            // the list.
            view_home_backmirror.showEvents(data != null ? data.getEvents() : null);
        }
    }

    @Override
    public void showBackMirror(boolean isconnect) {
        if (view_home_backmirror != null) {
            // The list is shown only while the mirror is connected; the app bar is then expanded
            // so the layout change is visible from the top.
            view_home_backmirror.setVisibility(isconnect ? View.VISIBLE : View.GONE);
            app_bar.setExpanded(true);
        }
    }

    /**
     * Implemented by the host activity to receive the fragment's loading state and whether the app
     * bar is fully expanded.
     */
    public interface HomeInteractionListener {
        void setLoading(boolean isloading);

        void setAppBarExpanded(boolean expanded);
    }

    /**
     * Public entry point for the host to refresh the unread-message dot through the presenter.
     */
    public void updateMessageState() {
        getPresenter().loadUnreadMessages();
    }

    @Override
    public void setMessageStatus(boolean hasNew) {
        // The dot drawable exists only after findView, so a call before the view is created does
        // nothing.
        if (redPointDrawable != null) {
            redPointDrawable.setShowDot(hasNew);
        }
    }
}
