/*
 * Lets a passenger choose a coupon for an order, or choose none, and returns the choice to the
 * caller. launch() starts it for a result with the order id. initLoaderData asks the presenter for
 * the first page, and the pull-up listener asks for further pages. The presenter answers through
 * showCoupons, showEmptyCoupons and setRefresh. Both ways out return RESULT_OK: picking a coupon
 * puts it under "coupon" in the result Intent, while "don't use" sends no Intent.
 */
package com.zalvodex.mobile.carpool.guest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.carpool.guest.adapter.GuestCouponAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.List;

import app.carpool.api.CouponListService;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.CouponListView;
import app.carpool.presenter2.CouponListPresenter;

/**
 * 乘客选择优惠券，选中或不使用时以 RESULT_OK 返回
 */

public class GuestCouponActivity extends BaseMvpActivity<CouponListPresenter> implements CouponListView {

    public TextView noUseCouponView;
    public CustomeSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyTicketView;
    /**
     * Stays null until the first showCoupons call, and that null is the sign that the list still
     * has to be set up.
     */
    public GuestCouponAdapter couponAdapter;
    public String orderId;

    /**
     * The caller supplies the request code and should read the result by it in onActivityResult.
     */
    public static void launch(Activity from, String orderId, int requestCode) {
        Intent intent = new Intent(from, GuestCouponActivity.class);
        intent.putExtra("orderid", orderId);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showCoupons(List<CouponInfo> couponInfoList) {
        // The layout manager, click listener and adapter are attached only once; later calls just
        // pass the new data to the existing adapter.
        if (couponAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            couponAdapter = new GuestCouponAdapter(this);
            couponAdapter.setOnCouponClickListener(new GuestCouponAdapter.OnCouponClickListener() {
                @Override
                public void onClick(CouponInfo couponInfo) {
                    MobclickAgent.onEvent(GuestCouponActivity.this, "608passengerselectdiscount");
                    Intent intent = new Intent();
                    // putExtra only accepts this because CouponInfo is Parcelable or Serializable,
                    // and the caller must read it back under the same "coupon" key.
                    intent.putExtra("coupon", couponInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            recyclerView.setAdapter(couponAdapter);
        }
        couponAdapter.refreshData(couponInfoList);

    }

    @Override
    public void showEmptyCoupons() {
        // The null guards let this run safely even if a view is missing from the layout. When
        // nothing is available, the don't-use option is hidden, the empty message is shown, and
        // paging stops so no further loads are asked for.
        if (noUseCouponView != null) {
            noUseCouponView.setVisibility(View.GONE);
        }
        if (emptyTicketView != null) {
            emptyTicketView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setPullLoadEnable(false);
        }
    }

    @Override
    public void initLoaderData() {
        // Passes the order id with null as the second argument, which is the first-page request;
        // later pages go through loadMoreCoupons.
        presenter.loadCoupons(orderId, null);
    }

    @Override
    public PresenterFactory<CouponListPresenter> initPresenterFactory() {
        return new PresenterFactory<CouponListPresenter>() {
            @Override
            public CouponListPresenter create() {
                return new CouponListPresenter(new CouponListService(), GuestCouponActivity.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_guest_travel_coupon_activity);
        //订单id
        orderId = getIntent().getStringExtra("orderid");

        //不使用优惠券
        noUseCouponView = findViewById(R.id.tv_nouse_coupon);
        emptyTicketView = findViewById(R.id.txt_no_ticket);
        refreshLayout = findViewById(R.id.layout_refresh_coupon);
        //优惠券
        refreshLayout.setPullRefreshEnable(false);
        recyclerView = findViewById(R.id.recview_conpon);
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each push-up asks the presenter for the next page of this order's coupons.
                presenter.loadMoreCoupons(orderId);
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        noUseCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RESULT_OK with null data is how the caller knows the passenger chose not to
                // use a coupon, as opposed to a result holding "coupon".
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    @Override
    public void setRefresh(boolean b) {
        // Shows or hides the layout's loading spinner as the presenter asks.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(b);
        }
    }
}
