/*
 * Drives the home screen: it wires each button and list to a router path, feeds the view model's
 * live data into the weather, vehicle status, trip, affairs, video, banner and recommendation
 * sections, and reacts to app-wide bus events. Loading runs through the pull-to-refresh header:
 * initData and onScrollTopRefresh call autoRefresh, the header's listener calls
 * viewModel.locateAndLoad, and the request-success live data closes the header again. The
 * session-vehicle observer stores currentVehicleId and currentPlatenumber, the simulate-mode
 * observer clears them, and the click handlers read them as route extras at click time. Some bus
 * events reload at once, while others only set isAutoRefresh so that onResume refreshes when the
 * user comes back. initView must run before any observer fires, because the observers use the
 * adapters, the banner pager and the vehicle popup that it creates.
 */
package net.cyvolin.zalvodex.main.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.CarAddedEvent;
import event.CareRefreshEvent;
import events.FuelRecordEvent;
import push.LiveEventPushMsg;
import com.zalvodex.mobile.event.LoginEvent;
import events.MaintainRecordEvent;
import event.MessageReadEvent;
import event.RemindUpdateEvent;
import event.VehicleAffairRefreshEvent;
import event.VehicleChangeEvent;
import events.VehicleInfoUpdateEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;
import com.zhpan.bannerview.BannerViewPager;
import com.cyvolin.common.dialog.ConfirmDialogFragment;
import com.cyvolin.common.dialog.NoticeDialogFragment;

import vehicle.BadgeDrawable;
import vehicle.CarLogo;

import com.zalvodex.mobile.utils.TimeUtils;

import java.util.Arrays;
import java.util.Calendar;

import net.cyvolin.api.home.entity.ExhibitData;
import net.cyvolin.api.home.entity.RecommendData;
import net.cyvolin.api.home.entity.RemindData;
import net.cyvolin.api.home.entity.RvmData;
import net.cyvolin.api.home.entity.SimpleRVMEvent;
import net.cyvolin.api.home.entity.VehicleAffairsData;
import net.cyvolin.api.home.entity.VehicleDriveData;
import net.cyvolin.api.home.entity.VehicleLicense;
import net.cyvolin.api.home.entity.VehicleStatusData;
import net.cyvolin.api.home.entity.VehicleTodayDriveData;
import net.cyvolin.api.home.entity.WheatherData;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.database.entity.DeviceInfo;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainFragmentHomeBinding;
import net.cyvolin.zalvodex.main.home.adapter.HomeBannerAdapter;
import net.cyvolin.zalvodex.main.home.adapter.HomeRecommendAdapter;
import net.cyvolin.zalvodex.main.home.adapter.HomeVideoRvmAdapter;

import app.support.GlideHelper;

/**
 * The two type arguments give the inherited binding and viewModel fields their types; mContext,
 * binding and viewModel are inherited and not declared here, and every view lookup goes through
 * binding rather than findViewById.
 */
public class HomeFragment extends BaseMvvmFragment<MainFragmentHomeBinding, HomeViewModel> {

    /**
     * Written only by the session-vehicle observer and set to null by the simulate-mode observer;
     * click handlers read it when the click happens, so a route can receive a null vehicle id if
     * the user taps while in simulate mode.
     */
    private String currentVehicleId;//当前车辆ID
    private String currentPlatenumber;//当前车牌号
    /**
     * Derived from the session vehicle's authtype (anything other than 1 counts as care) and
     * forwarded only to the fence management route.
     */
    private boolean isCare = false;//是否是关爱车辆
    /**
     * Built once in initView; the vehicle-list observer pushes each new list into it, the
     * session-vehicle observer marks the selected id, and the plate number text opens it only
     * while logged in.
     */
    private SwitchVehiclePopup switchVehiclePopup;//车辆切换窗口
    /**
     * Alias of binding.topView.bannerView kept so the page-click lambda and the exhibit observer
     * can read and replace its data.
     */
    private BannerViewPager<ExhibitData> bannerViewPager;//轮播图
    /**
     * Wraps the message icon so the unread-message observer can toggle a badge without swapping
     * the drawable; it stays null until initView runs, which is why the observer checks it.
     */
    private BadgeDrawable messageRedPointDrawable;//消息小红点drawable
    /**
     * Set by several bus events that arrive while the user is on another screen; onResume clears
     * it and refreshes once, so any number of such events before returning cause one refresh.
     */
    private boolean isAutoRefresh = false; //是否监听广播自动刷新

    private boolean isShowAddVehicleTAG = false;

    /**
     * Set only by LoginEvent. It is cleared by the first vehicle-list update that comes back
     * empty, so the add-vehicle prompt shows at most once per login. A non-empty list leaves it
     * set.
     */
    private boolean isLoginTAG = false;

    /**
     * Horizontal list of recent video events; its items are replaced as a whole by the rvm
     * observer and read by position in the click handler.
     */
    private HomeVideoRvmAdapter videoRvmAdapter;
    /**
     * Recommendation list adapter; the recommend observer only ever replaces its list, never
     * clears it.
     */
    private HomeRecommendAdapter recommendAdapter;

    /**
     * Last vertical scroll offset reported by the scroll listener installed in
     * changeUserLoginState; it stays 0 until that method has run, and onScrollTopRefresh resets it
     * to 0 when it scrolls back up.
     */
    private int mScrollY;

