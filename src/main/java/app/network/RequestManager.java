/*
 * Sends the app's API calls through one shared NoHttp request queue. Calls go out as JSON POSTs to
 * the configured base URL or, for some paths, come back as simulated replies handed straight to
 * the listener. getInstance builds the shared instance lazily. Its constructor also installs the
 * session source that SessionManager uses to refresh the session through this same layer. When the
 * listener is an ApiResponseListener, each call shows loading first. Offline requests and errors
 * while simulating are reported through onFailed with a null response.
 */
package app.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.SimulatedResponses;

import java.util.Map;

import net.cyvolin.base.utils.ConfigUtils;

import api.UserApi;
import app.config.HostnameConfig;
import app.logging.HttpBodyLogger;
import app.storage.SessionManager;
import de.greenrobot.event.EventBus;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue queue;

    public RequestManager() {
        // Turns off NoHttp's own logging; requests and bodies are logged through LogUtils and
        // HttpBodyLogger.
        Logger.setDebug(false);
        queue = NoHttp.newRequestQueue();
        // The session is fetched through this layer: refreshSession asks the server for it
        // ("/system/user/session"), stores the answer and tells the screens (SessionRefreshEvent).
        SessionManager.sessionSource = manager -> UserApi.getSession(new ApiResponseListener<LoginResponse>(MyApplication.getInstance2()) {
            @Override
            public void onDataReceived(int what, LoginResponse data) {
                if (data.getSession() != null) {
                    manager.saveSession(data.getSession());
                    EventBus.getDefault().post(new SessionRefreshEvent(data.getSession()));
                }
            }
        }, manager);
    }

    /**
     * Synchronized so that concurrent first calls through getInstance build only one queue and
     * install the session source once.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T extends ApiResponseBean> void sendRequest(int what, String api, @NonNull Map<String, Object> params, Class<T> clazz, OnResponseListener<T> listener, Object cancelSign, boolean isNeedMock) {
        //显示加载动画
        if (listener instanceof ApiResponseListener) {
            ((ApiResponseListener) listener).showLoading(what);
        }

        // Simulation needs all three conditions: the session flag set, a whitelisted path and a
        // caller that allows it.
        if (SessionManager.needsVehicleSelection && SimulatedResponses.isWhitelistedPath(api) && isNeedMock) {
            LogUtils.info("http", "模拟数据请求->> " + api);
            try {
                ProgressDialogUtils.dismissProgress();
                // An ApiResponseListener gets the simulated data directly, skipping the status and
                // errcode checks of onSucceed, and then ends its loading.
                if (listener instanceof ApiResponseListener) {
                    ((ApiResponseListener) listener).onDataReceived(what, SimulatedResponses.getSimulatedResponse(api, params, clazz));
                    ((ApiResponseListener) listener).stopLoadingDelayed(what);
                } else {
                    // Any other listener gets the data wrapped as a successful HTTP response.
                    final T data = SimulatedResponses.getSimulatedResponse(api, params, clazz);
                    // The wrapper reports code 200 and zero network time, so this listener's
                    // onSucceed sees an ordinary successful reply.
                    listener.onSucceed(what, new Response<T>() {
                        @Override
                        public T get() {
                            return data;
                        }

                        @Override
                        public int responseCode() {
                            return 200;
                        }

                        @Override
                        public long getNetworkMillis() {
                            return 0;
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while building simulated data becomes a failure with a null
                // response, which ApiResponseListener answers with a retry prompt.
                listener.onFailed(what, null);
            }
        } else {
            if (!NetworkUtils.isNetworkConnected()) {
                // Nothing is queued while offline.
                listener.onFailed(what, null);
            } else {
                // The api path is appended to the configured base URL as it is, with no separator
                // added.
                JsonRequest<T> request = new JsonRequest<>(ConfigUtils.getBaseUrl() + api, clazz);
                request.setHostnameVerifier(HostnameConfig.hostnameVerifier);
                // The params map becomes the JSON body, so every value must be one that Gson can
                // serialize.
                String json = new Gson().toJson(params);
                LogUtils.info("http", "Request->> " + request.url());
                HttpBodyLogger.log("http", json);
                request.setDefineRequestBodyForJson(json);
                // Requests without a cancel sign cannot be cancelled through cancelRequests.
                if (cancelSign != null) {
                    request.setCancelSign(cancelSign);
                }
                // The what code comes back in the listener's callbacks, so one listener can tell
                // requests apart.
                queue.add(what, request, listener);
            }
        }
    }

    public <T extends ApiResponseBean> void postRequest(String api, @NonNull Map<String, Object> params, Class<T> clazz, OnResponseListener<T> listener, Object cancelSign) {
        // Always uses what code 1 and allows simulated replies.
        sendRequest(1, api, params, clazz, listener, cancelSign, true);
    }

    public <T extends ApiResponseBean> void postRequestOptional(String api, @NonNull Map<String, Object> params, Class<T> clazz, OnResponseListener<T> listener, Object cancelSign, boolean isNeedMock) {
        sendRequest(1, api, params, clazz, listener, cancelSign, isNeedMock);
    }

    public void cancelRequests(Object cancelSign) {
        // Cancels every queued or running request tagged with this sign.
        queue.cancelBySign(cancelSign);
    }
}
