/*
 * Loads a passenger's home data by posting the passenger id under passengerzjid. The parsed
 * PassengerHomeResponse goes to the callback with no header check, so server-side errors also
 * arrive through onSucceed.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.guest.model.impl.PassengerHomeResponse;

import app.carpool.contract.PassengerHomeApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class PassengerHomeService extends BaseRequestParams implements PassengerHomeApi {
    @Override
    public void getPassengerHome(String passengerZjId, final PresenterCallback<PassengerHomeResponse> callback) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // passengerzjid is the only request-specific key. A null id is stored in the map as null
        // rather than rejected.
        paramsMap.put("passengerzjid", passengerZjId);

        RequestManager.getInstance().postRequest("/mutualtravel/user/passengerhome"
                , paramsMap
                , PassengerHomeResponse.class
                , new HttpResponseModelListener<PassengerHomeResponse>(callback)
        {
            @Override
            public void onSuccess(int what, Response<PassengerHomeResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);

    }
}
