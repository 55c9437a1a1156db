/*
 * Receives request lifecycle events from HttpResponseModelListener. Subclasses must handle start,
 * success and finish, while failure by default passes the code and header to the optional
 * presenter.
 */
package app.net;

import app.mvp.BasePresenter;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

/**
 * Presenter层的回调接口。
 */
public abstract class PresenterCallback<T> {

    public PresenterCallback(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public PresenterCallback() {}

    public BasePresenter presenter;

    /**
     * 请求成功
     */
    public abstract void onSucceed(T t);

    /**
     * 请求开始
     */
    public abstract void onStart();

    /**
     * 请求结束
     */
    public abstract void onFinish();

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     * @param header 返回的头信息
     */
    public void onFailed(int errorCode, ResponseNtspHeader header) {
        // Without a presenter, failures are dropped unless a subclass overrides this method.
        if (presenter != null)
            presenter.onHttpResponseHandler(errorCode, header);
    }

}
