/*
 * Submits feedback about a cancelled order. The order id, the isaheadtalk flag and the free-text
 * content are posted to the ordercanceled feedback endpoint, and the parsed body goes to the
 * callback without a header check.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.CouponListGetResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import app.carpool.contract.OrderFeedbackApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class OrderFeedbackService extends BaseRequestParams implements OrderFeedbackApi{

    @Override
    public void submitCancelFeedback(String orderId
            , boolean isAheadTalk
            , String content
            , final PresenterCallback<ApiResponseBean> callback)
    {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // The content string is put into the map as given. No length or empty check is made here,
        // and HashMap accepts a null value, so an empty or null content reaches the request
        // unchanged.
        paramsMap.put("orderid", orderId);
        paramsMap.put("isaheadtalk", isAheadTalk);
        paramsMap.put("content", content);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/ordercanceled/feedback"
                , paramsMap
                , CouponListGetResponse.class
                , new HttpResponseModelListener<CouponListGetResponse>(callback)
        {
            @Override
            public void onSuccess(int what, Response<CouponListGetResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }
}
