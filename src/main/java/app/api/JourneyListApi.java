/*
 * Fetches paged journey lists for a driver and for a passenger. Both methods send the base
 * parameters plus a start id and a direction value, post to their own list path, and pass the
 * parsed response on only when its header error code is 0.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.DriverJourneysResponse;
import com.zalvodex.mobile.carpool.response.PassengerOrderResponse;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

/**
 * @Describe 行程列表接口
 */

public class JourneyListApi extends BaseRequestParams {

    /*获取司机行程列表*/
    public void getDriverJourneys(String startId, int direct, final PresenterCallback<DriverJourneysResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        // startId and direct are put in under the keys startid and direct exactly as given;
        // neither a null id nor any int value is checked here.
        params.put("startid",startId);
        params.put("direct",direct);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/driverjourneys",
                params, DriverJourneysResponse.class, new HttpResponseModelListener<DriverJourneysResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<DriverJourneysResponse> response) {
                        // For a non-zero error code this override does not call onSucceed, so the
                        // caller gets nothing from it for that reply.
                        if (response.get().getNtspheader().getErrcode()==0)
                        {
                            callback.onSucceed(response.get());
                        }

                    }
                },this);
    }

    /*获取乘客行程列表*/
    public void getPassengerOrders(String startId, int direct, final PresenterCallback<PassengerOrderResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("startid",startId);
        params.put("direct",direct);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/passengerorders",
                params, PassengerOrderResponse.class, new HttpResponseModelListener<PassengerOrderResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<PassengerOrderResponse> response) {
                        // Same gate as the driver list: only an error code of 0 reaches onSucceed.
                        if (response.get().getNtspheader().getErrcode()==0)
                        {
                            callback.onSucceed(response.get());
                        }

                    }
                },this);
    }
}
