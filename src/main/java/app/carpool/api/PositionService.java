/*
 * Asks the server for the position tied to one vehicle id and forwards the parsed PositionResponse
 * to the callback as received.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.PositionResponse;

import app.carpool.contract.PositionApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class PositionService extends BaseRequestParams implements PositionApi {
    @Override
    public void getPosition(String vehicleid, final PresenterCallback<PositionResponse> callback) {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // The vehicle id goes under vehicleid, not the generic id used by the journey calls. The
        // response header is not checked before onSucceed.
        paramsMap.put("vehicleid", vehicleid);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/position"
                , paramsMap
                , PositionResponse.class
                , new HttpResponseModelListener<PositionResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<PositionResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }
}
