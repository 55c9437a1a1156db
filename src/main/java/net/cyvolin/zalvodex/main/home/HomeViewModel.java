/*
 * Holds the home screen's state. It reads the session vehicle, the vehicle list and the simulate
 * flag from HomeRepository, gets a one-shot device location, and then fetches either the real or
 * the simulate home page for those coordinates. When model.isLoggedIn() returns true, the class
 * treats the session as simulate mode: it loads no vehicle and calls the analog endpoint. Each
 * successful response is split into LiveData fields for the view and copied into plain fields that
 * the check methods read. Those checks therefore depend on a home page having loaded first.
 */
package net.cyvolin.zalvodex.main.home;

import app.storage.SessionManager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import net.cyvolin.api.home.entity.ExhibitData;
import net.cyvolin.api.home.entity.RecommendData;
import net.cyvolin.api.home.entity.RemindData;
import net.cyvolin.api.home.entity.RvmData;
import net.cyvolin.api.home.entity.VehicleAffairsData;
import net.cyvolin.api.home.entity.VehicleDriveData;
import net.cyvolin.api.home.entity.VehicleLicense;
import net.cyvolin.api.home.entity.VehicleStatusData;
import net.cyvolin.api.home.entity.VehicleTodayDriveData;
import net.cyvolin.api.home.entity.WheatherData;
import net.cyvolin.api.home.request.AnalogHomePageRequest;
import net.cyvolin.api.home.request.HomePageInfoRequest;
import net.cyvolin.api.home.request.VehicleLicenseRequest;
import net.cyvolin.api.home.response.AnalogHomePageResponse;
import net.cyvolin.api.home.response.HomePageResponse;
import net.cyvolin.api.home.response.VehicleLicenseResponse;
import net.cyvolin.api.message.response.UnReadResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import com.zalvodex.mobile.utils.TimeUtils;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * 主页：viewModel
 */

public class HomeViewModel extends BaseViewModel<HomeRepository>{


    // 当前车辆ID
    public String vehicleId;
    // 是否是车主
    public boolean owner = true;
    // 高德地图位置
    public AMapLocation location;
    /**
     * This holds the most recent client until its first non-null result, when it is destroyed and cleared.
     */
    public AMapLocationClient locationClient;
    // 是否驾驶过
    public boolean hasDriven = false;
    // 是否绑定设备
    public boolean bindDevice;
    // 最近行程ID
    public String tripId;

    /**
     * Date of the latest today-drive data, set from each successful home page response; it stays
     * null until getCalendar or a response creates it.
     */
    public Calendar calendar;

    /**
     * Plain copy of the last vehicle status from either home page response, read synchronously by
     * checkRealtimeDriveAvailable; it is null until one succeeds.
     */
    public VehicleStatusData vehicleStatus;


    // 是否模拟模式
    public MutableLiveData<Boolean> simulateFlag = new MutableLiveData<>();
    // 当前车辆
    public MutableLiveData<SessionVehicleInfoBean> sessionVehicle = new MutableLiveData<>();
    // 车辆列表
    public MutableLiveData<List<SessionVehicleInfoBean>> vehicleList = new MutableLiveData<>();

    // 天气
    public MutableLiveData<WheatherData> weatherLive = new MutableLiveData<>();
    // 车辆状态
    public MutableLiveData<VehicleStatusData> vehicleStatusLive = new MutableLiveData<>();
    // 车辆最近驾驶
    public MutableLiveData<VehicleDriveData> vehicleDriveLive = new MutableLiveData<>();
    // 车辆今日驾驶
    public MutableLiveData<VehicleTodayDriveData> vehicleTodayDriveLive = new MutableLiveData<>();
    /**
     * Filled only from the rvmdata field of a successful home page response, real or analog.
     */
    public MutableLiveData<RvmData> rvmLive = new MutableLiveData<>();
    // 车辆事务
    public MutableLiveData<VehicleAffairsData> affairsLive = new MutableLiveData<>();
    // 服务推荐
    public MutableLiveData<RecommendData[]> recommendLive = new MutableLiveData<>();
    /**
     * Set from exhibitdata in both home page responses; the array is passed through as received.
     */
    public MutableLiveData<ExhibitData[]> exhibitLive = new MutableLiveData<>();
    // 是否有未读消息
    public MutableLiveData<Boolean> unreadMsgLive = new MutableLiveData<>();
    // 是否绑定智驾宝设备
    public MutableLiveData<Boolean> bindDeviceLive = new MutableLiveData<>();
    // 当前提醒
    public MutableLiveData<RemindData> remindLive = new MutableLiveData<>();
    // 关怀设置数量
    public MutableLiveData<Integer> careSettingCountLive = new MutableLiveData<>();
    // 车辆围栏数量
    public MutableLiveData<Integer> encloseCountLive = new MutableLiveData<>();
    // 请求是否成功
    public MutableLiveData<Boolean> requestSuccessLive = new MutableLiveData<>();
    // 车辆证件信息
    public MutableLiveData<VehicleLicense> vehicleLicenseLive = new MutableLiveData<>();

