/*
 * Shows a list of tour products. A presenter is created in onCreate and asked to load the
 * products, and it is asked to load more when the user pushes at the list end. The presenter
 * reports back through showProducts and stopRefresh. A product click, or a request for a product's
 * records, goes back to the presenter. The presenter is detached and cleared in onDestroy.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.adapter.LineProductAdapter;
import com.zalvodex.mobile.tourrecord.entity.TourProduct;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.DividerItemDecoration;

import java.util.List;

import app.tour.ui.ProductListPresenter;
import app.tour.ui.ProductListView;

public class LineProductActivity extends BaseNewActivity implements ProductListView {

    public CustomeSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LineProductAdapter adapter;
    public ProductListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_productlist);
        refreshLayout = findViewById(R.id.layout_refresh_line_product);
        recyclerView = findViewById(R.id.recview_line_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder()
                .setColor(getResources().getColor(R.color.base_main)).setSize(1).setPadding(ScreenUtils2.dip2px(10.0F)).build();
        recyclerView.addItemDecoration(itemDecoration);
        // Starts with no refresh spinner; the presenter's first load is not shown as a
        // pull-to-refresh.
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter is set to null in onDestroy, so a late load-more gesture must not
                // call it.
                if (presenter != null) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        presenter = new ProductListPresenter(this);
        presenter.loadProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        presenter = null;
    }

    @Override public void showProducts(List<TourProduct> products) {
        // The first delivery builds the adapter and wires its clicks; every later delivery only
        // swaps the data through refreshData.
        if (adapter == null) {
            adapter = new LineProductAdapter(this,products);
            adapter .setOnProductClickListener(new LineProductAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(String productUrl,String appKey) {
                    presenter.openWebPage(productUrl,appKey);
                }

                @Override
                public void onProductTourRequest(String pid) {
                    presenter.openLineRecord(pid);
                }
            });
            recyclerView.setAdapter(adapter);
            // An empty first result disables the refresh layout. Nothing here enables it again
            // when later data arrives.
            if ((products == null || products.size() == 0) &&
                    refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        } else {
            adapter.refreshData(products);
        }
    }

    /**
     * Clears both the load-more and pull-to-refresh indicators, whichever one started the request.
     */
    @Override public void stopRefresh() {
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Lets the presenter reach an Android context through the view interface without holding the
     * activity type.
     */
    @Override public Context getContext() {
        return this;
    }
}
