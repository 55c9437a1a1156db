package app.carpool.contract;

import com.zalvodex.mobile.carpool.response.GetAvailableResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import app.net.PresenterCallback;

/**
 * The carpool requests that CouponService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface CouponApi {
    void getAvailableCoupons(String orderid, PresenterCallback<GetAvailableResponse> callback);

    void arriveWithCoupon(String orderId, String couponId, PresenterCallback<ApiResponseBean> callback);
}
