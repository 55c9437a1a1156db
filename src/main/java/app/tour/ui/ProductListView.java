/*
 * Callbacks a product list screen implements for ProductListPresenter: rendering a page, ending
 * pull refresh, giving a Context for navigation, and showing a network error that can be retried.
 */
package app.tour.ui;

import android.content.Context;

import app.network.ApiResponseListener;
import com.zalvodex.mobile.tourrecord.entity.TourProduct;

import java.util.List;

public interface ProductListView extends ApiResponseListener.LoadingListener {
    void showProducts(List<TourProduct> list);
    void stopRefresh();
    Context getContext();

    @Override
    void onNetworkError(ApiResponseListener.RefreshCallback refreshCallback);
}
