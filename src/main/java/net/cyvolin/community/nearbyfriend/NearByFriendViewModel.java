/*
 * Finds the device position once with the AMap location client and asks the model for the users
 * near it, publishing the result through nearUsers or an error text through toastMessage.
 * startLocation builds the client, and handleLocation, called back with the fix, takes coordinates
 * from the fix, from LocationCache or from a fixed pair, then stops and destroys the client.
 * followUser and unfollowUser send their requests and ignore every outcome. onCleared releases a
 * client that is still set.
 */
package net.cyvolin.community.nearbyfriend;

import app.storage.LocationCache;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import com.zalvodex.mobile.utils.LogUtils;

import model.NearByFriendModel;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.NearUser;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.NearUsersRequest;
import net.cyvolin.api.community.response.NearUsersResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

/**
 * @desc：附近的朋友
 */
public class NearByFriendViewModel extends BaseViewModel<NearByFriendModel> {
    /**
     * Backing store for getNearUsers, which hands it out as read-only LiveData.
     */
    public MutableLiveData<List<NearUser>> nearUsers = new MutableLiveData<>();

    /**
     * Null until startLocation constructs a client; each call replaces it.
     */
    public AMapLocationClient locationClient;

    public NearByFriendViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<NearUser>> getNearUsers() {
        return nearUsers;
    }

    @Override
    public NearByFriendModel createModel() {
        return new NearByFriendModel();
    }

    /**
     * Arguments are longitude then latitude, the same order handleLocation passes them.
     * LiveData.setValue in the callbacks must run on the main thread, so the scheduler from
     * getRemoteApi has to deliver there.
     */
    public final void requestNearUsers(String longitude, String latitude) {
        model.getNearUsers(new NearUsersRequest(longitude, latitude))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NearUsersResponse>() {
                    @Override
                    public void onSuccess(NearUsersResponse response) {
                        // Code 0 publishes the list; any other code shows code and message joined
                        // by a colon, for example 5:busy.
                        if (response.getCode() == 0) {
                            nearUsers.setValue(response.getNearusers());
                        } else {
                            toastMessage.setValue(response.getCode() + ":" + response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows a fixed retry message, and nearUsers gets no new
                        // value.
                        toastMessage.setValue("请求异常,请重新操作");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    public void followUser(String zjid) {
        // Success, failure and completion are all ignored, so the relation type the caller already
        // changed on the item stays as set even if the request fails.
        model.follow(new FollowRequest(zjid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSuccess(NtspHeaderResponseBody response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    public void unfollowUser(String zjid) {
        // As with followUser, the response is not read.
        model.unfollow(new FollowRequest(zjid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSuccess(NtspHeaderResponseBody response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    public void startLocation() {
        // If construction throws, the trace is printed and nothing is requested, so nearUsers gets
        // no value.
        try {
            // 初始化定位客户端
            locationClient = new AMapLocationClient(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //设置定位回调
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                handleLocation(location);
            }
        });

        // 初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Requests a single fix, so the listener is expected to fire once, and handleLocation then
        // tears the client down.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);

        // 设置定位参数
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }

    private void handleLocation(AMapLocation loc) {
        // A null location is dropped, which leaves the client running and sends no request.
        if (null != loc) {
            //解析定位结果
            if (loc.getErrorCode() == 0) {
                // Error code 0 marks a usable fix; its coordinates are turned into strings with
                // String.valueOf.
                requestNearUsers(String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude()));
                // The client is stopped and destroyed after every fix result, successful or not.
                locationClient.stopLocation();
                // 销毁定位客户端，停止定位、释放资源
                locationClient.onDestroy();
            } else {
                LogUtils.d(loc.getErrorInfo());
                locationClient.stopLocation();
                locationClient.onDestroy();
                // On a failed fix the last cached position is used; a NaN latitude or longitude
                // falls back to the fixed coordinate pair.
                LocationCache locationCache = LocationCache.getInstance();
                double lat = locationCache.getLatitude();
                double lng = locationCache.getLongitude();
                if (Double.isNaN(lat) || Double.isNaN(lng)) {
                    requestNearUsers("116.404027", "39.914986");
                } else {
                    requestNearUsers(String.valueOf(lng), String.valueOf(lat));
                }
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // A client still waiting for its fix is released with the view model.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
