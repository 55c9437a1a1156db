package app.carpool.contract;

import com.zalvodex.mobile.carpool.response.PositionResponse;
import app.net.PresenterCallback;

/**
 * The carpool requests that PositionService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface PositionApi {
    void getPosition(String vehicleid, PresenterCallback<PositionResponse> callback);
}
