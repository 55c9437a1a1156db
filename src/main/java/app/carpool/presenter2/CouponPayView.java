/*
 * View contract for the coupon payment screen: show a coupon, show a payment error, close.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface CouponPayView extends MvpView{
    void showPayError(String message);

    void showCoupon(CouponInfo coupon);

    void finishActivity();
}
