package app.carpool.contract;

import com.zalvodex.mobile.carpool.response.CouponListGetResponse;
import app.net.PresenterCallback;

/**
 * The carpool requests that CouponListService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface CouponListApi {
    void getCouponList(String orderid, String startid, int direction, PresenterCallback<CouponListGetResponse> callBack);
}
