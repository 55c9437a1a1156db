/*
 * Two coupon calls follow the same pattern: build the base parameter map, add order and coupon
 * keys, post, and forward the parsed body to the callback. getAvailableCoupons asks for the
 * coupons available to an order. arriveWithCoupon posts an order id and a coupon id to the journey
 * arrive endpoint. Neither checks the response header before calling onSucceed.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.GetAvailableResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import app.carpool.contract.CouponApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class CouponService extends BaseRequestParams implements CouponApi{

    @Override
    public void getAvailableCoupons(String orderid, PresenterCallback<GetAvailableResponse> callback) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // Only the order id is added, under the key orderid.
        paramsMap.put("orderid", orderid);

        RequestManager.getInstance().postRequest("/mutualtravel/usercoupon/getavailable"
                , paramsMap
                , GetAvailableResponse.class
                , new HttpResponseModelListener<GetAvailableResponse>(callback)
        {
            @Override
            public void onSuccess(int what, Response<GetAvailableResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }

    @Override
    public void arriveWithCoupon(String orderId, String couponId, final PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // Here the order id goes under the key id rather than the orderid used in
        // getAvailableCoupons. The coupon id goes under couponid.
        paramsMap.put("id", orderId);
        paramsMap.put("couponid", couponId);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/arrive"
                , paramsMap
                , ApiResponseBean.class
                , new HttpResponseModelListener<ApiResponseBean>(callback)
        {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }
}
