/*
 * Base NoHttp listener that sorts each response into one outcome. The outcome is data for
 * onDataReceived, a toast or log for server errors, a forced logout to the login screen on HTTP
 * 401, or a retry prompt after other failures. An optional LoadingListener drives the loading UI:
 * showLoading starts it and stopLoadingDelayed ends it. stopLoadingDelayed pads the end so that a
 * request plus its delay lasts about one second, using networkMillis from the last well-formed
 * reply.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.storage.SessionManager;

/**
 * Api回调接口
 */
public abstract class ApiResponseListener<T extends ApiResponseBean> implements OnResponseListener<T> {
    protected Context context;
    /**
     * Optional; when it is null, no loading, end-of-loading or retry callbacks are made.
     */
    private LoadingListener listener;

    /**
     * 请求耗费时间
     */
    protected long networkMillis = -1;

    public ApiResponseListener(Context context, LoadingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ApiResponseListener(Context context) {
        this.context = context;
    }

    /**
     * Declared final and empty, so subclasses cannot hook NoHttp's start and finish; loading state
     * goes through showLoading and stopLoadingDelayed.
     */
    @Override
    public final void onStart(int what) {
    }

    @Override
    public final void onFinish(int what) {
    }

    /**
     * 当用户点击重试时
     */
    public void onRefresh(int what) {

    }

    /**
     * 数据返回成功
     */
    public abstract void onDataReceived(int what, T data);

    /**
     * 停止加载对话框
     */
    public void stopLoadingDelayed(int what) {
        ProgressDialogUtils.dismissProgress();
        // The Handler is bound to the calling thread's Looper, so endLoading runs on that thread.
        Handler handler = new Handler();
        Runnable task = new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.endLoading();
                }
            }

        };

        // The delay is 1000 minus networkMillis, floored at zero. A 300 ms request waits 700 ms
        // and a 1500 ms one waits none; while networkMillis is still -1 the wait is 1001 ms.
        handler.postDelayed(task, networkMillis >= 1000L ? 0 : 1000L
                - networkMillis);
    }

    public void showLoading(int what) {
        if (listener != null) {
            listener.onLoading();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        if (response != null) {
            LogUtils.error("http", "onFailed->> " + response.responseCode());
        }
        if (response != null && response.responseCode() == 401) {
            ToastUtils.showToast(R.string.toast_network_401);
            // A missing session or phone list throws NullPointerException, which only skips
            // caching the phone; the finally block still logs the user out.
            try {
                PreferenceUtils.putStringPreference(MyApplication.getInstance2(), "cache_phone", SessionManager.getInstance().getSession().getBindphone()[0]);
            } catch (NullPointerException e) {
            } finally {
                UserInfoEngine.getInstance().destroyUser(context);
                Intent loginIntent = new Intent(context, LoginMVPActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(loginIntent);
            }
        } else {
            // Any other failure, including the null response sent when there is no connection,
            // schedules the retry prompt using the same delay rule as stopLoadingDelayed.
            Handler handler = new Handler();
            Runnable task = new RetryTask(what);
            handler.postDelayed(task, networkMillis >= 1000L ? 0 : 1000L
                    - networkMillis);
        }

        // Runs on both branches, so loading ends whether the user is logged out or offered a
        // retry.
        stopLoadingDelayed(what);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        //若响应为空返回此提示:错误一
        if (response == null) {
            LogUtils.warning("http", "服务器错误无任何请求响应 response = null");
            ToastUtils.showToast("服务器连接失败");
        } else if (response.responseCode() == 401) {
            ToastUtils.showToast(R.string.toast_network_401);
            try {
                PreferenceUtils.putStringPreference(MyApplication.getInstance2(), "cache_phone", SessionManager.getInstance().getSession().getBindphone()[0]);
            } catch (NullPointerException e) {

            }
            UserInfoEngine.getInstance().destroyUser(context);
            Intent loginIntent = new Intent(context, LoginMVPActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(loginIntent);
        } else if (response.responseCode() == 200) {
            //若有响应有header但是response对应的getData为空:错误二
            if (response.get() == null) {
                ToastUtils.showToast("后台返回数据错误 : null");
                //若响应数据的ntspheader为空:错误二-1
            } else if (response.get().getNtspheader() == null) {
                ToastUtils.showToast("后台返回数据格式错误 : ntspheader = null");
            } else {
                // Only replies that reach this point update networkMillis.
                networkMillis = response.getNetworkMillis();
                ResponseNtspHeader responseNtspHeader = response.get().getNtspheader();
                //不弹出错误提示的情况:
                // errCode  0  成功
                int errCode = responseNtspHeader.getErrcode();
                // These four error codes count as success and reach onDataReceived. Any other code
                // shows the server's message, and the data is dropped.
                if (errCode == 0 ||
                        errCode == 106 ||
                        errCode == 10001 ||
                        errCode == 112301) {
                    onDataReceived(what, response.get());
                    //剩下的情况弹出相关错误信息的情况:错误三:
                } else {
                    LogUtils.error("http", responseNtspHeader.toString());
                    ToastUtils.showToast(responseNtspHeader.getErrmsg());
                }
            }
            //请求返回码非200的情况
        } else {
            // Codes other than 200 and 401 are only logged: no toast, no data and no retry prompt.
            LogUtils.warning("http", "服务器错误: " + response.responseCode());
        }

        stopLoadingDelayed(what);
    }


    /**
     * 统一的刷新任务
     */
    class RetryTask implements Runnable {
        /**
         * Carries the failed request's what code through to onRefresh.
         */
        private final int what;

        RetryTask(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            if (listener != null) {
                // The listener decides how to offer a retry; onRefresh runs only if it calls
                // onRefreshRequest.
                listener.onNetworkError(new RetryCallback());
            }
        }

        class RetryCallback implements RefreshCallback {
            @Override
            public void onRefreshRequest() {
                onRefresh(what);
            }
        }

    }

    /**
     * Loading hooks: onLoading is called from showLoading, onNetworkError from a retry task after
     * a failure, and endLoading after the delayed stop.
     */
    public interface LoadingListener {
        void onLoading();

        void onNetworkError(RefreshCallback retryCallback);

        void endLoading();
    }

    public interface RefreshCallback {
        void onRefreshRequest();
    }
}
