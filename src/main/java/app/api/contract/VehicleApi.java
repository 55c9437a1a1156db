package app.api.contract;

import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import app.net.PresenterCallback;

/**
 * The requests that VehicleApiImpl posts; presenters hold the model by this type.
 */
public interface VehicleApi {
    void queryUserVehicle(String vehicleid, PresenterCallback<UserVehicleQueryResponse> callback);
}