    /**
     * The repository is used right after super(application), so it has to exist by then. The three
     * loads run in this order so the simulate flag is published before the session vehicle that
     * depends on the same mode check.
     */
    public HomeViewModel(@NonNull Application application) {
        super(application);
        refreshSimulateFlag();
        loadSessionVehicle();
        loadVehicleList();
    }

    /**
     * Set only by requestHomePage, so it stays null in simulate mode or before the first
     * successful response.
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * Plain mirror of bindDeviceLive, updated by both home page requests on success.
     */
    public boolean isBindDevice() {
        return bindDevice;
    }



    @Override
    public HomeRepository createModel() {
        return new HomeRepository();
    }

    /**
     * A client still waiting for its one-shot result is only released by onLocationResult, so it
     * is stopped and destroyed here when the model goes away before a result arrives.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    /**
     * 检测车主权限
     * @return true：有车主权限；false：无车主权限
     */
    public boolean checkOwnerPermission() {
        // In simulate mode the user sees the simulate toast from checkSimulateMode, not the owner
        // message.
        if (checkSimulateMode()) {
            return false;
        }
        // owner is true by default and is only recomputed from authtype in loadSessionVehicle.
        if (!owner) {
            toastMessage.setValue("此功能仅限该车车主使用");
            return false;
        }
        return true;
    }

    /**
     * 是否是车主权限
     * @return true：有车主权限；false：无车主权限
     */
    public boolean isOwner() {
        return owner;
    }

    /**
     * 检测“曾驾驶”权限（是否记录行驶数据）
     */
    public boolean checkHasDriven() {
        // hasDriven is false until a home page response marks a trip, so this fails before any
        // data has loaded.
        if (checkSimulateMode()) {
            return false;
        }
        if (!hasDriven) {
            toastMessage.setValue("您还未驾驶过车辆，快去跑一段吧");
            return false;
        }
        return true;
    }

    /**
     * 检测Trip是否存在
     */
    public boolean checkTripIdPresent() {
        if (checkSimulateMode()) {
            return false;
        }
        // TextUtils.isEmpty treats both null and "" as missing. A response without
        // vehicledrivedata sets tripId to null, and this check then fails.
        if (TextUtils.isEmpty(tripId)) {
            toastMessage.setValue("您还未驾驶过车辆，快去跑一段吧");
            return false;
        }
        return true;
    }

    /**
     * 检查模拟模式
     */
    public boolean checkSimulateMode() {
        // Every check method calls this first, so any of them shows this toast whenever the
        // repository reports isLoggedIn as true.
        boolean isSimulateMode = model.isLoggedIn();
        if (isSimulateMode) {
            toastMessage.setValue("此功能不支持模拟车辆显示");
        }
        return isSimulateMode;
    }

    /**
     * 检验实时驾驶功能是否可用
     * @return true 可用；false 不可用
     */
    public boolean checkRealtimeDriveAvailable() {
        // 模拟模式
        if (checkSimulateMode()) {
            return false;
        }
        // 设备绑定和版本信息
        if (vehicleStatus == null) {
            return false;
        }
        // Example: forrealtime 2 returns true silently. Values 0, 1 and 3 each show their own
        // toast and return false. Any other value falls through to the final false with no
        // message.
        switch (vehicleStatus.forrealtime) {
            case 0:
                toastMessage.setValue("您还未安装盒子，暂时不能使用实时驾驶功能。");
                return false;
            case 1:
                toastMessage.setValue("此功能需要您的智驾盒子固件升级到最新版本，我们近期将陆续进行推送，请耐心等候。");
                return false;
            case 2:
                return true;
            case 3:
                toastMessage.setValue("您的智驾盒子版本过低，不支持实时驾驶功能，请在“意见反馈”中联系我们维修升级。");
                return false;
        }
        return false;
    }

