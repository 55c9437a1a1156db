/*
 * Requests a coupon list for an order by posting the order id, a start id and a direction value.
 * The parsed CouponListGetResponse is handed unchanged to the callback, so server-side errors also
 * arrive through onSucceed.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.CouponListGetResponse;

import app.carpool.contract.CouponListApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class CouponListService extends BaseRequestParams implements CouponListApi {

    @Override
    public void getCouponList(String orderid, String startid, int direction
            , final PresenterCallback<CouponListGetResponse> callBack) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // The startid argument is sent under the camel-case key startId. The endpoint receives the
        // key exactly as it is spelled here.
        paramsMap.put("startId", startid);
        paramsMap.put("orderid", orderid);
        paramsMap.put("direction", direction);

        RequestManager.getInstance().postRequest("/mutualtravel/usercoupon/getlist"
                , paramsMap
                , CouponListGetResponse.class
                , new HttpResponseModelListener<CouponListGetResponse>(callBack)
        {
            @Override
            public void onSuccess(int what, Response<CouponListGetResponse> response) {
                callBack.onSucceed(response.get());
            }
        }
        , this);
    }
}
