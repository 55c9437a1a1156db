/*
 * Marked deprecated, a process-wide singleton that runs the user account lifecycle over UserApi,
 * VehicleApi and RequestHelper: sending login codes, logging in by phone and captcha, logging out,
 * and reading or updating user and vehicle data. Each wrapper listener first does its own session
 * work in SessionManager and then forwards loading, success and failure callbacks to the caller's
 * optional listener. The caller therefore sees a successful result only after the session has been
 * stored or a refresh requested. Login success stores the session and announces LoginEvent on both
 * EventBus and LiveEventBus. destroyUser clears the stored phone, push binding, session, tour
 * cache and WebView cookies, and only then posts LogoutEvent and VehicleChangeEvent.
 */
package com.zalvodex.mobile.user;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import event.VehicleChangeEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import api.RequestHelper;
import api.UserApi;
import api.VehicleApi;

import app.network.ApiResponseListener;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

import push.account.PushAccountBinder;

import app.storage.SessionManager;


import cache.TourRecordCache;

@Deprecated
public class UserInfoEngine {
    /**
     * Read in pushAccountSync, where its value is only logged.
     */
    private static final String USER_INFO_PREFERENCES_PUSH_NAME = "UserInfoPushAccountName";

    private UserInfoEngine() {
    }

    /**
     * The instance is built when this holder class is first initialised, which the JVM does lazily
     * and once, so no extra locking is needed.
     */
    public static class SingletonHolder {
        public static final UserInfoEngine instance = new UserInfoEngine();

        public static UserInfoEngine getInstance() {
            return instance;
        }
    }

