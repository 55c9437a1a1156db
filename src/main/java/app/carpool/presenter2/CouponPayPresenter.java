/*
 * Drives a coupon payment screen. loadCoupon asks the model for the coupon available for an id and
 * shows it. payOrder submits the order with a coupon id behind a loading indicator. A successful
 * payment is announced on the default EventBus before the screen closes.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.response.GetAvailableResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import app.event.JourneyEventType;
import app.carpool.contract.CouponApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import de.greenrobot.event.EventBus;

public class CouponPayPresenter extends BasePresenter<CouponApi, CouponPayView> {
    public CouponPayPresenter(CouponApi couponModel, CouponPayView rootView) {
        super(couponModel, rootView);
    }

    /**
     * Start and finish do nothing, so no loading indicator appears for this lookup.
     */
    public void loadCoupon(String id) {
        mModel.getAvailableCoupons(id, new PresenterCallback<GetAvailableResponse>() {
            @Override
            public void onSucceed(GetAvailableResponse response) {
                if (mRootView != null) {
                    mRootView.showCoupon(response.getCoupon());
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void payOrder(String orderId, String couponid) {
        mModel.arriveWithCoupon(orderId, couponid, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean responseBean) {
                // Errcode 502301 is the only code treated as a payment failure: its message is
                // shown and the screen stays open. Any other errcode posts GUEST_PAY_SUCC and
                // finishes the activity.
                if (responseBean.getNtspheader().getErrcode() == 502301) {
                    if (mRootView != null) {
                        mRootView.showPayError(responseBean.getNtspheader().getErrmsg());
                    }
                } else {
                    EventBus.getDefault().post(JourneyEventType.GUEST_PAY_SUCC);
                    if (mRootView != null) {
                        mRootView.finishActivity();
                    }
                }
            }
        });
    }
}
