/*
 * Adapts NoHttp response callbacks to a PresenterCallback. Start and finish events pass straight
 * through. onSucceed screens each response and hands it to the subclass's onSuccess only when the
 * response is non-null, has HTTP code 200, a non-null body and a non-null ntspheader. Every other
 * outcome, including NoHttp's own onFailed, is reported to the callback's onFailed with an error
 * code and, where available, the body's header. A null callback silences all reporting, including
 * onSuccess.
 */
package app.net;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.LogUtils;

/**
 * 自定义HttpResponseListener
 *     校验响应后将结果转发给 PresenterCallback
 */

public abstract class HttpResponseModelListener<T extends ApiResponseBean>
        implements OnResponseListener<T> {

    /**
     * PresenterCallback
     */
    private PresenterCallback listener;

    public HttpResponseModelListener(PresenterCallback listener) {
        this.listener = listener;
    }

    /**
     * 请求成功
     * what 请求成功的标识
     * response 请求返回的数据
     */
    public abstract void onSuccess(int what, Response<T> response);

    /**
     * 请求开始
     * what 请求标识
     */
    @Override
    public void onStart(int what) {
        if (listener != null)
            listener.onStart();
    }

    /**
     * 请求成功
     * what 请求成功的标识
     * response 请求返回的数据
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        if (listener == null)
            return;
        // 请求返回数据为空的情况
        if (response == null) {
            // -1 marks a failure with no response object at all; onFailed below uses the same code
            // when NoHttp supplies no response.
            listener.onFailed(-1, null);
            return;
        }
        // 后台接口请求异常的情况
        if (response.responseCode() != 200) {
            LogUtils.log("HttpResponseModelListener",
                    "请求异常,Http Response Code : " + response.responseCode());
            // A non-200 reply may still carry a parsed body, so its header is forwarded when
            // present; for example, a 500 with a body yields onFailed(500, header).
            listener.onFailed(response.responseCode(), response.get() != null ? response.get().getNtspheader() : null);
            return;
        }
        // 后台返回数据为空的情况
        if (response.get() == null) {
            LogUtils.log("HttpResponseModelListener",
                    "后台返回数据错误 : null");
            listener.onFailed(response.responseCode(), null);
            return;
        }
        // 后台返回数据格式错误的情况
        if (response.get().getNtspheader() == null) {
            LogUtils.log("HttpResponseModelListener",
                    "后台返回数据格式错误 : ntspheader = null");
            listener.onFailed(response.responseCode(), null);
            return;
        }
        // 请求成功的情况
        onSuccess(what, response);
    }

    /**
     * 请求错误的情况
     *
     * what     请求的标识
     * response 请求返回的错误
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // Unlike onSucceed, this branch forwards whatever HTTP code NoHttp reports. A null
        // response means there was no network reply, which is reported as -1.
        if (listener != null && response != null) {
            LogUtils.log("HttpResponseModelListener",
                    "请求失败 >  ResponseCode :" + response.responseCode());
            listener.onFailed(response.responseCode(), response.get() != null ? response.get().getNtspheader() : null);
        } else if (listener != null){
            LogUtils.log("HttpResponseModelListener", "没有网络响应");
            listener.onFailed(-1, null);
        }
    }

    /**
     * 请求结束，成功或者失败都可以调用
     * what 请求的标识
     */
    @Override
    public void onFinish(int what) {
        if (listener != null)
            listener.onFinish();
    }

}