    public static final UserInfoEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    private synchronized void bindPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either returns false with no request; true
     * means only that the request was sent.
     */
    public boolean sendLoginVerificationCode(String phoneNumber, OnResponseListener<SendMobileCodeResponse> responseListener, Object reqId) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        RequestHelper.sendMobileCode(phoneNumber, responseListener, reqId);
        return true;
    }

    /**
     * A null listener is allowed; every forwarding call checks it.
     */
    public void login(Context context, String phoneNumber, String captcha, ApiResponseListener<LoginResponse> listener, Object reqId) {
        UserApi.mobileLogin(phoneNumber, captcha, new ApiResponseListener<LoginResponse>(context) {
            @Override
            public void onSucceed(int what, Response<LoginResponse> response) {
                // response.get() must not be null; a success with no session skips all session
                // work but is still forwarded to the caller below.
                if (null != response && null != response.get().getSession()) {
                        LogUtils.info("LoginFragment", "【登录过后的UserInfo】：" + response.get().getSession().toString());
                    SessionManager.needsVehicleSelection = false;
                    // 成功登录
                    SessionManager.getInstance().setSession(response.get().getSession());
                    UserInfoEngine.this.bindAccount(context);
                    EventBus.getDefault().post(new LoginEvent(response.get().getSession()));
                    // the main screen's tabs wait for it on LiveEventBus
                    LiveEventBus.get(LoginEvent.class).post(new LoginEvent(response.get().getSession()));
                }
                // Runs after the session handling, so the caller sees the login already stored.
                if (null != listener) listener.onSucceed(what, response);
            }

            @Override
            public void onDataReceived(int what, LoginResponse result) {
            }

            @Override
            public void stopLoadingDelayed(int what) {
                if (null != listener) listener.stopLoadingDelayed(what);
            }

            @Override
            public void showLoading(int what) {
                if (null != listener) listener.showLoading(what);
            }

            @Override
            public void onFailed(int what, Response<LoginResponse> response) {
                // The base handling runs first, then the caller's own onFailed.
                super.onFailed(what, response);
                if (null != listener) listener.onFailed(what, response);
            }
        }, reqId);
    }


    /**
     * The server request is only started; destroyUser clears local state at once, whatever the
     * request's outcome, and the response body is ignored.
     */
    public void logout(Context context, Object reqId) {
        UserApi.logout(new ApiResponseListener<ApiResponseBean>(context) {
            @Override
            public void onDataReceived(int i, ApiResponseBean apiResponseBean) {
            }
        }, reqId);
        destroyUser(context);
    }

    /**
     * Events go out only after phone, push binding, session, tour cache and cookies are cleared,
     * so listeners observe a logged-out state.
     */
    public void destroyUser(Context context) {
        // 清空登录手机号码
        PreferenceUtils.putStringPreference(context, "cache_phone", "");
        // 取消用户和推送服务的绑定
        unbindAccount(context);
        // 退出登录，清空数据
        SessionManager.getInstance().setSession(null);
        TourRecordCache.clear(context);
        // 清空 WebView cookie
        removeCookie(context);

        EventBus.getDefault().post(new LogoutEvent());

        LiveEventBus.get(VehicleChangeEvent.class).post(new VehicleChangeEvent());
    }

    private void removeCookie(Context context) {
        // createInstance must run before CookieSyncManager.getInstance can be used on older API
        // levels.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        // Below Lollipop the removal is pushed to storage with CookieSyncManager.sync; from
        // Lollipop on CookieManager.flush does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    public void unbindAccount(Context context) {
        PushAccountBinder.unbindAccount();
    }

    public void bindAccount(Context context) {

    }

    /**
     * 推送绑定账号情况
     *
     * @param context
     */
    public void pushAccountSync(Context context) {
        SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
        String pushAccountName = PreferenceUtils.getStringPreference(context, USER_INFO_PREFERENCES_PUSH_NAME);
        LogUtils.debug("userInfo", sessionInfo + "  accountName : " + pushAccountName);
        // The else-if condition is the exact complement of the if, so each call either binds
        // (session present with a non-empty zjid) or unbinds.
        if (null != sessionInfo && !TextUtils.isEmpty(sessionInfo.getZjid())) {
            bindAccount(context);
        } else if (null == sessionInfo || TextUtils.isEmpty(sessionInfo.getZjid())) {
            unbindAccount(context);
        }
    }

    private int loopIndex = 3;

    /**
     * 获取当前用户车辆信息
     *
     * @param context
     * @param reqId
     * @param responseListener
     */
    public void getUserVehicleInfo(Context context, ApiResponseListener<UserVehicleQueryResponse> responseListener, Object reqId) {
        // Passes a null userId, which onSucceed treats as empty and so enables the vehicle-count
        // comparison.
        getUserVehicleInfo(context, null, responseListener, reqId);
    }

    /**
     * 获取当前用户车辆信息
     *
     * @param context
     * @param reqId
     * @param responseListener
     */
    public void getUserVehicleInfo(Context context, String userId, ApiResponseListener<UserVehicleQueryResponse> responseListener, Object reqId) {
        // Same forwarding pattern as login: session checks first, then the caller's callback.
        VehicleApi.queryUserVehicles(userId, new ApiResponseListener<UserVehicleQueryResponse>(context) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                if (null != responseListener)
                    responseListener.stopLoadingDelayed(what);
            }

            @Override
            public void showLoading(int what) {
                if (null != responseListener) responseListener.showLoading(what);
            }

            @Override
            public void onFailed(int what, Response<UserVehicleQueryResponse> response) {
                super.onFailed(what, response);
                if (null != responseListener) responseListener.onFailed(what, response);
            }

            @Override
            public void onDataReceived(int what, UserVehicleQueryResponse result) {

            }

            @Override
            public void onSucceed(int what, Response<UserVehicleQueryResponse> response) {
                super.onSucceed(what, response);
                // response.get() must not be null here.
                SessionVehicleInfoBean[] sessionVehicles = SessionManager.getInstance().getVehicles();
                VehicleInfo[] vehicleInfos = response.get().getVehicle();
                // Since && binds tighter than ||, a refresh happens when the session has no
                // vehicles and the server returns at least one, or, only for an empty userId, when
                // both lists exist with different lengths or the server returns none while the
                // session has some. Example: userId null, session 2 vehicles, server 3, so
                // refresh.
                if (null == sessionVehicles && null != vehicleInfos && vehicleInfos.length > 0
                        || TextUtils.isEmpty(userId) && (null != sessionVehicles && null != vehicleInfos
                        && sessionVehicles.length != vehicleInfos.length
                        || null != sessionVehicles && null == vehicleInfos)) {
                        LogUtils.info("session", "\n获取车辆列表与session缓存中车辆数量不同");
                    // 车辆数量有变化，刷新会话
                    SessionManager.getInstance().refreshSession();
                } else {
                    // With equal counts, or a non-empty userId, only the first session vehicle
                    // that has a server vehicle with the same ID is compared; both branches break
                    // out of both loops. For example, the same ID with a new plate number triggers
                    // one refresh.
                    if (null != sessionVehicles && null != vehicleInfos) {
                        // 找到第一辆同ID车辆后即结束比对
                        outer:
                        for (SessionVehicleInfoBean ses : sessionVehicles) {
                            if (null != ses) {
                                for (VehicleInfo car : vehicleInfos) {
                                    // getVehicleid on each server vehicle, and plate, brand and
                                    // series on the matched session vehicle, must be non-null,
                                    // because equals is called on them.
                                    if (null != car && car.getVehicleid().equals(ses.getVehicleid())) {
                                        if (!ses.getPlatenumber().equals(car.getPlatenumber())
                                                || !ses.getBrandname().equals(car.getBrandname())
                                                || !ses.getSeriesname().equals(car.getSeriesname())) {
                                            // 同ID车辆的车牌号、品牌或车系有变化
                                            LogUtils.info("session", "\n获取车辆列表与session缓存中对应ID车辆的信息不同");
                                            SessionManager.getInstance().refreshSession();
                                            break outer;
                                        } else {
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Forwarded after any refresh request, whether or not a difference was found.
                if (null != responseListener) responseListener.onSucceed(what, response);
            }
        }, reqId);
    }

    /**
     * 获取用户信息
     *
     * @param responseListener
     * @param reqId
     */
    public void getUserInfo(ApiResponseListener<UserInfoResponse> responseListener, Object reqId) {
        // Passes straight through with no session handling.
        UserApi.getUserInfo(responseListener, reqId);
    }


    /**
     * 更新用户信息
     *
     * @param responseListener
     * @param reqId
     * @param action
     */
    public void updateUserInfo(Context context, UserInfoBean userInfoBean, int action, ApiResponseListener<UserUpdateResponse> responseListener, Object reqId) {
        UserApi.updateUser(userInfoBean, action, new ApiResponseListener<UserUpdateResponse>(context) {
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
                if (null != responseListener)
                    responseListener.stopLoadingDelayed(what);
            }

            @Override
            public void showLoading(int what) {
                if (null != responseListener) responseListener.showLoading(what);
            }

            @Override
            public void onFailed(int what, Response<UserUpdateResponse> response) {
                super.onFailed(what, response);
                if (null != responseListener) responseListener.onFailed(what, response);
            }

            @Override
            public void onDataReceived(int what, UserUpdateResponse result) {

            }

            @Override
            public void onSucceed(int what, Response<UserUpdateResponse> response) {
                super.onSucceed(what, response);
                // 更新成功后刷新会话
                SessionManager.getInstance().refreshSession();
                if (null != responseListener) responseListener.onSucceed(what, response);
            }
        }, reqId);
    }
}
