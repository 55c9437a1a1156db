/*
 * Base class for presenters. It holds a model and a view, can subscribe itself to EventBus, and
 * turns HTTP status codes and response headers into toasts, a logout or a go-ahead for the caller.
 * Subclass construction runs onStart, and subclass overrides decide whether EventBus is used.
 * onDestroy cancels the model's requests and clears both references, so it must be the last call.
 */
package app.mvp;

import android.content.Intent;

import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.mvp.view.MvpView;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;

import app.network.RequestManager;
import de.greenrobot.event.EventBus;

import app.storage.SessionManager;

/**
 * onDestroy passes the model object M to RequestManager.cancelRequests.
 */
public class BasePresenter<M, V extends MvpView> {
    public M mModel;
    public V mRootView;
    /**
     * Taken from the runtime class, so each subclass gets its own name.
     */
    public final String TAG = this.getClass().getSimpleName();

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        this.onStart(); //所有继承于BasePresenter的子类都将在构造时默认调用onStart
    }
    /**
     * Leaves mModel null, so onDestroy cancels no requests.
     */
    public BasePresenter(V rootView){
        this.mRootView = rootView;
        this.onStart();
    }
    /**
     * Leaves both references null, so any method that calls mRootView throws until a view is
     * assigned.
     */
    public BasePresenter(){
        this.onStart();
    }

    /**
     * 此方法会在所有的继承BasePresenter的构造方法最后被调用,所以在子类中重写时不能调用子类的任何变量
     */
    public void onStart() {
        // This runs inside the superclass constructor, before subclass field initialisers. An
        // override of useEventBus that reads a subclass field therefore sees its default value.
        if (useEventBus()) //如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        // useEventBus must give the same answer here as in onStart, or registration and
        // unregistration will not match.
        if (useEventBus()) { //如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);
        }
        if(mModel != null)
            RequestManager.getInstance().cancelRequests(mModel);
        // After this, every method that touches mRootView throws NullPointerException.
        this.mModel = null;
        this.mRootView = null;
    }

    /**
     * 是否使用eventbus
     */
    public boolean useEventBus() {
        return false;
    }
    public void onViewAttached(V mRootView) {
    }
    public void onViewDetached(){

    }


    /**
     * Returns true only for HTTP 200 with a header whose errcode is 0, 106, 10001 or 112301. Every
     * other outcome has already shown a toast or started a logout. For example, 200 with errcode 5
     * logs the header, shows its errmsg and returns false.
     */
    public boolean onHttpResponseHandler(int ntspCode, ResponseNtspHeader ntspHeader) {
        if (ntspCode < 0) {
            showPoorNetworkToast();
        } else {
            switch (ntspCode) {
                case 200:
                    if (null == ntspHeader) {
                        mRootView.showToast("后台返回数据错误 : null");
                    } else if (0 != ntspHeader.getErrcode() && 106 != ntspHeader.getErrcode() && 10001 != ntspHeader.getErrcode()
                            && 112301 != ntspHeader.getErrcode()) {
                        LogUtils.warn("http", ntspHeader.toString());
                        mRootView.showToast(ntspHeader.getErrmsg());
                    } else {
                        return true;
                    }
                    break;
                case 401:
                    networkResponse_401();
                    break;
                default:
                    LogUtils.error("http", "服务器错误: " + ntspCode);
                    mRootView.showToast("服务器错误code:" + ntspCode);
                    break;
            }
        }
        return false;
    }
    public void networkResponse_401() {
        mRootView.showToast(MyApplication.getInstance2().getString(R.string.toast_network_401));
        try {
            // Saves the first bound phone number before destroyUser. A missing user or phone array
            // raises NullPointerException, which is dropped so the logout still runs.
            PreferenceUtils.putStringPreference(MyApplication.getInstance2(), "cache_phone", SessionManager.getInstance().getCurrentUser().getBindphone()[0]);
        } catch (NullPointerException ignore) {
        } finally {
            // Placed in finally so the user is cleared and the view is told whatever the
            // preference write did.
            UserInfoEngine.getInstance().destroyUser(MyApplication.getInstance2());
            mRootView.sessionFailure();
        }
    }
    public void sessionFailure() {
        Intent intent = new Intent(mRootView.getContext(), LoginMVPActivity.class);
        // Required because getContext may return a non-Activity context, and Android needs this
        // flag to start an activity from one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mRootView.getContext().startActivity(intent);
    }
    /**
     * 弱网时的Toast
     *
     */
    public void showPoorNetworkToast() {
        mRootView.showToast(MyApplication.getInstance2().getString(R.string.no_internet));
    }
    /**
     * These hooks are empty, and subclasses override the ones they need.
     */
    public void onNetworkErrorClickListener() {
    }

    public void handleError(Throwable e){
    }

}
