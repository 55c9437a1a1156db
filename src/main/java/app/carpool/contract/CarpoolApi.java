/*
 * Declares order, application and detail calls; most report a typed response through
 * PresenterCallback, while isPositionAvailable yields a plain Boolean and homePage a MyUserInfo
 * entity.
 */
package app.carpool.contract;

import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.carpool.response.ApplyResponse;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.carpool.response.OrderDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import app.net.PresenterCallback;

/**
 * The carpool requests that CarpoolService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface CarpoolApi {
    void cancelOrder(String id, PresenterCallback<ApiResponseBean> callback);

    void applyWithoutRequirement(String id, String requirementId, int numbers, PresenterCallback<ApplyResponse> callback);

    /**
     * Adds acceptMulti and mileage to the fields of applyWithoutRequirement.
     */
    void applyForRequirement(String id, String requirementId, int numbers, boolean acceptMulti, int mileage, PresenterCallback<ApplyResponse> callback);

    void getDetail(String id, PresenterCallback<GetDetailResponse> callback);

    void homePage(PresenterCallback<MyUserInfo> callback);

    /**
     * The callback receives a Boolean, not a response envelope.
     */
    void isPositionAvailable(String id, PresenterCallback<Boolean> tCallBack);

    void getOrderDetail(String orderId, PresenterCallback<OrderDetailResponse> tCallBack);

    /**
     * Like cancelOrder, this answers with the bare envelope only.
     */
    void cancelApply(String orderId, PresenterCallback<ApiResponseBean> tCallback);
}
