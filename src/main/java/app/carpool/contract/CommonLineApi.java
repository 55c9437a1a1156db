package app.carpool.contract;

import com.zalvodex.mobile.carpool.response.CommonLineResponse;
import app.net.PresenterCallback;

/**
 * The carpool requests that CommonLineService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface CommonLineApi {
    void getCommonPath(int type, PresenterCallback<CommonLineResponse> callback);
}
