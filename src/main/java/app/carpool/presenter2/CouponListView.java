/*
 * View contract for the coupon list: a page of coupons, an empty state and the refresh indicator.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

public interface CouponListView extends MvpView {

    void showCoupons(List<CouponInfo> list);

    void showEmptyCoupons();

    void setRefresh(boolean refreshing);
}
