/*
 * Loads the tour product list page by page and pushes results to a ProductListView. nextId is the
 * paging cursor: it goes out with each request and each successful response replaces it. firstPage
 * decides whether progress and failures use the view's full loading and error states or only a
 * toast and stopRefresh. It becomes false only after the first success, so a failed first load
 * keeps its full-screen handling on every retry.
 */
package app.tour.ui;

import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.api.response.ProductListGetResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.tourrecord.LineProductTourRecordActivity;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.api.service.ProductListApi;
import serviceimpl.ProductListApiImpl;
import app.net.PresenterCallback;
import app.network.ApiResponseListener;

public class ProductListPresenter {
    public ProductListView view;
    public ProductListApi repository;
    /**
     * Null both before the first response and once the server returns no next cursor; loadMore
     * treats either case as the end of the list.
     */
    public String nextId = null;
    public boolean firstPage = true;

    public ProductListPresenter(ProductListView view) {
        this.view = view;
        repository = new ProductListApiImpl();
    }

    public void detach() {
        view = null;
        repository = null;
    }

    public void loadProducts() {
        // Offline on the first page shows the error state with a retry that calls loadProducts
        // again; on later pages only a toast appears and refresh is not stopped here.
        if (!NetworkUtils.isNetworkConnected()) { // 网络不可用的处理
            if (firstPage) {
                view.onNetworkError(new ApiResponseListener.RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        loadProducts();
                    }
                });
            } else {
                ToastUtils.showToast("网络不给力哦！");
            }
            return;
        }

        repository.requestProductList(nextId, new PresenterCallback<ProductListGetResponse>() {
            @Override
            public void onStart() {
                if (firstPage) {
                    view.onLoading();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSucceed(ProductListGetResponse response) {
                nextId = response.getNextid();
                view.showProducts(response.getTourproductlist());
                if (firstPage) {
                    view.endLoading();
                }
                view.stopRefresh();
                firstPage = false;
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                // Only the first page switches to the error state; a failed later page just stops
                // refreshing and keeps nextId, so the next loadMore asks for the same page.
                if (firstPage) {
                    view.endLoading();
                    view.onNetworkError(new ApiResponseListener.RefreshCallback() {
                        @Override
                        public void onRefreshRequest() {
                            loadProducts();
                        }
                    });
                }
                view.stopRefresh();
            }
        });
    }

    public void loadMore() {
        // 判断网络情况
        if (!NetworkUtils.checkNetwork()) {
            view.stopRefresh();
            return;
        }
        // Before the first success nextId is still null, so loadMore reports that there is no more
        // content instead of loading page one.
        if (nextId == null) {
            view.stopRefresh();
            ToastUtils.showToast("没有更多内容啦");
        } else {
            loadProducts();
        }
    }

    public void openWebPage(String product, String shareLink) {
        WebH5Activity.startWebH5Page(view.getContext(),
                product, true, shareLink, false);
    }

    public void openLineRecord(String lineId) {
        LineProductTourRecordActivity.start(view.getContext(), lineId);
    }
}
