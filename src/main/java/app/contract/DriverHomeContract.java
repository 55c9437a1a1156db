package app.contract;

import com.zalvodex.mobile.carpool.response.DriverHomeResponse;
import app.net.PresenterCallback;

/**
 * The requests that DriverHomeApi posts; presenters hold the model by this type.
 */
public interface DriverHomeContract {
    void getDriverHome(String driverZjId, PresenterCallback<DriverHomeResponse> callback);
}
