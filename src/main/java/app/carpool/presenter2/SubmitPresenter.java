/*
 * Sends an order's cancel feedback, a flag for whether a follow-up is wanted and its reason,
 * through the OrderFeedbackApi model. It shows loading in onStart, hides it in onFinish, and tells
 * SubmitView only when the header reports success. Unlike the other presenters here, these view
 * calls do not check mRootView for null.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.entity.ApiResponseBean;

import app.carpool.contract.OrderFeedbackApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class SubmitPresenter extends BasePresenter<OrderFeedbackApi, SubmitView> {
    public SubmitPresenter(OrderFeedbackApi orderFeedbackApi, SubmitView submitView) {
        super(orderFeedbackApi, submitView);
    }

    public void submitEvaluation(String order_id, boolean need_interview, String reason_for_interview) {
        mModel.submitCancelFeedback(order_id, need_interview, reason_for_interview, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }

            @Override
            public void onSucceed(ApiResponseBean bean) {
                // Only errcode 0 counts as success; any other code ends with loading hidden and no
                // callback.
                if (bean.getNtspheader().getErrcode() == 0) {
                    mRootView.onSubmitSucceed();
                }
            }

        });
    }
}
