/*
 * Drives the home screen. attach hands out one shared presenter and binds it to the current
 * HomeView. The presenter loads home data from the HomeContract repository and opens the feature
 * screens the user taps. Bus events such as login, logout, vehicle changes or affair changes only
 * set needRefresh. refresh, called from onStart, then posts refreshRunnable after 500 ms, and it
 * asks the view to start loading. The success callback of loadHomeData fills the view and caches
 * values (tripId, realtimeStatus, hasTrip, hasPosition and others) that the open methods read
 * later. The loading flag is set in the callback's onStart and cleared in onFinish, and while it
 * is set most open methods return at once.
 */
package app.home2;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.amap.activity.FootprintMapActivity;
import com.zalvodex.mobile.amap.activity.MapFragmentActivity;
import com.zalvodex.mobile.amap.activity.NaviSearchActivity;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.api.response.UnReadResponse;
import com.zalvodex.mobile.calendar.TripReportCalendarActivity;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.event.IsActiveEvent;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.MessageEvent;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.event.TripCalendarItemDeleteEvent;
import com.zalvodex.mobile.event.VehicleAffairsEvent;
import com.zalvodex.mobile.event.VehicleLocationChangeEvent;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.home.DrivingOverViewActivity;
import com.zalvodex.mobile.home.home.entity.VehicleStatusData;
import com.zalvodex.mobile.home.home.model.HomePageResponse;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.message.MessageMainActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaListActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairTimelineActivity;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairsListActivity;
import com.zalvodex.mobile.vehiclehealth.ConditionComparsonActivity;
import com.zalvodex.mobile.vehiclehealth.DiagnoseResultActivity;
import com.zalvodex.mobile.vehiclelife.BreakRuleQueryActivity;
import com.zalvodex.mobile.vehiclelife.CostStatisticActivity;
import com.zalvodex.mobile.vehiclelocation.RealTimeDrivingActivity;
import com.zalvodex.mobile.vehiclelocation.VehicleLocationActivity;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.voltage.VoltageActivity;

import de.greenrobot.event.EventBus;

import api.MessageApi;

import app.home.HomeContract;
import contract.HomeView;
import app.net.PresenterCallback;
import app.network.ApiResponseListener;
import app.network.RequestManager;
import app.storage.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

public class HomePresenter {

    /**
     * The shared instance returned by attach. destroy sets it to null, so the next attach builds a
     * new presenter, and that presenter registers on the event bus again.
     */
    private static HomePresenter instance;
    /**
     * Source of home data, the current vehicle, the vehicle list and the last location. destroy
     * also uses it as the key for cancelling requests.
     */
    private HomeContract repository;
    private HomeView view;

    /**
     * Starts true, so the first onStart schedules a load. Events set it again, and refreshRunnable
     * clears it only when it actually asks the view to load.
     */
    private boolean needRefresh = true;
    /**
     * Set by switchVehicle. The next load result, success or failure, first resets the view to its
     * default look and then clears this flag.
     */
    private boolean loadingDefault = false;

    private VehicleStatusData vehicleStatus;
    /**
     * Copied from vehicleStatus.forrealtime after each successful load, and -1 when no status came
     * back. openRealtimeDriving switches on it, and -1 matches no case.
     */
    private int realtimeStatus = -1;

    /**
     * Created on the thread that constructs the presenter, so refreshRunnable runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Set to null when a load starts and filled from the response. openTripAnalysis passes it
     * along with tripId.
     */
    private String vehicleId;// 当前车辆 id
    private String vid;
    /**
     * Taken from the response on each success and passed to the trip calendar screen.
     */
    private boolean existBindDevice = false;
    /**
     * True only when the last successful response carried diagnoses data; openFaultCode opens its
     * screen only then.
     */
    private boolean hasDiagnoses = false; // 是否存在故障诊断
    private boolean hasPosition = false;
    private boolean hasBackMirror = false;
    private boolean hasTrip = false; // 是否存在轨迹
    private String startTime;
    /**
     * Id of the latest drive from the response. When it is null or empty, openTripAnalysis shows a
     * toast instead of opening.
     */
    private String tripId;
    /**
     * Date of today's drive data from the response. When it is created lazily it holds the
     * device's current date until a response date is parsed into it.
     */
    private Calendar todayCalendar;

