/*
 * Loads pages of same-city posts by tracking a nextId cursor and a current position. At
 * construction it starts an AMap location client; each successful fix is stored in LocationCache
 * and in position. getPosition falls back to the cache when no fix has arrived. Requests with a
 * position use ListRequest mode 2 and requests without one use mode 1. Results are published
 * through the blogList and status LiveData, which SameCityFragment observes.
 */
package net.cyvolin.community.samecity;

import app.storage.LocationCache;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.PositionInfo;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

/**
 * 同城
 */
public class SameCityViewModel extends BaseViewModel<SameCityRepository> {

    public final MutableLiveData<List<BlogListItem>> blogList;
    // 0: 还有更多, -1: 没有更多, 1: 加载失败
    public final MutableLiveData<Integer> status;

    /**
     * Paging cursor: refresh sets it to null to ask for the first page, each successful response
     * overwrites it, and an empty value means there are no more pages.
     */
    public String nextId;
    public PositionInfo position;

    public SameCityViewModel(@NonNull Application application) {
        super(application);
        // initLocation runs before the LiveData fields are assigned. Its listener only calls
        // onLocation, which writes the location cache and position.
        initLocation();
        blogList = new MutableLiveData<>();
        status = new MutableLiveData<>();
    }

    private void onLocation(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                saveLocation(amapLocation);
            }
        }
    }

    public AMapLocationClient locationClient;

    @Override
    public void onCleared() {
        super.onCleared();
        if (null != locationClient) {
            // Stops the periodic fixes and releases the client when the view model is cleared;
            // nulling the field lets initLocation create a new client if it is called again.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    /**
     * 缓存定位结果，每次定位成功时保存
     *
     * @param location 定位
     */
    public final void saveLocation(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                // The fix's millisecond time is formatted in the default time zone, for example as
                // "2020-01-31 08:05:09". The same string goes into the cache and into
                // PositionInfo.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(location.getTime());
                String locationTime = dateFormat.format(date);

                LocationCache.getInstance()
                        .save(location.getLatitude(), location.getLongitude(), locationTime, location.getDescription());
                position = new PositionInfo(location.getLatitude(), location.getLongitude(), locationTime, location.getDescription());
            }
        }
    }

    public LiveData<List<BlogListItem>> getBlogList() {
        return blogList;
    }

    public LiveData<Integer> getStatus() {
        return status;
    }


    /**
     * 获取定位，没有当前定位时从缓存里获取
     *
     * @return 定位
     */
    public final PositionInfo getPosition() {
        // After position is set, the cache is no longer read; only a new fix through saveLocation
        // replaces it. If the cache holds NaN coordinates, this returns null and requestList uses
        // mode 1.
        if (position == null) {
            LocationCache cache = LocationCache.getInstance();
            double lat = cache.getLatitude();
            double lng = cache.getLongitude();
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                position = new PositionInfo(lat, lng, cache.getTime(), cache.getDescription());
            }
        }
        return position;
    }

    public final void initLocation() {
        if (null == locationClient) {
            try {
                // If the constructor throws, the client stays null, no fixes arrive, and the feed
                // relies on the cache or on no position at all.
                locationClient = new AMapLocationClient(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == locationClient) {
            return;
        }

        locationClient.setLocationListener(amapLocation -> {

            onLocation(amapLocation);

        });
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Battery-saving mode with a 30000 ms interval asks for a new fix every 30 seconds until
        // onCleared stops the client.
        locationClientOption.setInterval(30000);
        locationClient.setLocationOption(locationClientOption);

        locationClient.startLocation();
    }


    @Override
    public SameCityRepository createModel() {
        return new SameCityRepository();
    }


    public final void requestList(PositionInfo position) {
        ListRequest request;
        // Without a position the request carries only the cursor and mode 1; with one it also
        // carries the PositionInfo and uses mode 2.
        if (position == null) {
            request = new ListRequest(nextId, 1);
        } else {
            request = new ListRequest(nextId, position, 2);
        }
        // onSuccess and onError call setValue, which LiveData allows only on the main thread, so
        // the scheduler from getRemoteApi has to deliver there.
        model.findList(request)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<ListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ListResponse listResponse) {
                        if (listResponse.getCode() == 0) {
                            blogList.setValue(listResponse.getBlogs());
                            // Example: a nextid of "42" gives status 0 and the next loadMore sends
                            // "42"; an empty or null nextid gives -1.
                            nextId = listResponse.getNextid();
                            status.setValue(!TextUtils.isEmpty(nextId) ? 0 : -1);
                        } else {
                            // A non-zero code is shown as "code:message" through the toastMessage
                            // LiveData from BaseViewModel, and status 1 marks the footer as
                            // failed.
                            toastMessage.setValue(listResponse.getCode() + ":" + listResponse.getMessage());
                            status.setValue(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // nextId is not changed on failure, so a retry from the footer asks for
                        // the same page again.
                        status.setValue(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refresh() {
        // Clearing the cursor makes the request fetch the first page. loadMore keeps the cursor so
        // that it asks for the page after it.
        nextId = null;
        requestList(getPosition());
    }

    public void loadMore() {
        requestList(getPosition());
    }
}
