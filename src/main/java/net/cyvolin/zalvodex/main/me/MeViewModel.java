/*
 * Holds the profile screen's state as LiveData: the stored session and the counts as strings.
 * loadMineInfo first republishes the login state and the session, then requests the counts. On a
 * response with code 0 it sets each count as text.
 */
package net.cyvolin.zalvodex.main.me;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.storage.SessionManager;

import io.reactivex.disposables.Disposable;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.home.response.MineInfoResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.database.entity.SessionInfoBean;

import reactive.ResponseObserver;

public class MeViewModel extends BaseViewModel<MeRepository> {
    /**
     * Public and mutable; the getters below hand the same objects to the fragment typed as
     * read-only LiveData.
     */
    public MutableLiveData<SessionInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<String> vehicleCount = new MutableLiveData<>();
    public MutableLiveData<String> memberCount = new MutableLiveData<>();
    public MutableLiveData<String> encloseCount = new MutableLiveData<>();
    public MutableLiveData<String> orderCount = new MutableLiveData<>();

    public MeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public MeRepository createModel() {
        return new MeRepository();
    }

    public LiveData<SessionInfoBean> getUserInfo() {
        return userInfo;
    }

    public LiveData<String> getVehicleCount() {
        return vehicleCount;
    }

    public LiveData<String> getMemberCount() {
        return memberCount;
    }


    public LiveData<String> getOrderCount() {
        return orderCount;
    }

    /**
     * 加载我的信息
     */
    public void loadMineInfo() {
        loadUserInfo();
        model.getMineInfo(new NtspHeaderRequestBody())
                .subscribeOn(getApi()).observeOn(getRemoteApi()).subscribe(new ResponseObserver<MineInfoResponse>() {

            @Override
            public void onSuccess(MineInfoResponse response) {
                // Only code 0 updates the counts; other codes, errors and completion leave the
                // previous values in place, since those callbacks are empty.
                if (response.getCode() == 0) {
                    // Appending an empty string turns each number into its decimal text, so a
                    // count of 3 becomes "3".
                    vehicleCount.setValue(response.vehiclecount + "");
                    memberCount.setValue(response.membercount + "");
                    encloseCount.setValue(response.enclosecount + "");
                    orderCount.setValue(response.ordercount + "");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // setValue dispatches to active observers at once, so the login state reaches its
        // observers before the session does.
        loginState.setValue(SessionManager.getInstance().isSessionValid());
        userInfo.setValue(model.getCurrentSession());
    }

    /**
     * Asks the repository, which reads the same SessionManager validity that loadUserInfo reads
     * directly.
     */
    public boolean isLoggedIn() {
        return model.isLoggedIn();
    }
}