    private boolean loading = false; // 是否加载中

    /**
     * Registers on the default EventBus at once, so every onEvent overload starts receiving events
     * from here on. The bus keeps a reference to this object until destroy unregisters it.
     */
    public HomePresenter() {
        repository = new app.home.HomePresenter();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取共享实例并绑定视图
     */
    public static final HomePresenter attach(@NonNull HomeView view) {
        // Only the first call constructs a presenter. Later calls reuse it, with all its cached
        // flags, and replace only the view.
        if (instance == null) {
            instance = new HomePresenter();
        }
        instance.view = view;
        return instance;
    }

    /**
     * Runs 500 ms after refresh posts it. It checks needRefresh and the view again because either
     * may change during the delay.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (needRefresh && view != null) {
                view.loading();
                needRefresh = false;
            }
        }
    };

    /**
     * 实时驾驶
     */
    public void openRealtimeDriving() {
        // Taps are ignored during a load. The analytics event is sent before the network and mock
        // checks, so it is counted even when nothing opens.
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2drivng");
        if (!hasNetwork()) { return; }
        if (isMockData()) { return; }

        // 根据盒子状态设置不同的交互
        switch (realtimeStatus) {
            // Values 0, 1 and 3 only show a toast. Only 2 opens real-time driving, and only when
            // the session has a current vehicle. A status of -1 or any other value does nothing.
            case 0:
                ToastUtils.showToast("您还未安装盒子，暂时不能使用实时驾驶功能。");
                break;
            case 1:
                // 该盒子的固件太旧，无法实时驾驶，需要升级盒子固件
                ToastUtils.showToast("此功能需要您的智驾盒子固件升级到最新版本，我们近期将陆续进行推送，请耐心等候。");
                break;
            case 3:
                ToastUtils.showToast(R.string.obd_upgrade);
                break;
            case 2:
                SessionVehicleInfoBean vehicle = SessionManager.getInstance().getCurrentVehicle();
                if (vehicle != null) {
                    RealTimeDrivingActivity.start(view.getContext(), vehicle.getVehicleid(), vehicle.getPlatenumber());
                }
                break;
        }
    }

    /**
     * 车辆位置
     */
    public void openCarLocation() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2cargps");
        if (!hasNetwork()) { return; }

        // hasPosition is true only when the last successful load returned a vehicle status with a
        // position. Otherwise the tap does nothing, with no message.
        if (!hasPosition) {
            return;
        }
        view.getContext().startActivity(new Intent(view.getContext(), VehicleLocationActivity.class));
    }

    /**
     * 保养
     */
    public void openMaintain() {
        // Each shortcut passes a fixed type code to openVehicleAffairs: petrol 0, maintain 1,
        // repair 2, insurance 3, year inspection 4 and others 5.
        openVehicleAffairs(1);
    }

    /**
     * 加油
     */
    public void openPetrol() {
        openVehicleAffairs(0);
    }

    /**
     * 年审
     */
    public void openYearInspect() {
        openVehicleAffairs(4);
    }

    /**
     * 维修
     */
    public void openRepair() {
        openVehicleAffairs(2);
    }

    /**
     * 保险
     */
    public void openInsurance() {
        openVehicleAffairs(3);
    }

    /**
     * 其他
     */
    public void openOthers() {
        openVehicleAffairs(5);
    }