    /**
     * Takes no arguments and sets no bundle, so everything the fragment shows comes from the view
     * model and bus events.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initData() {
        // autoRefresh animates the header and fires the OnRefreshListener registered in initView,
        // so the first load goes through viewModel.locateAndLoad just like a manual pull; this
        // relies on that listener already being set.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initView(View root) {
        // The same status bar setup is applied again in onHiddenChanged, because another fragment
        // shown in this container may change the bar while this one is hidden.
        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.res_white).light(true).applyStatusBar();

        // The popup reports three outcomes back here: a refused add, a chosen vehicle, or a
        // request to add one; the vehicle-count rule that leads to a refusal is decided inside the
        // popup, not in this fragment.
        switchVehiclePopup = new SwitchVehiclePopup(this, new SwitchVehiclePopup.VehicleSwitchListener() {

            @Override
            public void onAddVehicleDenied() {
                // The dialog is only informative and its text states the limit; the tag
                // "PersonNoticeDialog" names the child fragment transaction.
                NoticeDialogFragment.newInstance("提醒", "当前车辆数已满（限制3辆，包含关爱车辆），无法继续添加车辆。")
                        .show(getChildFragmentManager(), "PersonNoticeDialog");
            }

            @Override
            public void onVehicleSelected(SessionVehicleInfoBean sessionVehicle) {
                // A null selection is ignored, so nothing changes and no refresh starts.
                if (sessionVehicle != null) {
                    // The view model is told about the switch first so that the refresh started
                    // next loads data for the newly chosen vehicle rather than the old one.
                    viewModel.onVehicleSwitched(sessionVehicle.getVehicleid());
                    onScrollTopRefresh();
                }
            }

            @Override
            public void onAddVehicle() {
                // Opening the car settings route without a vehicleID extra is the add path; the
                // settings button below passes the current id to edit that vehicle instead.
                ARouter.getInstance().build("/old/CarSettingActivity").navigation();
            }
        });
        // The popup slides up from the bottom edge, and back press closes it.
        switchVehiclePopup.setPopupGravity(Gravity.BOTTOM);
        switchVehiclePopup.setBackPressEnable(true);

        // ClassicsHeader needs a context, so this must run after mContext is available.
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // locateAndLoad is the single entry for loading; every autoRefresh call in this
                // class ends here, and the refresh header stays open until the request-success
                // live data reports back.
                viewModel.locateAndLoad();
            }
        });

        //初始化消息小红点
        Drawable messageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.main_navbar_icon_message, null);
        // Wrapping the loaded icon keeps the button's drawable fixed for the fragment's life; only
        // the badge state changes later.
        messageRedPointDrawable = new BadgeDrawable(mContext, messageDrawable);
        binding.messageButton.setImageDrawable(messageRedPointDrawable);

        // Shown only while logged out (see changeUserLoginState), so tapping it always leads to
        // the login route.
        binding.loginText.setOnClickListener(v -> ARouter.getInstance().build("/old/LoginActivity").navigation());
        //添加车辆按钮
        binding.carAddButton.setOnClickListener(v -> ARouter.getInstance().build("/old/CarSettingActivity").navigation());

        //车辆设置按钮
        binding.carSettingButton.setOnClickListener(v ->
                ARouter.getInstance().build("/old/CarSettingActivity")
                        .withString("vehicleID", currentVehicleId)
                        .navigation());

        //事件提醒事件
        binding.topView.remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the remind URL set by the remind observer; when that observer
                // cleared it to null, the tap does nothing.
                if (binding.topView.remindLayout.getTag() != null) {
                    ARouter.getInstance().build("/old/WebH5Activity")
                            .withString("extra_h5_url", binding.topView.remindLayout.getTag().toString())
                            .withBoolean("extra_h5_is_share", true)
                            .navigation();
                }
            }
        });

        //事件提醒关闭事件
        binding.topView.remindCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the layout locally; the next remind update can make it
                // visible again if its message is not empty.
                binding.topView.remindLayout.setVisibility(View.GONE);
            }
        });

        binding.topView.careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation to care settings happens only when checkOwnerPermission returns true;
                // the id and plate number passed are the values held at click time.
                if (viewModel.checkOwnerPermission()) {
                    ARouter.getInstance().build("/care/CareSetActivity")
                            .withString("vehicleid", currentVehicleId)
                            .withString("platenumber", currentPlatenumber)
                            .navigation();
                }
            }
        });

        binding.topView.fenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Navigation happens only when checkSimulateMode returns false; the same
                    // negated gate guards the fault, diagnose, affairs and add-record buttons
                    // below.
                    ARouter.getInstance().build("/fence/FenceManageActivity")
                            .withString("vehicleid", currentVehicleId)
                            .withString("platenumber", currentPlatenumber)
                            .withBoolean("iscare", isCare)
                            .navigation();
                }
            }
        });

        //智能盒子点击事件
        binding.vehicleStateView.smartBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen is reused for the box serial number; its title, hint and
                // requestCode 9 tell that screen which field it is editing.
                ARouter.getInstance().build("/old/EditActivity")
                        .withString("vehicleID", currentVehicleId)
                        .withString("title", "智驾盒子")
                        .withString("editTextHint", "请输入智驾盒子序列号")
                        .withInt("requestCode", 9)
                        .navigation();
            }
        });

        //位置信息点击事件
        binding.vehicleStateView.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent; this button is disabled by the vehicle-status observer
                // whenever the status has no position.
                ARouter.getInstance().build("/old/VehicleLocationActivity")
                        .navigation();
            }
        });

        //电压信息点击事件
        binding.vehicleStateView.voltageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the view model at click time; when it is null the route
                // gets "-1" as the voltage and null message and time.
                VehicleStatusData vehicleStatus = viewModel.getVehicleStatus();
                // accumulatorvalue is turned into a string by concatenating it with an empty
                // string, so a value of 12.6 is sent as "12.6".
                ARouter.getInstance().build("/old/VoltageActivity")
                        .withString("voltage_value", vehicleStatus != null ? vehicleStatus.accumulatorvalue + "" : "-1")
                        .withString("voltage_msg", vehicleStatus != null ? vehicleStatus.accumulatorstatus : null)
                        .withString("voltage_time", vehicleStatus != null ? vehicleStatus.getvaluetime : null)
                        .navigation();
            }
        });

        //故障按钮事件
        binding.vehicleStateView.faultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Fault and diagnose buttons open the same route with no extras.
                    ARouter.getInstance().build("/old/DiagnoseResultActivity")
                            .navigation();
                }
            }
        });
        //诊断按钮事件
        binding.vehicleStateView.diagnoseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Same gate and target as the fault button.
                    ARouter.getInstance().build("/old/DiagnoseResultActivity")
                            .navigation();
                }
            }
        });
        //实时行驶
        binding.vehicleStateView.realTimeDriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (viewModel.checkRealtimeDriveAvailable()) {
                    // Unlike the other gates, this one proceeds on true:
                    // checkRealtimeDriveAvailable must approve before the realtime screen opens.
                    ARouter.getInstance().build("/old/RealTimeDrivingActivity")
                            .withString("vehicleID", currentVehicleId)
                            .withString("vehicleNum", currentPlatenumber)
                            .navigation();
                }
            }
        });

        // 日行程概览事件
        binding.priteTorView.todayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today tab: show the today layout, hide the track layout, and give the selected
                // tab the first color while the other gets the second; the month tab swaps both.
                binding.priteTorView.todayLayout.setVisibility(View.VISIBLE);
                binding.priteTorView.trackLayout.setVisibility(View.GONE);

                binding.priteTorView.todayTab.setTextColor(Color.parseColor("#313D52"));
                binding.priteTorView.monthTab.setTextColor(Color.parseColor("#838FA3"));
            }
        });

        // 行程概览事件
        binding.priteTorView.monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month tab mirrors the today tab: track layout shown, today layout hidden, and
                // the two text colors exchanged.
                binding.priteTorView.todayLayout.setVisibility(View.GONE);
                binding.priteTorView.trackLayout.setVisibility(View.VISIBLE);

                binding.priteTorView.todayTab.setTextColor(Color.parseColor("#838FA3"));
                binding.priteTorView.monthTab.setTextColor(Color.parseColor("#313D52"));
            }
        });

        // 行程概览按钮-点击事件
        binding.priteTorView.overviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkHasDriven()) {
                    // checkHasDriven returning false stops here; the overview, footprint and both
                    // calendar buttons share this early return.
                    return;
                }
                // Only the vehicle id is sent as "vid"; the overview screen loads its own data.
                ARouter.getInstance().build("/old/DrivingOverViewActivity")
                        .withString("vid", currentVehicleId)
                        .navigation();
            }
        });

        // 足迹按钮-点击事件
        binding.priteTorView.footprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkHasDriven()) {
                    return;
                }
                // No vehicle id is passed, so the footprint screen must find the current vehicle
                // itself.
                ARouter.getInstance().build("/old/FootprintMapActivity")
                        .navigation();
            }
        });

        // 日历-点击事件
        binding.priteTorView.calendarButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkHasDriven()) {
                    return;
                }
                // Calendar.MONTH counts from 0, so one is added before sending: a calendar in
                // March holds 2 and the route receives 3. calendarType is always 0 here.
                Calendar calendar = viewModel.getCalendar();
                ARouter.getInstance().build("/old/TripReportCalendarActivity")
                        .withInt("year", calendar.get(Calendar.YEAR))
                        .withInt("month", calendar.get(Calendar.MONTH) + 1)
                        .withInt("day", calendar.get(Calendar.DAY_OF_MONTH))
                        .withInt("calendarType", 0)
                        .withBoolean("existbinddevice", viewModel.isBindDevice())
                        .navigation();
            }
        });

        // 日历-点击事件
        binding.priteTorView.calendarButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkHasDriven()) {
                    return;
                }
                // Identical to calendarButton1; both buttons open the same calendar with the same
                // extras.
                Calendar calendar = viewModel.getCalendar();
                ARouter.getInstance().build("/old/TripReportCalendarActivity")
                        .withInt("year", calendar.get(Calendar.YEAR))
                        .withInt("month", calendar.get(Calendar.MONTH) + 1)
                        .withInt("day", calendar.get(Calendar.DAY_OF_MONTH))
                        .withInt("calendarType", 0)
                        .withBoolean("existbinddevice", viewModel.isBindDevice())
                        .navigation();
            }
        });

        // 轨迹图
        binding.priteTorView.trackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkTripIdPresent()) {
                    // Only when checkTripIdPresent returns true is getTripId read, so the track
                    // screen is not opened without a trip id.
                    return;
                }
                ARouter.getInstance().build("/old/TripTrackMapAnalysisActivity")
                        .withString("vehicleId", currentVehicleId)
                        .withString("tripId", viewModel.getTripId())
                        .navigation();
            }
        });

        //车务-入口
        binding.affairView.affairMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Affairs main screen takes no extras.
                    ARouter.getInstance().build("/old/VehicleAffairMainActivity")
                            .navigation();
                }
            }
        });

        //实时违章-入口
        binding.affairView.breakRuleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only affairs entry with no gate; it opens even in simulate mode.
                ARouter.getInstance().build("/old/BreakRuleQueryActivity")
                        .navigation();
            }
        });

        //添加加油记录
        binding.affairView.addFuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Each add-record button passes the current vehicle id under "vehicleId",
                    // spelled differently from the "vehicleID" key used by the car settings
                    // routes.
                    ARouter.getInstance().build("/old/AddFuelUpActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                }
            }
        });

        //添加保养记录
        binding.affairView.addMaintainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    ARouter.getInstance().build("/old/AddMaintainActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                }
            }
        });

        //添加车险记录
        binding.affairView.addInsuranceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    ARouter.getInstance().build("/old/AddInsuranceActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                }
            }
        });

        //添加年检记录
        binding.affairView.addAnnualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    // Unlike its siblings this does not navigate directly; it asks for the vehicle
                    // licence, and the licence observer decides between the annual inspection
                    // screen and a prompt to complete the licence.
                    viewModel.requestVehicleLicense(currentVehicleId);
                }
            }
        });

        //添加维修记录
        binding.affairView.addRepairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    ARouter.getInstance().build("/old/AddRepairActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                }
            }
        });

        //添加其他记录
        binding.affairView.addOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否切换模拟车辆,是否绑定智能车盒
                if (!viewModel.checkSimulateMode()) {
                    ARouter.getInstance().build("/old/AddOtherActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                }
            }
        });

        //初始化回看列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The layout manager must be horizontal before it is attached, since the video cards
        // scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.videoView.videoRecycler.setLayoutManager(layoutManager);
        videoRvmAdapter = new HomeVideoRvmAdapter();
        // The adapter is attached empty; the rvm observer fills it.
        binding.videoView.videoRecycler.setAdapter(videoRvmAdapter);
        videoRvmAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is read from the adapter at the tapped position, so it always matches
                // the list last passed to setList; type 1 is sent as a fixed extra.
                SimpleRVMEvent simpleRVMEvent = videoRvmAdapter.getItem(position);
                //跳转后视镜详情页
                ARouter.getInstance().build("/old/BackMirrorMediaDetailActivity")
                        .withString("vid", currentVehicleId)
                        .withString("eventid", simpleRVMEvent.getEventid())
                        .withInt("type", 1)
                        .navigation();
            }
        });

        // Opens the full video list with no extras.
        binding.videoView.videoListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转后视镜列表界面
                ARouter.getInstance().build("/old/BackMirrorMediaListActivity").navigation();
            }
        });

        bannerViewPager = binding.topView.bannerView;
        // The pager is tied to this fragment's lifecycle and then built by create(); pages come
        // later from refreshData in the exhibit observer.
        bannerViewPager.registerLifecycleObserver(getLifecycle())
                .setAdapter(new HomeBannerAdapter())
                .setOnPageClickListener((clickedView, position) -> {
                    // getData().get(position) reads the list given to the last refreshData call,
                    // so the clicked page and the URL sent always come from the same list.
                    ExhibitData exhibit = bannerViewPager.getData().get(position);
                    ARouter.getInstance().build("/old/WebH5Activity")
                            .withString("extra_h5_title", "智驾推荐")
                            .withString("extra_h5_url", exhibit.linkurl)
                            .withBoolean("extra_h5_is_share", true)
                            .navigation();
                })
                .create();

        //初始化推荐区域内容
        binding.recommendView.recommendRecycler.setNestedScrollingEnabled(false);
        // Nested scrolling was switched off just above so the recommendation list scrolls with the
        // outer NestedScrollView instead of on its own.
        recommendAdapter = new HomeRecommendAdapter();
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same web route as a banner click, plus extra_h5_is_always_default_title, which the
            // banner path does not send.
            RecommendData recommend = recommendAdapter.getItem(position);
            ARouter.getInstance().build("/old/WebH5Activity")
                    .withString("extra_h5_title", "智驾推荐")
                    .withString("extra_h5_url", recommend.linkurl)
                    .withBoolean("extra_h5_is_always_default_title", true)
                    .withBoolean("extra_h5_is_share", true)
                    .navigation();
        });
        binding.recommendView.recommendRecycler.setAdapter(recommendAdapter);

    }

    // endregion initView


    // region initViewModel

    @Override
    public void initViewModelObserve() {

        //刷新结束回调
        viewModel.getRequestSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean requestSuccess) {
                // Passing the success flag lets the header end in its success or failure state;
                // every load started by autoRefresh relies on this emission to close the header.
                binding.refreshLayout.finishRefresh(requestSuccess);
            }
        });


        viewModel.getWeatherLive().observe(this, new Observer<WheatherData>() {
            @Override
            public void onChanged(WheatherData wheatherData) {
                // A null weather value leaves every weather view as it was.
                if (wheatherData != null) {
                    binding.topView.cityText.setText(wheatherData.city);
                    binding.topView.weatherTypeText.setText(wheatherData.weathertype);
                    // Minimum and maximum are joined with a slash and a degree sign: mintemp 3 and
                    // maxtemp 10 show as "3/10°".
                    binding.topView.temperatureText.setText(wheatherData.mintemp + "/" + wheatherData.maxtemp + "°");

                    setWheatherIcon(wheatherData);

                    // Plate-restriction numbers arrive as "first/second". Examples: "4/9" shows
                    // both; "/9" hides the first view and shows 9; " / " trims to two empties and
                    // shows the no-restriction state; "4/" splits to one element because Java
                    // split drops trailing empty strings, so the first view shows the raw "4/".
                    if (!TextUtils.isEmpty(wheatherData.limitno)) {
                        binding.topView.limitTitleText.setText("限行尾号");
                        String[] limitNos = wheatherData.limitno.split("/");
                        // A string made only of "/" splits to zero elements, so neither branch
                        // runs: the title becomes the restricted label while both number views
                        // keep what they last showed.
                        if (limitNos.length > 1) {
                            if (TextUtils.isEmpty(limitNos[0].trim()) && TextUtils.isEmpty(limitNos[1].trim())) {
                                binding.topView.limitTitleText.setText("不限行");
                                binding.topView.limitText1.setText("-");
                                binding.topView.limitText2.setText("-");

                                binding.topView.limitText1.setVisibility(View.GONE);
                                binding.topView.limitText2.setVisibility(View.GONE);

                            } else {
                                // Each half is trimmed before testing; an empty half is hidden and
                                // its text set to "-".
                                binding.topView.limitText1.setText(TextUtils.isEmpty(limitNos[0].trim()) ? "-" : limitNos[0].trim());
                                binding.topView.limitText1.setVisibility(TextUtils.isEmpty(limitNos[0].trim()) ? View.GONE : View.VISIBLE);
                                binding.topView.limitText2.setText(TextUtils.isEmpty(limitNos[1].trim()) ? "-" : limitNos[1].trim());
                                binding.topView.limitText2.setVisibility(TextUtils.isEmpty(limitNos[1].trim()) ? View.GONE : View.VISIBLE);
                            }
                        } else if (limitNos.length == 1) {
                            // With one element the whole original string is shown, not the trimmed
                            // element.
                            binding.topView.limitText1.setVisibility(View.VISIBLE);
                            binding.topView.limitText1.setText(wheatherData.limitno);
                            binding.topView.limitText2.setVisibility(View.GONE);
                            binding.topView.limitText2.setText("-");
                        }
                    } else {//不限行
                        // Empty or null limitno: title switches to the no-restriction text and
                        // both number views are hidden.
                        binding.topView.limitTitleText.setText("不限行");
                        binding.topView.limitText1.setText("-");
                        binding.topView.limitText2.setText("-");

                        binding.topView.limitText1.setVisibility(View.GONE);
                        binding.topView.limitText2.setVisibility(View.GONE);
                    }

                    // Oil prices are set whatever the restriction branch was.
                    binding.topView.oilPrice93Text.setText(wheatherData.oilprice93);
                    binding.topView.oilPrice97Text.setText(wheatherData.oilprice97);
                }
            }
        });

        viewModel.getCareSettingCountLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer careSettingCount) {
                // The count is shown with a person suffix, e.g. 2 becomes "2人".
                binding.topView.careCountText.setText(careSettingCount + "人");
            }
        });

        viewModel.getEncloseCountLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer encloseCount) {
                // The fence count is shown with a unit suffix, e.g. 3 becomes "3个".
                binding.topView.encloseCountText.setText(encloseCount + "个");
            }
        });

        viewModel.getVehicleStatusLive().observe(this, new Observer<VehicleStatusData>() {
            @Override
            public void onChanged(VehicleStatusData vehicleStatus) {
                if (vehicleStatus != null) {
                    //行驶状态
                    if (vehicleStatus.runningstatus == 0) {//未行驶
                        // runningstatus 0 and 1 both render the grey not-driving state and 2
                        // renders green; any other value leaves the previous icon and text in
                        // place.
                        binding.vehicleStateView.runningStatusIcon.setBackground(getResources().getDrawable(R.drawable.main_circle_6dp));
                        binding.vehicleStateView.runningStatusText.setTextColor(Color.parseColor("#838FA3"));
                        binding.vehicleStateView.runningStatusText.setText("未行驶");
                    } else if (vehicleStatus.runningstatus == 1) {//未行驶
                        binding.vehicleStateView.runningStatusIcon.setBackground(getResources().getDrawable(R.drawable.main_circle_6dp));
                        binding.vehicleStateView.runningStatusText.setText("未行驶");
                        binding.vehicleStateView.runningStatusText.setTextColor(Color.parseColor("#838FA3"));
                    } else if (vehicleStatus.runningstatus == 2) {//行驶中
                        binding.vehicleStateView.runningStatusIcon.setBackground(getResources().getDrawable(R.drawable.main_circle_green_6dp));
                        binding.vehicleStateView.runningStatusText.setText("行驶中");
                        binding.vehicleStateView.runningStatusText.setTextColor(Color.parseColor("#27C269"));
                    }

                    //位置信息
                    binding.vehicleStateView.locationTimeText.setText(vehicleStatus.position != null && !TextUtils.isEmpty(vehicleStatus.position.locationtime) ? vehicleStatus.position.locationtime : "-");
                    binding.vehicleStateView.locationText.setText(vehicleStatus.position != null && !TextUtils.isEmpty(vehicleStatus.position.description) ? vehicleStatus.position.description : "-");

                    // A null position hides the time and address row and disables the location
                    // button, so it cannot open the location route.
                    binding.vehicleStateView.locationLayout.setVisibility(vehicleStatus.position != null ? View.VISIBLE : View.GONE);
                    binding.vehicleStateView.locationButton.setClickable(vehicleStatus.position != null);
                    binding.vehicleStateView.locationButton.setEnabled(vehicleStatus.position != null);

                    //电压信息
                    if (!TextUtils.isEmpty(vehicleStatus.accumulatorstatus)) {
                        // An empty accumulator status leaves the previous text in the view rather
                        // than clearing it.
                        binding.vehicleStateView.accumulatorText.setText(vehicleStatus.accumulatorstatus);
                    }

                    //剩余油量或综合油耗
                    if (!TextUtils.isEmpty(vehicleStatus.residualoil)) {
                        binding.vehicleStateView.oilLabelText.setText("剩余油量");
                        // A value ending in "%" is shown as is, e.g. "45%".
                        if (vehicleStatus.residualoil.endsWith("%")) {
                            binding.vehicleStateView.oilValueText.setText(vehicleStatus.residualoil);
                        } else {
                            // Otherwise the last character is taken to be a unit and replaced by
                            // the litre suffix: "38L" becomes "38升". The empty case never reaches
                            // here because of the check above.
                            String residualoil = vehicleStatus.residualoil.substring(0, vehicleStatus.residualoil.length() - 1);
                            binding.vehicleStateView.oilValueText.setText(residualoil + "升");
                        }
                    } else {
                        binding.vehicleStateView.oilValueText.setText(vehicleStatus.residualoil);
                        // With no residual oil the label switches to combined consumption; the
                        // empty-avgoil case shows a zero default, otherwise avgoil is shown as the
                        // server sent it.
                        binding.vehicleStateView.oilLabelText.setText("综合油耗");

                        if (TextUtils.isEmpty(vehicleStatus.avgoil)) {
                            binding.vehicleStateView.oilValueText.setText("0升/百公里");
                        } else {
                            binding.vehicleStateView.oilValueText.setText(vehicleStatus.avgoil);
                        }
                    }

                    // Missing diagnosis data shows "-" for both fault and diagnose counts instead
                    // of zero.
                    binding.vehicleStateView.faultCountText.setText(vehicleStatus.diagnosesdata != null ? vehicleStatus.diagnosesdata.getFaultcodecount() + "个" : "-");
                    binding.vehicleStateView.diagnoseCountText.setText(vehicleStatus.diagnosesdata != null ? vehicleStatus.diagnosesdata.getDiagnosescount() + "个" : "-");

                    //vehicleStatus.distancetype //1: 仪表里程 2：行驶里程
                    switch (vehicleStatus.distancetype) {
                        // distancetype 1 and 2 choose the label; any other value keeps the
                        // previous label while the value below is still updated.
                        case 1:
                            binding.vehicleStateView.distanceLabelText.setText("仪表里程");
                            break;
                        case 2:
                            binding.vehicleStateView.distanceLabelText.setText("行驶里程");
                            break;
                    }
                    // An empty distance string shows "-".
                    binding.vehicleStateView.distanceValueText.setText(!TextUtils.isEmpty(vehicleStatus.distance) ? vehicleStatus.distance : "-");
                } else {
                    // A null status resets only the location time, address and row; running
                    // status, oil, counts and distance keep their earlier values.
                    binding.vehicleStateView.locationTimeText.setText("-");
                    binding.vehicleStateView.locationText.setText("-");
                    //隐藏时间和地址
                    binding.vehicleStateView.locationLayout.setVisibility(View.GONE);
                }
            }
        });

        //行程数据
        viewModel.getVehicleDriveLive().observe(this, new Observer<VehicleDriveData>() {
            @Override
            public void onChanged(VehicleDriveData vehicleDrive) {
                if (vehicleDrive != null) {
                    // Concatenating with "" turns the mark into a string for setText.
                    binding.priteTorView.markText.setText(vehicleDrive.mark + "");
                    // Rounds to one decimal place: 12.345 becomes 123.45, rounds to 123, divided
                    // by 10.0f gives 12.3, shown as "12.3公里".
                    binding.priteTorView.distanceText.setText(Math.round(vehicleDrive.distance * 10) / 10.0f + "公里");
                    // "%.2f" uses the default locale, so 12.5 shows as "12.50元", and in locales
                    // with a decimal comma as "12,50元".
                    binding.priteTorView.fuelBillsText.setText(String.format("%.2f", vehicleDrive.fuelbills) + "元");
                    binding.priteTorView.durationText.setText(TimeUtils.formatDuration(vehicleDrive.duration));
                    binding.priteTorView.avgOilText.setText(vehicleDrive.avgoil + "升/百公里");

                    //行程时间
                    binding.priteTorView.tripTimeLayout.setVisibility(View.VISIBLE);
                    // Start keeps its first 16 characters and end keeps index 10 up to three
                    // before its end: for two "yyyy-MM-dd HH:mm:ss" strings that gives "yyyy-MM-dd
                    // HH:mm~ HH:mm".
                    String tripTime = vehicleDrive.starttime.substring(0, 16) + "~" + vehicleDrive.endtime.substring(10, vehicleDrive.endtime.length() - 3);
                    binding.priteTorView.tripTimeText.setText(tripTime);
                    //打败 beatPercent %的人
                    binding.priteTorView.beatPercentText.setText(vehicleDrive.beatpercent + "%");
                } else {
                    // A null trip shows "--" in each field and hides the trip time row.
                    binding.priteTorView.markText.setText("--");
                    binding.priteTorView.distanceText.setText("--");
                    binding.priteTorView.fuelBillsText.setText("--");
                    binding.priteTorView.durationText.setText("--");
                    binding.priteTorView.avgOilText.setText("--");
                    //隐藏出行信息
                    binding.priteTorView.tripTimeLayout.setVisibility(View.GONE);
                    //清空打败多少人数据
                    binding.priteTorView.beatPercentText.setText("--");
                }
            }
        });

        //今日行程
        viewModel.getVehicleTodayDriveLive().observe(this, new Observer<VehicleTodayDriveData>() {
            @Override
            public void onChanged(VehicleTodayDriveData vehicleDrive) {
                if (vehicleDrive != null) {
                    // Same formatting as the trip summary above, with the trip count in place of
                    // the mark.
                    binding.priteTorView.todayTripNumText.setText(vehicleDrive.tripnum + "");
                    binding.priteTorView.todayDistanceText.setText(Math.round(vehicleDrive.distance * 10) / 10.0f + "公里");
                    binding.priteTorView.todayFuelBillsText.setText(String.format("%.2f", vehicleDrive.fuelbills) + "元");
                    binding.priteTorView.todayDurationText.setText(TimeUtils.formatDuration(vehicleDrive.duration));
                    binding.priteTorView.todayAvgOilText.setText(vehicleDrive.avgoil + "升/百公里");
                } else {
                    // A null value shows "--" in all five today fields.
                    binding.priteTorView.todayTripNumText.setText("--");
                    binding.priteTorView.todayDistanceText.setText("--");
                    binding.priteTorView.todayFuelBillsText.setText("--");
                    binding.priteTorView.todayDurationText.setText("--");
                    binding.priteTorView.todayAvgOilText.setText("--");
                }
            }
        });

        //车务
        viewModel.getAffairsLive().observe(this, new Observer<VehicleAffairsData>() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onChanged(VehicleAffairsData vehicleAffairs) {
                if (vehicleAffairs != null) {
                    TextUtils.isEmpty(vehicleAffairs.getViolation());

                    //加油
                    if (vehicleAffairs.getFuelcharging() != null) {
                        // Fuel, repair and other records show the last date; repair uses
                        // formatDateTime while fuel and other use formatDate.
                        binding.affairView.fuelText.setText("最近一次加油是在" + TimeUtils.formatDate(vehicleAffairs.getFuelcharging().getLastdt()));
                    } else {
                        binding.affairView.fuelText.setText("暂无加油记录");
                    }

                    //保养
                    if (vehicleAffairs.getMaintain() != null) {
                        // The maintenance string resource takes two arguments, remaining days and
                        // distance; the lint suppression on this method covers the argument-count
                        // check for these resource formats.
                        binding.affairView.maintainText.setText(String.format(mContext.getResources().getString(R.string.main_home_affair_Maintain), vehicleAffairs.getMaintain().getOverplusday(), vehicleAffairs.getMaintain().getDistance()));
                    } else {
                        binding.affairView.maintainText.setText("暂无保养记录");
                    }

                    //车险
                    if (vehicleAffairs.getInsurance() != null) {
                        // Insurance and annual inspection each fill one argument, the remaining
                        // days.
                        binding.affairView.insuranceText.setText(String.format(mContext.getResources().getString(R.string.main_home_affair_Insurance), vehicleAffairs.getInsurance().getOverplusday()));
                    } else {
                        binding.affairView.insuranceText.setText("暂无车险记录");
                    }

                    //年检
                    if (vehicleAffairs.getAnnualinspection() != null) {
                        binding.affairView.annualText.setText(String.format(mContext.getResources().getString(R.string.main_home_affair_Annualinspection), vehicleAffairs.getAnnualinspection().getOverplusday()));
                    } else {
                        binding.affairView.annualText.setText("暂无年检记录");
                    }

                    //维修
                    if (vehicleAffairs.getRepair() != null) {
                        binding.affairView.repairText.setText("最近一次维修是在" + TimeUtils.formatDateTime(vehicleAffairs.getRepair().getLastdt()));
                    } else {
                        binding.affairView.repairText.setText("暂无维修记录");
                    }

                    //其他
                    if (vehicleAffairs.getOther() != null) {
                        binding.affairView.otherText.setText("最近一次记录是在" + TimeUtils.formatDate(vehicleAffairs.getOther().getLastdt()));
                    } else {
                        binding.affairView.otherText.setText("暂无其他记录");
                    }

                } else {
                    //显示数据为空状态
                    binding.affairView.fuelText.setText("暂无加油记录");
                    // A null affairs value resets all six lines to their no-record texts.
                    binding.affairView.maintainText.setText("暂无保养记录");
                    binding.affairView.insuranceText.setText("暂无车险记录");
                    binding.affairView.annualText.setText("暂无年检记录");
                    binding.affairView.repairText.setText("暂无维修记录");
                    binding.affairView.otherText.setText("暂无其他记录");
                }
            }
        });

        // isOwner is read when the bind flag is emitted, so a change in ownership alone does not
        // re-run this observer.
        viewModel.getBindDeviceLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needBindDevice) {
                // When isOwner is false the smart box button stays hidden whatever
                // the bind flag says. Otherwise it shows only when no binding is needed.
                if (viewModel.isOwner()) {
                    binding.vehicleStateView.smartBoxButton.setVisibility(needBindDevice ? View.GONE : View.VISIBLE);
                } else {
                    binding.vehicleStateView.smartBoxButton.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getRvmLive().observe(this, new Observer<RvmData>() {
            @Override
            public void onChanged(RvmData rvm) {
                // The more button is shown only if it is enabled, and the simulate-mode observer
                // disables it, so in simulate mode it stays hidden even when events arrive.
                if (rvm != null && rvm.getEvents().size() > 0) {
                    if (binding.videoView.videoMoreButton.isEnabled()) {
                        binding.videoView.videoMoreButton.setVisibility(View.VISIBLE);
                    }
                    binding.videoView.videoEmptyView.setVisibility(View.GONE);
                    binding.videoView.videoRecycler.setVisibility(View.VISIBLE);
                    // setList replaces the whole adapter list, which the item click handler then
                    // reads by position.
                    videoRvmAdapter.setList(rvm.getEvents());
                } else {
                    // Null data or no events shows the empty view and hides the list; the adapter
                    // keeps its old items but they are not visible.
                    binding.videoView.videoMoreButton.setVisibility(View.GONE);
                    binding.videoView.videoEmptyView.setVisibility(View.VISIBLE);
                    binding.videoView.videoRecycler.setVisibility(View.GONE);
                }
            }
        });

        //事件提醒
        viewModel.getRemindLive().observe(this, new Observer<RemindData>() {
            @Override
            public void onChanged(RemindData remind) {
                if (remind != null) {
                    // The URL is stored on the layout as its tag for the click handler; an empty
                    // message hides the layout even when a URL is present.
                    binding.topView.remindLayout.setTag(remind.url);
                    binding.topView.remindText.setText(remind.message);
                    binding.topView.remindLayout.setVisibility(!TextUtils.isEmpty(remind.message) ? View.VISIBLE : View.GONE);
                } else {
                    // Clearing the tag makes a later tap on the layout do nothing.
                    binding.topView.remindLayout.setTag(null);
                    binding.topView.remindLayout.setVisibility(View.GONE);
                }
            }
        });

        //轮播图数据
        viewModel.getExhibitLive().observe(this, exhibits -> {
            // Null or empty exhibits only hide the pager; the old pages stay in it until the next
            // non-empty update.
            if (exhibits != null && exhibits.length > 0) {
                bannerViewPager.refreshData(Arrays.asList(exhibits));
                bannerViewPager.setVisibility(View.VISIBLE);
            } else {
                bannerViewPager.setVisibility(View.GONE);
            }
        });

        //首页推荐板块内容体
        viewModel.getRecommendLive().observe(this, new Observer<RecommendData[]>() {
            @Override
            public void onChanged(RecommendData[] recommends) {
                // There is no else branch: a null or empty array keeps the list that was shown
                // before.
                if (recommends != null && recommends.length > 0) {
                    recommendAdapter.setList(Arrays.asList(recommends));
                }
            }
        });

        //是否是模拟车辆
        viewModel.getSimulateFlagLive().observe(this, simulate -> {
            if (simulate) {
                // Simulate mode shows a fixed plate label, hides settings, shows the empty car
                // picture and nulls both ids, so later taps send null extras until the
                // session-vehicle observer sets real ids again.
                binding.plateNumberText.setText("模拟车辆");
                //隐藏设置按钮
                binding.carSettingButton.setVisibility(View.GONE);

                binding.carLogo.setImageResource(R.drawable.res_pic_car_empty);

                currentVehicleId = null;
                currentPlatenumber = null;

                // Disabling the more button also stops the rvm observer from showing it.
                binding.videoView.videoMoreButton.setEnabled(false);
                binding.videoView.videoMoreButton.setVisibility(View.GONE);
            } else {
                // Leaving simulate mode re-enables the more button but does not show it; the rvm
                // observer decides that on its next update.
                binding.videoView.videoMoreButton.setEnabled(true);
                //恢复显示设置按钮
                binding.carSettingButton.setVisibility(View.VISIBLE);
            }
        });

        //当前车辆信息
        viewModel.getSessionVehicleLive().observe(this, sessionVehicle -> {
            // A null vehicle or empty id changes nothing here, so ids from the previous vehicle
            // remain in place.
            if (sessionVehicle != null && !TextUtils.isEmpty(sessionVehicle.getVehicleid())) {
                currentVehicleId = sessionVehicle.getVehicleid();
                currentPlatenumber = sessionVehicle.getPlatenumber();
                //是否是关爱
                //authtype：1表示车主
                isCare = sessionVehicle.getAuthtype() != 1;
                // authtype 1 marks the owner, so isCare above is true for any other authtype.
                binding.plateNumberText.setText(currentPlatenumber);

                //车辆logo
                GlideHelper.with(HomeFragment.this)
                        .load(CarLogo.getLogoUrlByCode(sessionVehicle.getBrandid()))
                        .placeholder(R.drawable.res_pic_car_empty)
                        .error(R.drawable.res_pic_car_empty)
                        .dontTransform()
                        .into(binding.carLogo);

                //更新当前选中车辆
                switchVehiclePopup.setCurrentVehicleId(currentVehicleId);

                //devicetype=0 为智能盒子；
                //devicetype=4 且 sourcecode=04 为OBD
                //devicetype=4 且 sourcecode=06 或者 sourcecode=07 为行车卫士

                boolean hasSmartBox = false;//智能盒子
                // Each device is classed by devicetype and, for type "4", by sourcecode; other
                // type or source values set no flag.
                boolean hasObd = false;//sourcecode=04
                boolean hasBc = false;//sourcecode=06或07

                // A null or empty device array leaves all three flags false.
                if (sessionVehicle.getDeviceinfos() != null && sessionVehicle.getDeviceinfos().length > 0) {
                    for (DeviceInfo deviceInfo : sessionVehicle.getDeviceinfos()) {
                        // Null entries in the array are skipped.
                        if (deviceInfo != null) {
                            switch (deviceInfo.devicetype) {
                                case "0":
                                    hasSmartBox = true;
                                    break;

                                case "4":
                                    switch (deviceInfo.sourcecode) {
                                        case "04":
                                            hasObd = true;
                                            break;

                                        case "06":
                                        case "07":
                                            hasBc = true;
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                }

                // obdView is shown when a type "0" device exists, or when no device of the three
                // kinds exists; it is hidden only when the list has a type "4" device with source
                // "04", "06" or "07" and no type "0" device. An empty list therefore shows it.
                binding.vehicleStateView.obdView.setVisibility(hasSmartBox ? View.VISIBLE : View.GONE);
                if (!hasSmartBox && !hasObd && !hasBc) {
                    binding.vehicleStateView.obdView.setVisibility(View.VISIBLE);
                }
            }
        });

        //拉取到的车辆列表
        viewModel.getVehicleListLive().observe(this, sessionVehicles -> {
            // A non-empty list hides the add button and shows settings; an empty or null list does
            // the reverse.
            if (sessionVehicles != null && sessionVehicles.size() > 0) {
                binding.carAddButton.setVisibility(View.GONE);
                binding.carSettingButton.setVisibility(View.VISIBLE);
            } else {
                binding.carAddButton.setVisibility(View.VISIBLE);
                //隐藏设置按钮
                binding.carSettingButton.setVisibility(View.GONE);

                // The flag is cleared before the dialog is shown, so a second empty list in the
                // same login does not show it again.
                if (isLoginTAG) {
                    isLoginTAG = false;
                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("您尚未添加车辆,是否现在就去?", "添加爱车", "以后再说");
                    confirmDialogFragment.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming opens car settings without a vehicle id, the same add
                            // path as the add button; cancelling does nothing.
                            ARouter.getInstance().build("/old/CarSettingActivity").navigation();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialogFragment.show(getChildFragmentManager(), "addVehicleDialog");
                }
            }

            // The popup receives every list, including null and empty ones, so its contents always
            // match the latest emission.
            switchVehiclePopup.updateVehicleList(sessionVehicles);
        });

        //是否显示信息红点
        viewModel.getUnreadMsgLive().observe(this, messageread -> {
            // Guards against an emission arriving before initView has created the badge.
            if (messageRedPointDrawable != null) {
                messageRedPointDrawable.setShowBadge(messageread);
            }
        });


        viewModel.getVehicleLicenseLive().observe(this, new Observer<VehicleLicense>() {
            @Override
            public void onChanged(VehicleLicense vehicleLicense) {
                // Only a non-null licence that passes validateLicense opens the annual inspection
                // screen; a null licence or a failed check shows the prompt.
                if (vehicleLicense != null && vehicleLicense.validateLicense()) {
                    //行驶证信息已完善
                    ARouter.getInstance().build("/old/AddAnnualInspectionActivity")
                            .withString("vehicleId", currentVehicleId)
                            .navigation();
                } else {
                    //行驶证信息未完善
                    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("此功能需要完善当前车辆的行驶证信息，是否去完善？", "现在就去", "以后再说");
                    confirmDialogFragment.setOnConfirmDialogListener(
                            new ConfirmDialogFragment.OnConfirmDialogListener() {

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    // When the licence is null the current vehicle id, read at
                                    // confirm time, is sent instead.
                                    ARouter.getInstance().build("/old/CarSettingActivity")
                                            .withString("vehicleID", vehicleLicense != null ? vehicleLicense.getVehicleid() : currentVehicleId)
                                            .navigation();
                                }
                            }
                    );
                    confirmDialogFragment.show(getChildFragmentManager(), "vehicelLicenseDialog");
                }
            }
        });

        LiveEventBus.get(LoginEvent.class).observe(this, new Observer<LoginEvent>() {
            @Override
            public void onChanged(LoginEvent event) {
                // The flag is raised before the reload so the vehicle-list update that follows can
                // show the add-vehicle prompt if the list is empty.
                isLoginTAG = true;//登录成功添加车辆标志打开
                viewModel.reloadVehicleState();
                onScrollTopRefresh();
            }
        });

        LiveEventBus.get(VehicleChangeEvent.class).observe(this, new Observer<VehicleChangeEvent>() {
            @Override
            public void onChanged(VehicleChangeEvent event) {//新增车辆和车辆切换
                // Adding or switching a vehicle reloads the vehicle state and refreshes at once,
                // unlike the events below that only defer.
                viewModel.reloadVehicleState();
                onScrollTopRefresh();
            }
        });

        LiveEventBus.get(CarAddedEvent.class).observe(this, new Observer<CarAddedEvent>() {
            @Override
            public void onChanged(CarAddedEvent event) {
                // Only marks a pending refresh; the reload runs in onResume when this screen is
                // shown again.
                isAutoRefresh = true;//回到首页时刷新
            }
        });

        LiveEventBus.get(CareRefreshEvent.class).observe(this, new Observer<CareRefreshEvent>() {
            @Override
            public void onChanged(CareRefreshEvent event) {
                isAutoRefresh = true;//回到首页时刷新
            }
        });

        LiveEventBus.get(VehicleAffairRefreshEvent.class).observe(this, new Observer<VehicleAffairRefreshEvent>() {
            @Override
            public void onChanged(VehicleAffairRefreshEvent event) {
                isAutoRefresh = true;//回到首页时刷新
            }
        });

        LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
            @Override
            public void onChanged(LiveEventPushMsg event) {
                // A push message reloads only the session vehicle, without a full refresh or a
                // scroll to the top.
                viewModel.loadSessionVehicle();
            }
        });

        LiveEventBus.get(FuelRecordEvent.class).observe(this, new Observer<FuelRecordEvent>() {
            @Override
            public void onChanged(FuelRecordEvent event) {//加油
                // Fuel and maintenance record events defer the refresh the same way as a new car.
                isAutoRefresh = true;//回到首页时刷新
            }
        });

        LiveEventBus.get(MaintainRecordEvent.class).observe(this, new Observer<MaintainRecordEvent>() {
            @Override
            public void onChanged(MaintainRecordEvent event) {//保养
                isAutoRefresh = true;//回到首页时刷新
            }
        });

        LiveEventBus.get(RemindUpdateEvent.class).observe(this, new Observer<RemindUpdateEvent>() {
            @Override
            public void onChanged(RemindUpdateEvent event) {
                // Remind updates also wait for onResume instead of refreshing in the background.
                isAutoRefresh = true;//刷新显示
            }
        });

        LiveEventBus.get(MessageReadEvent.class).observe(this, new Observer<MessageReadEvent>() {
            @Override
            public void onChanged(MessageReadEvent event) {
                // Reading a message re-requests only the unread state, which drives the badge
                // through the unread observer.
                viewModel.requestUnreadMsg();
            }
        });

        LiveEventBus.get(VehicleInfoUpdateEvent.class).observe(this, new Observer<VehicleInfoUpdateEvent>() {
            @Override
            public void onChanged(VehicleInfoUpdateEvent event) {
                // Same handling as a push message: only the session vehicle is reloaded.
                viewModel.loadSessionVehicle();
            }
        });
    }

    // endregion initViewModel

    // region public method

    //刷新listener
    public void onRefresh() {
        // Public entry for callers outside this fragment; it shares the scroll-then-refresh path.
        onScrollTopRefresh();
    }

    // endregion public method

    // region private method

    //滚动到顶部刷新
    private void onScrollTopRefresh() {
        // When scrolled down, the view jumps to the top first and the refresh is delayed by 500 ms
        // so it starts after the scroll; at offset 0 the refresh starts straight away.
        if (mScrollY > 0) {
            mScrollY = 0;
            binding.scrollView.fullScroll(View.FOCUS_UP);
            binding.refreshLayout.autoRefresh(500);
        } else {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing again reapplies the bar; hiding leaves the bar to whatever takes over.
        if (!hidden) {
            //重新显示时设置状态栏
            UltimateBarX.with(this).fitWindow(true).colorRes(R.color.res_white).light(true).applyStatusBar();
        }
    }

    /**
     * 设置天气图标
     */
    private void setWheatherIcon(WheatherData wheatherData) {
        // An empty or null code returns early and keeps the current icon; any code not listed
        // below also keeps it.
        if (TextUtils.isEmpty(wheatherData.weathercode)) {
            return;
        }
        // Each code maps to the drawable of the same name; for the "a" codes from "10a" up the
        // drawable name carries an extra leading zero, e.g. "10a" uses res_ic_weather_010a.
        switch (wheatherData.weathercode) {
            case "00":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_00);
                break;
            case "01":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_01);
                break;
            case "02":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_02);
                break;
            case "03":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_03);
                break;
            case "04":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_04);
                break;
            case "05":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_05);
                break;
            case "06":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_06);
                break;
            case "07":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_07);
                break;
            case "08":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_08);
                break;
            case "09":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_09);
                break;
            case "10":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_10);
                break;
            case "11":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_11);
                break;
            case "12":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_12);
                break;
            case "13":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_13);
                break;
            case "14":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_14);
                break;
            case "15":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_15);
                break;
            case "16":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_16);
                break;
            case "17":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_17);
                break;
            case "18":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_18);
                break;
            case "19":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_19);
                break;
            case "20":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_20);
                break;
            case "21":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_21);
                break;
            case "22":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_22);
                break;
            case "23":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_23);
                break;
            case "24":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_24);
                break;
            case "25":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_25);
                break;
            case "26":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_26);
                break;
            case "27":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_27);
                break;
            case "28":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_28);
                break;
            case "29":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_29);
                break;
            case "30":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_30);
                break;
            case "31":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_31);
                break;
            case "53":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_53);
                break;
            case "00a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_00a);
                break;
            case "01a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_01a);
                break;
            case "02a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_02a);
                break;
            case "03a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_03a);
                break;
            case "04a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_04a);
                break;
            case "05a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_05a);
                break;
            case "06a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_06a);
                break;
            case "07a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_07a);
                break;
            case "08a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_08a);
                break;
            case "09a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_09a);
                break;
            case "10a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_010a);
                break;
            case "11a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_011a);
                break;
            case "12a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_012a);
                break;
            case "13a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_013a);
                break;
            case "14a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_014a);
                break;
            case "15a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_015a);
                break;
            case "16a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_016a);
                break;
            case "17a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_017a);
                break;
            case "18a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_018a);
                break;
            case "19a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_019a);
                break;
            case "20a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_020a);
                break;
            case "21a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_021a);
                break;
            case "22a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_022a);
                break;
            case "23a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_023a);
                break;
            case "24a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_024a);
                break;
            case "25a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_025a);
                break;
            case "26a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_026a);
                break;
            case "27a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_027a);
                break;
            case "28a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_028a);
                break;
            case "29a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_029a);
                break;
            case "30a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_030a);
                break;
            case "31a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_031a);
                break;
            case "53a":
                binding.topView.weatherIcon.setImageResource(R.drawable.res_ic_weather_053a);
                break;
        }
    }

    @Override
    public void changeUserLoginState(boolean isLogin) {
        // The base class handles its part first; the lines after change only this screen's header
        // views.
        super.changeUserLoginState(isLogin);
        if (!isLogin) {
            binding.loginText.setVisibility(View.VISIBLE);
            //未登录状态下隐藏添加车辆按钮及车辆设置按钮
            binding.carAddButton.setVisibility(View.GONE);
            binding.carSettingButton.setVisibility(View.GONE);
            // Removing the listener while logged out means the vehicle popup cannot be opened.
            binding.plateNumberText.setOnClickListener(null);
            binding.carUnfoldIcon.setVisibility(View.GONE);
            // While logged out the message button leads to login instead of the message list.
            binding.messageButton.setOnClickListener(view -> ARouter.getInstance().build("/old/LoginActivity").navigation());
        } else {//登录状态进入首页
            binding.loginText.setVisibility(View.GONE);
            // The tapped plate view is given to the popup as its anchor.
            binding.plateNumberText.setOnClickListener(view -> switchVehiclePopup.showPopupWindow(view));
            binding.carUnfoldIcon.setVisibility(View.VISIBLE);
            binding.messageButton.setOnClickListener(view -> ARouter.getInstance().build("/old/MessageMainActivity").navigation());
        }

        // The listener is set on each call and replaces the previous one, so mScrollY is tracked
        // only after this method has run once.
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollY = scrollY;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so a second resume with no new event does not
        // refresh again.
        if (isAutoRefresh) {
            isAutoRefresh = false;
            onScrollTopRefresh();
        }
    }

    // endregion private method
}