    public LiveData<Boolean> getSimulateFlagLive() {
        return simulateFlag;
    }

    public LiveData<SessionVehicleInfoBean> getSessionVehicleLive() {
        return sessionVehicle;
    }

    public LiveData<List<SessionVehicleInfoBean>> getVehicleListLive() {
        return vehicleList;
    }

    public LiveData<RemindData> getRemindLive() {
        return remindLive;
    }

    public LiveData<WheatherData> getWeatherLive() {
        return weatherLive;
    }

    public LiveData<VehicleStatusData> getVehicleStatusLive() {
        return vehicleStatusLive;
    }
    /**
     * Returns the plain field, not the LiveData value, so callers get the last response's status
     * without observing.
     */
    public VehicleStatusData getVehicleStatus() {
        return vehicleStatus;
    }


    public LiveData<VehicleDriveData> getVehicleDriveLive() {
        return vehicleDriveLive;
    }

    public LiveData<VehicleTodayDriveData> getVehicleTodayDriveLive() {
        return vehicleTodayDriveLive;
    }

    public LiveData<RvmData> getRvmLive() {
        return rvmLive;
    }

    public LiveData<VehicleAffairsData> getAffairsLive() {
        return affairsLive;
    }

    public LiveData<RecommendData[]> getRecommendLive() {
        return recommendLive;
    }

    public LiveData<ExhibitData[]> getExhibitLive() {
        return exhibitLive;
    }

    public LiveData<Boolean> getUnreadMsgLive() {
        return unreadMsgLive;
    }
    public LiveData<Integer> getEncloseCountLive() {
        return encloseCountLive;
    }


    public LiveData<Integer> getCareSettingCountLive() {
        return careSettingCountLive;
    }

    public LiveData<Boolean> getBindDeviceLive() {
        return bindDeviceLive;
    }

    /**
     * Creates the calendar lazily at the current time; after a response with today-drive data, it
     * holds that data's parsed date.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    public LiveData<Boolean> getRequestSuccessLive() {
        return requestSuccessLive;
    }

    public LiveData<VehicleLicense> getVehicleLicenseLive() {
        return vehicleLicenseLive;
    }

    public void requestVehicleLicense(String vehicleId) {
        VehicleLicenseRequest request = new VehicleLicenseRequest(vehicleId);
        // The callbacks call setValue on LiveData, which must run on the main thread, so
        // getRemoteApi() has to deliver there.
        model.getVehicleLicense(request)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<VehicleLicenseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading state 2 is set on subscribe and put back to 0 on success and on
                        // error, so a failed request does not leave it set.
                        postLoadingState(2);
                    }

                    @Override
                    public void onSuccess(VehicleLicenseResponse data) {
                        // A non-zero code leaves the previous licence in vehicleLicenseLive and
                        // shows no message.
                        if (data.getCode() == 0) {
                            vehicleLicenseLive.setValue(data.getVehiclelicense());
                        }
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * 刷新模拟模式状态
     */
    public final void refreshSimulateFlag() {
        // Declared final, so the constructor's call to it cannot dispatch to a subclass override.
        simulateFlag.setValue(model.isLoggedIn());
    }

    public void loadSessionVehicle() {
        SessionVehicleInfoBean sessionInfoBean;
        // 模拟模式，不加载车辆
        if (model.isLoggedIn()) {
            sessionInfoBean = null;
            vehicleId = null;
        } else {
            // 真实车辆模式，加载当前车辆
            sessionInfoBean = model.getCurrentVehicle();
            // If the repository has no current vehicle, sessionVehicle is set to null but
            // vehicleId and owner keep their previous values.
            if (sessionInfoBean != null) {
                vehicleId = sessionInfoBean.getVehicleid();
                // An authtype of 1 makes the user the owner; any other value, such as 2, clears
                // owner.
                owner = sessionInfoBean.getAuthtype() == 1;
            }
        }
        sessionVehicle.setValue(sessionInfoBean);
    }

    /**
     * 加载车辆列表
     */
    public void loadVehicleList() {
        // Whatever the repository returns, including null, is published without filtering.
        vehicleList.setValue(model.getVehicleList());
    }

