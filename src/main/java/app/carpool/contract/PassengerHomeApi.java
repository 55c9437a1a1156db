package app.carpool.contract;

import com.zalvodex.mobile.carpool.guest.model.impl.PassengerHomeResponse;
import app.net.PresenterCallback;

/**
 * The carpool requests that PassengerHomeService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface PassengerHomeApi {
    void getPassengerHome(String passengerZjId, PresenterCallback<PassengerHomeResponse> callback);
}
