/*
 * Loads home page data and tracks the device location sent with it. The first getHomeData call
 * only stores the callback and starts location. The first fix from LocationHelper clears
 * pendingLocation and re-enters getHomeData, which posts the request and then restarts location so
 * later calls send a fresher position. Vehicle state lives in SessionManager, whose
 * needsVehicleSelection flag picks the endpoint.
 */
package app.home;

import app.storage.SessionManager;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.home.home.model.HomePageResponse;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class HomePresenter extends BaseRequestParams implements HomeContract {

    private AMapLocation lastLocation;
    /**
     * Fallback coordinates sent when no successful fix is available.
     */
    private LatLng defaultLatLng = new LatLng(39.950408, 116.337248);
    private LocationHelper locationClient;
    private boolean pendingLocation = true; // 首次获取数据前需要先定位
    private PresenterCallback<HomePageResponse> homeCallback;

    @Override
    public SessionVehicleInfoBean getCurrentVehicle() {
        return SessionManager.getInstance().getCurrentVehicle();
    }


    @Override
    public void setSelectedVehicleId(String vehicleid) {
        // A null or empty id does not clear the stored id; it only sets the flag, which makes
        // getHomeData call the endpoint used without a preferred vehicle.
        if (!TextUtils.isEmpty(vehicleid)){
            SessionManager.needsVehicleSelection = false;
            SessionManager.getInstance().setSelectedVehicleId(vehicleid);
        }else{
            SessionManager.needsVehicleSelection = true;
        }

    }

    @Override
    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public ArrayList<SessionVehicleInfoBean> getVehicleList() {
        SessionVehicleInfoBean[] vehicles = SessionManager.getInstance().getVehicles();
        if (vehicles != null) {
            // Copies the session array into a new mutable list; a missing array yields null, not
            // an empty list.
            return new ArrayList<SessionVehicleInfoBean>(Arrays.asList(vehicles));
        }
        return null;
    }

    @Override
    public void getHomeData(PresenterCallback<HomePageResponse> homePageResponsePresenterCallback) {
        // Kept so the location callback can replay this request once the first fix arrives.
        this.homeCallback = homePageResponsePresenterCallback;
        if (pendingLocation) {
            // 没有拿到经纬度，不继续获取数据
            requestLocation();
            return;
        }

        String url;
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // Error code 0 marks a successful fix; a failed fix, or none at all, falls back to
        // defaultLatLng.
        if (lastLocation != null && lastLocation.getErrorCode() == 0) {
            paramsMap.put("longitude", lastLocation.getLongitude());
            paramsMap.put("latitude", lastLocation.getLatitude());
        } else {
            // 默认经纬度
            paramsMap.put("longitude", defaultLatLng.longitude);
            paramsMap.put("latitude", defaultLatLng.latitude);
        }
        if (SessionManager.needsVehicleSelection) {
            //没有偏好车辆
            url = "/summary/getanaloghomepage";

        } else {
            //有偏好车辆
            url = "/summary/gethomepage";
            SessionVehicleInfoBean lastVehicle = getCurrentVehicle();
            if (lastVehicle != null) {
                paramsMap.put("vehicleid", lastVehicle.getVehicleid());
            }

        }
        paramsMap.put("devicetype", 0);
        RequestManager.getInstance().postRequest(url, paramsMap, HomePageResponse.class, new HttpResponseModelListener<HomePageResponse>(homePageResponsePresenterCallback) {
            @Override
            public void onSuccess(int what, Response<HomePageResponse> response) {
                // Reports to the most recently stored callback, which can differ from the one
                // given to the listener if getHomeData ran again meanwhile.
                if (homeCallback != null) {
                    homeCallback.onSucceed(response.get());
                }
            }
        },this);
        //先走网络，再更新经纬度
        requestLocation();

    }

    /**
     * The helper is created once and restarted on every call.
     */
    private void requestLocation() {
        if (locationClient == null) {
            locationClient = new LocationHelper(MyApplication.getInstance2().getApplicationContext(), new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    lastLocation = location;
                    // Only the first fix triggers a reload; later fixes just update lastLocation
                    // for the next request.
                    if (pendingLocation) {
                        pendingLocation = false;
                        if (homeCallback != null) {
                            getHomeData(homeCallback);
                        }
                    }
                }
            });
        }
        locationClient.start();

    }
}