    /**
     * 按 type 打开车辆事务列表
     */
    public final void openVehicleAffairs(final int type) {
        if (loading) {
            return;
        }
        // The type picks the analytics event and is also passed as the list position. For example,
        // 4 logs the year-inspection event and opens the list at position 4. An unknown type logs
        // no event but still goes on to open the list.
        switch (type) {
            case 0:
                MobclickAgent.onEvent(view.getContext(), "6home2petrol6");
                break;
            case 1:
                MobclickAgent.onEvent(view.getContext(), "6home2maintain");
                break;
            case 4:
                MobclickAgent.onEvent(view.getContext(), "6home2yearinspect");
                break;
            case 3:
                MobclickAgent.onEvent(view.getContext(), "6home2insurance");
                break;
            case 2:
                MobclickAgent.onEvent(view.getContext(), "6home2repair");
                break;
            case 5:
                MobclickAgent.onEvent(view.getContext(), "6home2others");
                break;
        }
        if (!hasNetwork()) { return; }
        if (isMockData()) { return; }
        // Without a current vehicle nothing opens, although the event was already logged.
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle != null) {
            VehicleAffairsListActivity.launchAtPosition(view.getActivity(), vehicle.getVehicleid(), type);
        }
    }

    /**
     * 行车概览
     */
    public void openCarSurvey() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2carsurvey");
        if (!hasNetwork()) {
            return;
        }
        if (isMockData()) {
            return;
        }
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle == null) {
            return;
        }
        DrivingOverViewActivity.launch(view.getContext(), vehicle.getVehicleid());
    }

    /**
     * 故障码
     */
    public void openFaultCode() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2faultcode");
        if (!hasNetwork()) { return; }
        if (isMockData()) { return; }
        // Without diagnoses data from the last load the tap does nothing, with no message.
        if (hasDiagnoses) {
            view.getContext().startActivity(new Intent(view.getContext(), DiagnoseResultActivity.class));
        }
    }

    public void openTripCalendar() {
        // The checks run in a different order here: mock, then network, then loading. No analytics
        // event is sent, and a missing trip gives a toast.
        if (isMockData()) {
            return;
        }
        if (!NetworkUtils.checkNetwork()) {
            return;
        }
        if (loading) {
            return;
        }
        if (!hasTrip) {
            ToastUtils.showToast("您还未驾驶过车辆，快去跑一段吧");
            return;
        }
        // If no load has supplied today's drive date, the device's current date is used.
        if (this.todayCalendar == null) {
            this.todayCalendar = Calendar.getInstance();
        }
        Integer yearToNow = todayCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added. A MONTH of 0 becomes 1, meaning January.
        Integer monthToNow = todayCalendar.get(Calendar.MONTH) + 1;
        Integer dateToNow = todayCalendar.get(Calendar.DATE);
        TripReportCalendarActivity.startWithDate(view.getContext(), yearToNow, monthToNow, dateToNow, existBindDevice);
    }

    public void openVoltage() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2battery");
        if (!hasNetwork()) { return; }
        // Without a loaded status the voltage screen gets "-1" as the value, with a null status
        // and a null time. With a status, accumulatorvalue is turned into text by joining it with
        // an empty string. vid is passed in both cases and may be null, since it is cleared at the
        // start of each load.
        if (this.vehicleStatus == null) {
            VoltageActivity.start(view.getContext(), "-1", null, null, this.vid);
        } else {
            VoltageActivity.start(view.getContext(), this.vehicleStatus.accumulatorvalue + "", this.vehicleStatus.accumulatorstatus, this.vehicleStatus.getvaluetime, this.vid);
        }
    }

    public void openFootprint() {
        // Only the mock check applies, so this opens whatever the loading or network state is, and
        // logs no event.
        if (isMockData()) { return; }
        view.getContext().startActivity(new Intent(view.getContext(), FootprintMapActivity.class));
    }

    /**
     * 违章查询
     */
    public void openBreakRule() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2breakrule");
        if (!hasNetwork()) { return; }
        view.getContext().startActivity(new Intent(view.getContext(), BreakRuleQueryActivity.class));
    }

    /**
     * 车况对比
     */
    public void openSituationContrast() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2situationcontrast");
        if (!hasNetwork()) { return; }
        // The network check comes before the mock check, so with no connection the mock toast is
        // not shown.
        if (isMockData()) {
            return;
        }
        Intent intent = new Intent(view.getContext(), ConditionComparsonActivity.class);
        view.getContext().startActivity(intent);
    }

    /**
     * 费用统计
     */
    public void openCarStatistics() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2carstatistics");
        if (!hasNetwork()) { return; }
        if (isMockData()) { return; }
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle != null) {
            Intent costStaticsIntent = new Intent(new Intent(view.getContext(), CostStatisticActivity.class));
            costStaticsIntent.putExtra("vehicleId", vehicle.getVehicleid());
            view.getContext().startActivity(costStaticsIntent);
            // A second event, sent only when a vehicle exists and the screen was started. It comes
            // in addition to the one logged on tap.
            MobclickAgent.onEvent(view.getContext(), "5carmoneytj");
        }
    }

    /**
     * 时间轴
     */
    public void openTimeAxis() {
        if (loading) {
            return;
        }
        MobclickAgent.onEvent(view.getContext(), "6home2timeaxis");
        if (!hasNetwork()) { return; }
        if (isMockData()) { return; }
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle != null) {
            Intent timeAxisIntent = new Intent(new Intent(view.getContext(), VehicleAffairTimelineActivity.class));
            timeAxisIntent.putExtra("vehicleId", vehicle.getVehicleid());
            timeAxisIntent.putExtra("vehicleNumber", vehicle.getPlatenumber());
            view.getContext().startActivity(timeAxisIntent);
            // As in openCarStatistics, this extra event is logged only after the timeline screen
            // was started.
            MobclickAgent.onEvent(view.getContext(), "5carmoneytime");
        }
    }

    /**
     * 后视镜媒体列表
     */
    public void openBackMirror() {
        if (isMockData()) { return; }
        if (!NetworkUtils.checkNetwork()) { return; }
        if (loading) {
            return;
        }
        // hasBackMirror depends only on whether the last response had rvmdata. Without it a toast
        // is shown and nothing opens.
        if (!hasBackMirror) {
            ToastUtils.showToast("您还未驾驶过车辆，快去跑一段吧");
            return;
        }
        // Unlike most open methods, the event here is logged only after every check has passed.
        MobclickAgent.onEvent(view.getContext(), "607photomorefixed");
        Intent mirrorIntent = new Intent(view.getContext(), BackMirrorMediaListActivity.class);
        view.getContext().startActivity(mirrorIntent);
    }

    /**
     * 打开地图导航
     */
    public void openMapNavigation() {
        // There is no loading, network, login or mock check, so the map opens at any time.
        view.getContext().startActivity(new Intent(view.getContext(), MapFragmentActivity.class));
        MobclickAgent.onEvent(view.getContext(), "6home2zhijianavigation");
    }

    /**
     * 搜索目的地
     */
    public void openSearchDestination() {

        // Without a last location, the search screen gets 0 for latitude and longitude and a null
        // city.
        AMapLocation lastLocation = repository.getLastLocation();
        NaviSearchActivity.start(view.getActivity(), lastLocation != null ? lastLocation.getLatitude() : 0, lastLocation != null ? lastLocation.getLongitude() : 0, lastLocation != null ? lastLocation.getCity() : null);
        MobclickAgent.onEvent(view.getContext(), "6home2searchdestination");
    }

    /**
     * 消息盒子
     */
    public void openMessages() {
        // When logged out, ensureLoggedIn has already started the login screen and returned false,
        // so nothing else happens here.
        if (ensureLoggedIn()) {
            Intent intent = new Intent(view.getContext(), MessageMainActivity.class);
            // The result comes back to the view's activity under request code 10021.
            view.getActivity().startActivityForResult(intent, 10021);
            MobclickAgent.onEvent(view.getContext(), "6home2messageremind");
        }
    }

    /**
     * 登录
     */
    public void openLogin() {
        Intent intent = new Intent(view.getContext(), LoginMVPActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    public void openWebPage(String title, @NonNull String url) {
        if (loading) {
            return;
        }
        if (!hasNetwork()) { return; }
        // The page opens with a fixed title string and the given url. The analytics event is sent
        // after the start.
        WebH5Activity.startWebH5Page(view.getContext(), "智驾推荐", true, url, true);
        MobclickAgent.onEvent(view.getContext(), "6home2zhijiatuijian");
    }

    public void openBoxBinding() {
        // Login is checked before loading, so a logged-out tap goes to the login screen even while
        // data is loading.
        if (!ensureLoggedIn()) { return; }
        if (loading) {
            return;
        }
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle != null) {
            // Only authtype 1 may open box binding. Any other value shows a toast, and without a
            // current vehicle nothing happens.
            if (1 == vehicle.getAuthtype()) {
                Intent boxBindIntent = new Intent(view.getContext(), EditActivity.class);
                // The edit screen gets request code 9, several display extras and a new
                // VehicleInfo that carries only the vehicle id.
                boxBindIntent.putExtra("requestCode", 9);
                boxBindIntent.putExtra("title", "智驾盒子");
                boxBindIntent.putExtra("editTextHint", "请输入智驾盒子序列号");
                boxBindIntent.putExtra("hasDescription", true);
                boxBindIntent.putExtra("hasQR", true);
                final VehicleInfo vehicleInfo = new VehicleInfo();
                vehicleInfo.setVehicleid(vehicle.getVehicleid());// 该车的车辆ID
                boxBindIntent.putExtra("vehicleInfo", vehicleInfo);
                view.getContext().startActivity(boxBindIntent);
            } else {
                view.showToast("当前您为关爱用户,暂时没有该权限");
            }
        }
    }

    public void openCarSetting() {
        SessionVehicleInfoBean vehicle = repository.getCurrentVehicle();
        if (vehicle != null) {
            CarSettingActivity.startWithVehicleId(view.getContext(), vehicle.getVehicleid());
        }
        // The event is sent even when there is no current vehicle and nothing opened.
        MobclickAgent.onEvent(view.getContext(), "6home2carsetup");
    }

    /**
     * 直接打开车辆设置
     */
    public void openCarSettingPage() {
        // Starts the settings screen with no vehicle id extra, unlike openCarSetting.
        Intent addCarIntent = new Intent(view.getContext(), CarSettingActivity.class);
        view.getContext().startActivity(addCarIntent);
    }

    /**
     * 查询未读消息
     */
    public void loadUnreadMessages() {
        // Skipped when logged out, so the message indicator keeps whatever state it had.
        if (SessionManager.getInstance().isLoggedIn()) {
            MessageApi.getUnread(new ApiResponseListener<UnReadResponse>(view.getContext()) {
                @Override
                public void onDataReceived(int statuscode, UnReadResponse data) {
                    // Once a view is bound, the indicator simply follows data.isExistunread():
                    // true shows unread messages and false clears them.
                    if (view == null) { return; }
                    if (data.isExistunread()) {
                        view.setMessageStatus(true);
                    } else {
                        view.setMessageStatus(false);
                    }
                }
            }, null);
        }
    }

    public void onEvent(VehiclesUpdateEvent bean) {
        LogUtils.debug("Event", "========== VehiclesUpdateEvent ============");
        // An UPDATE whose updatefield is 1 breaks out with no refresh. Any other UPDATE falls
        // through into the group below and sets needRefresh, as ADD, DELETE, UNBINDBOX and
        // UNBINDMIRROR do. Other event types are ignored.
        switch (bean.eventType) {
            case UPDATE:
                if (bean.eventType.updatefield == 1) {//只有修改信息，其他的都会导致车辆修改,需要刷新首页数据
                    break;
                }
            case ADD:
            case DELETE:
            case UNBINDBOX:
            case UNBINDMIRROR:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    public void onEvent(LoginEvent bean) {
        LogUtils.debug("Event", "========== LoginEvent ============");
        // Nothing changes while no view is bound, so a login before attach does not mark a refresh
        // through this handler.
        if (repository != null && view != null) {
            view.showHideLoginButton(false);
            view.setLoadingDefault();
            needRefresh = true;
        }
    }

    public void onEvent(MessageEvent bean) {
        LogUtils.debug("Event", "========== MessageEvent ============");
        String clsName = bean.getClassName();
        // Unread counts reload only when the event's class name contains the simple class name of
        // the view's context.
        if (clsName.contains(view.getContext().getClass().getSimpleName())) {
            loadUnreadMessages();
        }
    }

    public void onEvent(LogoutEvent bean) {
        LogUtils.debug("Event", "========== LogoutEvent ============");
        // Switches the header to the logged-out button set. It then rebuilds the vehicle selector,
        // which hides the selector when logged out, resets the view and marks a reload for the
        // next refresh.
        view.showHideLoginButton(true);
        view.showHideAddVehicleButton(false);
        view.showHideVehicleSettingButton(false);
        loadVehicleList();
        view.setLoadingDefault();
        needRefresh = true;
    }

    public void onEvent(VehicleLocationChangeEvent event) {
        LogUtils.debug("Event", "========== VehicleLocationChangeEvent ============");
        // Any location change marks the home page for reload; the reload itself waits for refresh.
        needRefresh = true;
    }

    public void onEvent(VehicleAffairsEvent event) {
        LogUtils.debug("Event", "========== VehicleAffairsEvent ============");
        // Only ADD, DELETE and UPDATE mark a reload; other affair event types are ignored.
        switch (event.type) {
            case ADD:
            case DELETE:
            case UPDATE:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    public void onEvent(TripCalendarItemDeleteEvent event) {
        LogUtils.debug("Event", "========== TripCalendarItemDeleteEvent ============");
        needRefresh = true;
    }

    public void onEvent(IsActiveEvent event) {
        LogUtils.debug("Event", "========== IsActiveEvent ============");
        needRefresh = true;
    }

    public void onEvent(SwitchVehiclesEvent bean) {
    }

    public void onEvent(SessionRefreshEvent bean) {
        LogUtils.debug("Event", "====== SessionRefreshEvent" + " 首页接收session刷新,更新title车辆选择列表 ======");

        // Only the vehicle selector is rebuilt. needRefresh is left as it is.
        loadVehicleList();
    }

    /** The tab became visible: reload if an event asked for it. */
    public void onStart() {
        // Goes through refresh, so a reload is scheduled only if an event or the initial state set
        // needRefresh.
        refresh();
    }

    public void onStop() {
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // Returns without doing anything while no view or repository is present.
        if (view == null || repository == null) {
            return;
        }

        // 是否显示登录按钮
        view.showHideLoginButton(!SessionManager.getInstance().isLoggedIn());

        // The ids and the status are cleared before the request. Boolean flags such as hasTrip,
        // hasPosition and hasDiagnoses keep their previous values until a successful response
        // overwrites them, and they keep them after a failure or an error code.
        vehicleStatus = null;
        vid = null;
        vehicleId = null;
        tripId = null;

        view.setAffairDataViewEnable(false);// 在数据加载完成以前禁止点击
        // The callback sets loading in onStart, and onFinish clears it and enables the affair
        // views again, which are disabled just above.
        repository.getHomeData(new PresenterCallback<HomePageResponse>() {

            @Override
            public void onStart() {
                loading = true;
            }

            @Override
            public void onSucceed(HomePageResponse rsp) {
                if (view == null) {
                    return;
                }
                // After a vehicle switch the view is reset first, and realtimeStatus goes back to
                // -1, before any new data is applied.
                if (loadingDefault) {
                    view.setLoadingDefault();
                    realtimeStatus = -1;
                    loadingDefault = false;
                }

                ResponseNtspHeader header = rsp.getNtspheader();
                // A non-zero errcode shows the message with its code and applies nothing from the
                // response. The ids and the status stay null as cleared above.
                if (header.getErrcode() != 0) {
                    view.showToast(header.getErrmsg() + " code:" + header.getErrcode());
                    return;
                }

                // 登录按钮：如果尚未登录，显示登录按钮
                view.showHideLoginButton(false);
                view.showHideAddVehicleButton(false);// 隐藏添加车辆
                view.showHideVehicleSettingButton(false);

                // When logged in with a non-empty vehicle list and a current vehicle, the settings
                // button shows unless needsVehicleSelection is set. Otherwise the add-vehicle
                // button shows.
                if (!SessionManager.getInstance().isLoggedIn()) {//未登录
                    view.showHideLoginButton(true);
                } else {
                    //车辆列表与当前用户车辆
                    final SessionVehicleInfoBean[] vehicleInfos = SessionManager.getInstance().getVehicleInfos();
                    final SessionVehicleInfoBean currentVehicle = repository.getCurrentVehicle();
                    if (vehicleInfos != null && vehicleInfos.length > 0 && currentVehicle != null) {
                        view.showHideVehicleSettingButton(!SessionManager.needsVehicleSelection);// 模拟数据时不显示
                    } else {
                        view.showHideAddVehicleButton(true);// 显示添加车辆
                    }

                    boolean needsVehicleSelection = SessionManager.needsVehicleSelection;
                }

                // 天气数据
                view.setWheatherData(rsp.weatherdata);
                // 提醒数据
                view.setRemindData(rsp.remind);
                // 车辆相关数据设置
                vehicleId = rsp.vehicleid;
                vid = rsp.vid;
                existBindDevice = rsp.existbinddevice;
                vehicleStatus = rsp.vehiclestatus;

                view.setVehicleStatusData(vehicleStatus, rsp.existbinddevice);
                // A missing status gives -1, which openRealtimeDriving ignores. A missing status
                // or position keeps openCarLocation closed.
                realtimeStatus = vehicleStatus != null ? vehicleStatus.forrealtime : -1;
                hasPosition = vehicleStatus != null && vehicleStatus.position != null;
                //更新日历视图的日期
                if (rsp.vehicletodaydrivedata != null) {
                    // A date that does not parse as yyyy-MM-dd is logged and leaves todayCalendar
                    // unchanged, which is the device date if it was just created.
                    if (todayCalendar == null) {
                        todayCalendar = Calendar.getInstance();
                    }
                    try {
                        todayCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(rsp.vehicletodaydrivedata.date));
                    } catch (ParseException e) {
                        LogUtils.error("home", "首页解析今天日期格式,发生错误!! : '" + rsp.vehicletodaydrivedata.date + "'");
                        e.printStackTrace();
                    }
                }

                // Both values are null when the response has no last-drive data, which then makes
                // openTripAnalysis show its toast.
                startTime = rsp.vehicledrivedata == null ? null : rsp.vehicledrivedata.starttime;
                tripId = rsp.vehicledrivedata != null ? rsp.vehicledrivedata.tripid : null;

                boolean hasBox = false, hasMirrorNew = false, ble = false;

                // Device types come from the session's current vehicle, not from the response.
                // Type "0" sets hasBox. Type "4" is split by sourcecode: "04" sets hasMirrorNew,
                // and "06" or "07" sets ble. Any other code sets nothing.
                if (SessionManager.getInstance() != null && SessionManager.getInstance().getCurrentVehicle() != null && SessionManager.getInstance().getCurrentVehicle().getDeviceinfos() != null && SessionManager.getInstance().getCurrentVehicle().getDeviceinfos().length > 0) {
                    DeviceInfo[] deviceInfos = SessionManager.getInstance().getCurrentVehicle().getDeviceinfos();
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        if (deviceInfo != null) {
                            switch (deviceInfo.devicetype) {
                                case "0": // 盒子
                                    hasBox = true;
                                    break;
                                case "4":
                                    switch (deviceInfo.sourcecode) {
                                        case "04":
                                            hasMirrorNew = true;
                                            break;
                                        case "06":
                                        case "07":
                                            ble = true;
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                }

                // 设置APP自身是否存在风镜或故障码
                view.showDiagnosesData(hasBox);
                if (hasBox) {
                    // 设置故障码数据
                    view.setVehicleDiagnosesData(rsp.vehiclediagnosesdata, rsp.existbinddevice);
                }
                // Each card is shown only when its device was found, and its data is passed only
                // in that case.
                view.showBackMirror(hasMirrorNew);
                if (hasMirrorNew) {
                    // 设置风镜数据
                    view.setVehicleBackMirror(rsp.rvmdata);
                }

                // 没有识别到任何设备时全部显示
                if (!hasBox && !hasMirrorNew && !ble) {
                    view.showDiagnosesData(true);
                    view.showBackMirror(true);

                    // 设置故障码数据
                    view.setVehicleDiagnosesData(rsp.vehiclediagnosesdata, rsp.existbinddevice);
                    // 设置风镜数据
                    view.setVehicleBackMirror(rsp.rvmdata);
                }

                // 是否存在风镜
                hasBackMirror = rsp.rvmdata != null;

                // 是否存在故障码
                hasDiagnoses = rsp.vehiclediagnosesdata != null;

                // 设置车辆事务
                view.setVehicleAffairsData(rsp.vehicleaffairsdata);

                // 为您推荐
                view.setRecommandData(rsp.recommenddata);

                // 是否存在轨迹
                hasTrip = rsp.vehicletodaydrivedata != null && (rsp.vehicletodaydrivedata.tripnum > 0 || rsp.vehicledrivedata != null);

                // 最后一次驾驶行为数据
                view.setVehicleDriveData(rsp.vehicledrivedata, rsp.vehicletodaydrivedata, rsp.existbinddevice);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader rsp) {
                if (view == null) {
                    return;
                }
                if (loadingDefault) {
                    view.setLoadingDefault();
                    loadingDefault = false;
                }

                // A 401 returns with no toast and no log.
                if (code == 401) {
                    return;
                }

                LogUtils.error("home", "首页数据获取异常 : " + code);

                // Only code -1 with no header counts as a network error. In that case onFinish is
                // called here before the view shows the error, which ends loading and enables the
                // affair views again. Any other failure shows a toast with the code.
                if (-1 == code && rsp == null) {
                    onFinish();
                    view.networkError();
                } else {
                    view.showToast("服务器无响应 code:" + code);
                }
            }

            @Override
            public void onFinish() {
                if (view == null) {
                    return;
                }
                view.endLoading();
                view.setAffairDataViewEnable(true);
                loading = false;

            }
        });

        // The unread check starts right after the home request is issued, without waiting for its
        // result.
        this.loadUnreadMessages();
    }

    /**
     * 加载车辆列表
     */
    public void loadVehicleList() {
        LogUtils.debug("Event", "============= loadingVehicleList =================");

        // The selector lists vehicles only when logged in with a current vehicle. Otherwise it is
        // hidden.
        if (SessionManager.getInstance().isLoggedIn() && repository.getCurrentVehicle() != null) {
            view.showVehicleSelectorList(repository.getVehicleList());
            // 设置首页上面的选择车辆面板显示
            view.setVehicleSelector(repository.getCurrentVehicle());
        } else {
            view.hideVehicleSelectorList();
        }
    }

    /**
     * 切换车辆
     */
    public void switchVehicle(String vehicleId) {
        // Stores the choice and sets loadingDefault so the next result resets the view. It then
        // asks the view to load at once instead of waiting for needRefresh.
        repository.setSelectedVehicleId(vehicleId);
        // 重新加载，设置默认加载样式
        startTime = null;
        loadingDefault = true;
        view.loading();
    }

    public void destroy() {
        // Unregisters from the bus, drops any pending refresh and cancels the repository's
        // requests. Clearing the instance means the next attach creates a fresh presenter, and the
        // cached flags held here are lost.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(refreshRunnable);
        if (repository != null) {
            RequestManager.getInstance().cancelRequests(repository);
        }

        instance = null;
    }

    public void refresh() {
        if (needRefresh) {
            LogUtils.debug("Home", "====== 刷新首页数据 ======");

            // Removing the pending post first keeps at most one in the queue, so several refresh
            // calls within 500 ms lead to a single load request.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500);
        }
    }

    public final boolean hasNetwork() {
        // The result is simply NetworkUtils.checkNetwork.
        if (!NetworkUtils.checkNetwork()) {
            return false;
        }
        return true;
    }

    /**
     * 确保登录
     */
    public final boolean ensureLoggedIn() {
        // 检查 session
        if (!SessionManager.getInstance().isLoggedIn()) {
            // With no session, the login screen starts with FLAG_ACTIVITY_NEW_TASK and false is
            // returned, so callers stop there.
            Intent loginIntent = new Intent(view.getContext(), LoginMVPActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(loginIntent);
            return false;
        }
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    public final boolean isMockData() {
        // Shows a toast each time it returns true, so every tap that hits this check tells the
        // user. The return value is the static flag itself.
        if (SessionManager.needsVehicleSelection) {
            view.showToast("此功能不支持模拟数据展示");
        }
        return SessionManager.needsVehicleSelection;
    }

    /**
     * 行车分析
     */
    public void openTripAnalysis() {
        if (isMockData()) {
            return;
        }
        if (!NetworkUtils.checkNetwork()) {
            return;
        }

        if (loading) {
            return;
        }

        // A null or empty tripId, as after a load with no last-drive data, shows a toast instead
        // of opening the analysis.
        if (TextUtils.isEmpty(tripId)) {
            ToastUtils.showToast("您还未驾驶过车辆，快去跑一段吧");
            return;
        }

        TripTrackMapAnalysisActivity.start(view.getContext(), vehicleId, tripId);
    }
}