    /**
     * 手动定位并加载数据
     */
    public void locateAndLoad() {
        // A cached successful fix is reused without locating again; the real or simulate request
        // is chosen by the current mode, not the mode at fix time.
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (model.isLoggedIn()) {
                requestAnalogHomePage(location.getLongitude(), location.getLatitude());
            } else {
                requestHomePage(location.getLongitude(), location.getLatitude(), vehicleId);
            }
        } else {
            // Any earlier client is torn down first so that only one client can deliver a result
            // into onLocationResult.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
            }
            try {
                // Construction failures are printed and the fallback coordinates are requested,
                // and the null checks below skip setup when no client exists.
                locationClient = new AMapLocationClient(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                if (model.isLoggedIn()) {
                    // The same fixed fallback coordinates are used here and in onLocationResult
                    // when no fix is available.
                    requestAnalogHomePage(116.404027, 39.914986);
                } else {
                    requestHomePage(116.404027, 39.914986, vehicleId);
                }
            }
            if (locationClient != null) {
                // Results arrive in onLocationResult, which starts the home page request and
                // disposes of this client.
                locationClient.setLocationListener(this::onLocationResult);
            }
            /* 初始化定位参数 */
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            /* 设置定位模式为低功耗模式 */
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            /* 设置是定位一次,还是多次。默认多次定位 */
            locationOption.setOnceLocation(true);

            /* 给定位客户端设置定位参数 */
            if (locationClient != null) {
                // Options must be set before startLocation for once-only, battery-saving locating
                // to take effect.
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }
    }

