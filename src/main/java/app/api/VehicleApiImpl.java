/*
 * Queries a user's vehicles, optionally narrowed to one vehicle id, and forwards the result to the
 * presenter callback only when the server header reports error code zero.
 */
package app.api;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;

import java.util.HashMap;

import app.api.contract.VehicleApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class VehicleApiImpl extends BaseRequestParams implements VehicleApi {

    @Override
    public void queryUserVehicle(String vehicleid, final PresenterCallback<UserVehicleQueryResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        // TextUtils.isEmpty treats null and "" alike, so either one sends the base map with no
        // vehicleid key; for example, "v1" is added and "" is not.
        if(!TextUtils.isEmpty(vehicleid)){
            map.put("vehicleid", vehicleid);
        }
        RequestManager.getInstance().postRequest("/system/user/vehicle/query", map, UserVehicleQueryResponse.class,
                new HttpResponseModelListener<UserVehicleQueryResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<UserVehicleQueryResponse> response) {
                        // This override does not pass responses with a nonzero code to onSucceed.
                        if (response.get().getNtspheader().getErrcode() == 0) {
                            callback.onSucceed(response.get());
                        }
                    }
                }, this);
    }
}
