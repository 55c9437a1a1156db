/*
 * Implements VehicleShareApi over the app's POST requests. Both methods build the base parameters
 * plus the vehicle id and post them through RequestManager. On success they deliver the parsed
 * body to the presenter callback, which is also given to the listener's constructor. shareVehicle
 * passes the whole ApiResponseBean, while fetchShares unwraps DriveShareResponse to its data list.
 */
package model;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.DriveShareResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.HashMap;
import java.util.List;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;
import app.voice.VehicleShareApi;

/**
 * A vehicle's real-time shares on the server: shares the vehicle with the given usernames and
 * loads the vehicle's current shares.
 */
public class ShareModelImpl extends BaseRequestParams implements VehicleShareApi {

    @Override
    public void shareVehicle(String vehicleId, String usernames, final PresenterCallback<ApiResponseBean> shareCallback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("vehicleid", vehicleId);
        // usernames is sent as a single string, so any joining of several names happens before
        // this call.
        params.put("usernames", usernames);
        RequestManager.getInstance().postRequest("/system/user/vehicle/share", params, ApiResponseBean.class,
                new HttpResponseModelListener<ApiResponseBean>(shareCallback) {
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        shareCallback.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void fetchShares(String vehicleId, final PresenterCallback<List<DrivieShare>> loadCallback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("vehicleid", vehicleId);
        // The reply is parsed as DriveShareResponse, while the callback is typed for the list
        // inside it.
        RequestManager.getInstance().postRequest("/system/user/vehicle/sharelist", params, DriveShareResponse.class,
                new HttpResponseModelListener<DriveShareResponse>(loadCallback) {
                    @Override
                    public void onSuccess(int what, Response<DriveShareResponse> response) {
                        // getData() is forwarded without a null or empty check, so the presenter
                        // sees whatever the data field holds.
                        loadCallback.onSucceed(response.get().getData());
                    }
                }, this);
    }
}