    /**
     * 定位结果回调
     */
    private void onLocationResult(AMapLocation location) {
        // A null result is ignored, the client is kept, and no request is made.
        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Only a successful fix is cached, so a later locateAndLoad can skip locating; a
                // failed fix leaves the old cached location in place.
                this.location = location;
                if (model.isLoggedIn()) {
                    requestAnalogHomePage(this.location.getLongitude(), this.location.getLatitude());
                } else {
                    requestHomePage(this.location.getLongitude(), this.location.getLatitude(), vehicleId);
                }
            } else {
                //定位错误，使用默认坐标
                LogUtils.d(location.getErrorInfo());
                if (model.isLoggedIn()) {
                    requestAnalogHomePage(116.404027, 39.914986);
                } else {
                    requestHomePage(116.404027, 39.914986, vehicleId);
                }
            }
            // Locating is set to run once, so the client is stopped, destroyed and cleared after the first
            // result. locateAndLoad builds a new client on each call that needs one.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
            }
        }
    }

    /**
     * 拉取首页数据
     */
    public final void requestHomePage(double longitude, double latitude, String vehicleId) {
        // The vehicleId parameter, not the field, goes into the request; the third argument is
        // passed as 0.
        HomePageInfoRequest request = new HomePageInfoRequest(longitude, latitude, 0, vehicleId);
        model.getHomePageInfo(request)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<HomePageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HomePageResponse data) {
                        // Code 0 means success. Every LiveData is set from the response, including
                        // null sections, so observers can see null values.
                        if (data.getCode() == 0) {
                            weatherLive.setValue(data.weatherdata);
                            vehicleStatusLive.setValue(data.vehiclestatus);
                            vehicleDriveLive.setValue(data.vehicledrivedata);
                            vehicleTodayDriveLive.setValue(data.vehicletodaydrivedata);
                            rvmLive.setValue(data.rvmdata);
                            affairsLive.setValue(data.vehicleaffairsdata);
                            recommendLive.setValue(data.recommenddata);
                            exhibitLive.setValue(data.exhibitdata);
                            unreadMsgLive.setValue(data.existunreadmsg);
                            remindLive.setValue(data.remind);
                            careSettingCountLive.setValue(data.caresettingcount);
                            encloseCountLive.setValue(data.vehicleenclosecount);
                            bindDeviceLive.setValue(data.existbinddevice);
                            // These plain copies are what the check methods read.
                            bindDevice = data.existbinddevice;
                            vehicleStatus = data.vehiclestatus;
                            // 最近出行
                            if (data.vehicletodaydrivedata != null) {
                                if (calendar == null) {
                                    calendar = Calendar.getInstance();

                                }
                                calendar.setTime(TimeUtils.parse(data.vehicletodaydrivedata.date, "yyyy-MM-dd"));

                            }
                            // Example: today-drive data with tripnum 0 but a non-null
                            // vehicledrivedata gives true; missing today-drive data gives false
                            // even when vehicledrivedata exists.
                            hasDriven = data.vehicletodaydrivedata != null
                                            && (data.vehicletodaydrivedata.tripnum > 0
                                                        || data.vehicledrivedata != null);

                            tripId = data.vehicledrivedata == null ? null : data.vehicledrivedata.tripid;
                        } else {
                            // 抛出错误
                            toastMessage.setValue(data.getMessage() + ": " + data.getCode());
                        }

                        // Observers get true only for code 0; any other code or an error posts
                        // false.
                        requestSuccessLive.setValue(data.getCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure shows no toast and is reported only through
                        // requestSuccessLive.
                        requestSuccessLive.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取模拟状态首页数据
     */
    public final void requestAnalogHomePage(double longitude, double latitude) {
        // The request carries only coordinates and 0, with no vehicle id.
        AnalogHomePageRequest request = new AnalogHomePageRequest(longitude, latitude, 0);
        model.getAnalogHomePage(request)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<AnalogHomePageResponse>() {
                    @Override
                    public void onSuccess(AnalogHomePageResponse data) {
                        // A non-zero code shows no toast here, unlike requestHomePage; only
                        // requestSuccessLive reports the failure.
                        if (data.getCode() == 0) {
                            weatherLive.setValue(data.weatherdata);
                            vehicleStatusLive.setValue(data.vehiclestatus);
                            vehicleDriveLive.setValue(data.vehicledrivedata);
                            vehicleTodayDriveLive.setValue(data.vehicletodaydrivedata);
                            rvmLive.setValue(data.rvmdata);
                            affairsLive.setValue(data.vehicleaffairsdata);
                            recommendLive.setValue(data.recommenddata);
                            exhibitLive.setValue(data.exhibitdata);
                            unreadMsgLive.setValue(data.existunreadmsg);
                            bindDeviceLive.setValue(data.existbinddevice);
                            careSettingCountLive.setValue(data.caresettingcount);
                            encloseCountLive.setValue(data.vehicleenclosecount);
                            bindDevice = data.existbinddevice;
                            // An empty RemindData replaces the previous remind, so observers see a
                            // fresh object and not stale real-mode data.
                            RemindData remindData = new RemindData();
                            remindLive.setValue(remindData);
                            vehicleStatus = data.vehiclestatus;
                            // 最近出行
                            if (data.vehicletodaydrivedata != null) {
                                if (calendar == null) {
                                    calendar = Calendar.getInstance();
                                }
                                calendar.setTime(TimeUtils.parse(data.vehicletodaydrivedata.date, "yyyy-MM-dd"));
                            }
                            // Same rule as the real request; tripId is not touched by this
                            // response.
                            hasDriven = data.vehicletodaydrivedata != null
                                    && (data.vehicletodaydrivedata.tripnum > 0
                                    || data.vehicledrivedata != null);
                        }

                        // Posted after all data fields, so observers reacting to success see the
                        // updated values.
                        requestSuccessLive.setValue(data.getCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestSuccessLive.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 更新未读消息状态
     */
    public void requestUnreadMsg() {
        model.getUnreadMessages()
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new ResponseObserver<UnReadResponse>() {
                    @Override
                    public void onSuccess(UnReadResponse data) {
                        // A failed code or an error leaves the previous unread flag unchanged.
                        if (data.getCode() == 0) {
                            unreadMsgLive.setValue(data.existunread);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Nothing is reloaded unless the repository reports vid as bound. The vehicle list is not
     * refreshed on switch, unlike in reloadVehicleState.
     */
    public void onVehicleSwitched(String vid) {
        if (model.isVehicleBound(vid)) {
            refreshSimulateFlag();
            loadSessionVehicle();
        }
    }
    /**
     * 重新加载车辆状态
     */
    public void reloadVehicleState() {
        // loginState comes from the base model; it is refreshed from the session first, then the
        // same loads as the constructor run in the same order.
        loginState.setValue(SessionManager.getInstance().isSessionValid());
        refreshSimulateFlag();
        loadSessionVehicle();
        loadVehicleList();
    }
}
