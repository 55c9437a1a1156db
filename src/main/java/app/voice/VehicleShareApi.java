/*
 * Declares asynchronous vehicle-sharing calls: share a vehicle with usernames and fetch its
 * shares, each reporting through a PresenterCallback.
 */
package app.voice;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.List;

import app.net.PresenterCallback;

public interface VehicleShareApi {
    void shareVehicle(String vehicleId, String usernames, PresenterCallback<ApiResponseBean> shareCallback);

    void fetchShares(String vehicleId, PresenterCallback<List<DrivieShare>> loadCallback);
}
