/*
 * Pages through a coupon list. loadCoupons fetches one page for a type and a cursor, and stores
 * the server's next cursor in nextId. loadMoreCoupons reuses that cursor until the server returns
 * none. The firstPage flag chooses between a full loading overlay with an empty state for the
 * first page and the pull-to-refresh indicator for later pages.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.carpool.response.CouponListGetResponse;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.carpool.contract.CouponListApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import java.util.List;

public class CouponListPresenter extends BasePresenter<CouponListApi, CouponListView> {
    public String nextId;
    public String keyword;
    /**
     * Cleared by the first onFinish that finds a view attached; after that, an empty page shows
     * nothing rather than the empty state.
     */
    public boolean firstPage = true;

    public CouponListPresenter(CouponListApi listModel, CouponListView rootView) {
        super(listModel, rootView);
    }

    public void loadMoreCoupons(String type) {
        if (!NetworkUtils.checkNetwork()) {
            mRootView.setRefresh(false);
            return;
        }
        // A null cursor means the last response had no next page, or nothing has loaded yet, so
        // the refresh indicator stops and a toast is shown instead.
        if (nextId == null) {
            mRootView.setRefresh(false);
            ToastUtils.showToast("没有更多内容啦");
            return;
        }
        loadCoupons(type, nextId);
    }

    public void loadCoupons(String type, String nextId) {
        keyword = type;
        mModel.getCouponList(type, nextId, 2, new PresenterCallback<CouponListGetResponse>() {
            @Override
            public void onSucceed(CouponListGetResponse response) {
                List<CouponInfo> list = response.list;
                // The cursor is stored before the view check, so paging state advances even when
                // the view has detached.
                CouponListPresenter.this.nextId = response.nextid;
                if (mRootView == null) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    mRootView.showCoupons(list);
                } else if (firstPage) {
                    mRootView.showEmptyCoupons();
                }
            }

            @Override
            public void onStart() {
                if (mRootView == null) {
                    return;
                }
                if (firstPage) {
                    mRootView.showCarLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView == null) {
                    return;
                }
                if (firstPage) {
                    firstPage = false;
                    mRootView.hideCarLoading();
                } else {
                    mRootView.setRefresh(false);
                }
            }
        });
    }
}
