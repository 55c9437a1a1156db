package app.carpool.contract;

import com.zalvodex.mobile.entity.ApiResponseBean;
import app.net.PresenterCallback;

/**
 * The carpool requests that OrderFeedbackService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface OrderFeedbackApi {
    void submitCancelFeedback(String orderId, boolean isAheadTalk, String content, PresenterCallback<ApiResponseBean> callback);
}
