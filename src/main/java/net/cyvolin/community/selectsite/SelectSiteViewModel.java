/*
 * Finds the device's position once and turns it into place suggestions for the select-site screen.
 * Construction starts a one-shot location request. A successful fix stores the location and its
 * city code, then searches for tips using the fix's AOI name. Later keyword searches reuse the
 * same city code and search object, and each result replaces the tips LiveData that the activity
 * observes. onCleared stops and destroys the location client.
 */
package net.cyvolin.community.selectsite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

import net.cyvolin.base.mvvm.BaseViewModel;

import repository.BaseRepository;

public class SelectSiteViewModel extends BaseViewModel<BaseRepository> {
    /**
     * Null until the first successful fix, so any search before then is built with a null city.
     */
    public String cityCode;
    public AMapLocationClient locationClient;
    public AMapLocation lastLocation;
    public Inputtips inputTips;
    public final MutableLiveData<List<Tip>> tips = new MutableLiveData<>();

    public SelectSiteViewModel(@NonNull Application application) {
        super(application);
        startLocation();
    }

    private void onLocated(AMapLocation location) {
        // A null fix or any non-zero error code is ignored: lastLocation and cityCode keep their
        // old values and no search is issued.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        lastLocation = location;
        cityCode = lastLocation.getCityCode();
        queryTips(location.getAoiName());
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public LiveData<List<Tip>> getTipsLiveData() {
        return tips;
    }

    public final void startLocation() {
        if (locationClient == null) {
            // If the client cannot be built, startLocation returns with locationClient still null,
            // so no fix and no automatic search happen.
            try {
                locationClient = new AMapLocationClient(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        locationClient.setLocationListener(this::onLocated);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // One-shot mode, so the listener gets a single result for each startLocation call.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    public void queryTips(String keyword) {
        InputtipsQuery query = new InputtipsQuery(keyword, cityCode);
        query.setCityLimit(true);
        // The Inputtips object and its listener are created once; later calls only swap the query,
        // so every result reaches the same listener.
        if (inputTips == null) {
            inputTips = new Inputtips(getApplication(), query);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int code) {
                    // Only code 1000 publishes the list; any other code sets the tips to null and
                    // posts a toast message that contains the code.
                    if (code == 1000) {
                        tips.setValue(list);
                    } else {
                        tips.setValue(null);
                        toastMessage.setValue("地点检索失败 " + code);
                    }
                }
            });
        } else {
            inputTips.setQuery(query);
        }
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public BaseRepository createModel() {
        return null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
