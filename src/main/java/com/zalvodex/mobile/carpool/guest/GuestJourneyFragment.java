/*
 * Shows the passenger's own orders in a pull-to-refresh list that pages by a cursor. onCreateView
 * sets up the views and creates the presenter. It hands the adapter the same orders list the
 * callbacks later change, then starts the first load with an empty cursor. Pulling down, resuming
 * and being un-hidden all go through the swipe layout, while load-more sends the stored startId.
 * The presenter answers through ShowJourneyOrder or ShowErrorOrder, which stop the spinner and
 * either replace or extend the list. The presenter is created in onCreateView, so onRefresh and
 * onLoadMore expect the view to exist already.
 */
package com.zalvodex.mobile.carpool.guest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.guest.adapter.MyJourneyAdapter;
import com.zalvodex.mobile.carpool.response.PassengerOrderResponse;
import com.zalvodex.mobile.view.LoadingView;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.carpool.presenter.PassengerOrderPresenter;

import app.carpool.presenter2.OrderView;

/**
 * 乘客线路
 */
public class GuestJourneyFragment extends Fragment implements
        CustomeSwipeRefreshLayout.OnPullRefreshListener, CustomeSwipeRefreshLayout.OnPushLoadMoreListener,MyJourneyAdapter.OnJourneyClickListener,OrderView {
    public LoadingView loadingView;
    private View mView;
    private LinearLayout mLlRoot;
    private RelativeLayout mRlEmpty;
    private CustomeSwipeRefreshLayout mCustomeSwipeRefreshLayout;
    private RecyclerView mJourney;
    private MyJourneyAdapter mMyJourneyAdapter;
    /**
     * Same list instance the adapter was built with, so it is only changed in place and then
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Paging cursor copied from response.nextid. It stays null until a response carries one, and a
     * response without nextid keeps the previous cursor.
     */
    private String startId;
    private PassengerOrderPresenter mGuestJourneyPresenter;

    public static GuestJourneyFragment newInstance() {
        return new GuestJourneyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guest_journey, container, false);
        mLlRoot = mView.findViewById(R.id.ll_root);
        mRlEmpty=mView.findViewById(R.id.rl_empty);
        mCustomeSwipeRefreshLayout= mView.findViewById(R.id.swipeRefreshLayout);
        mCustomeSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomeSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        mJourney= mView.findViewById(R.id.rec_journey);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mJourney.setLayoutManager(linearLayoutManager);
        mMyJourneyAdapter=new MyJourneyAdapter(getActivity(),orders);
        mMyJourneyAdapter.setOnJourneyClickListener(this);
        mJourney.setAdapter(mMyJourneyAdapter);
        mGuestJourneyPresenter=new PassengerOrderPresenter(this);
        // First load starts from an empty cursor. Unlike onRefresh, it passes true as the third
        // argument.
        mGuestJourneyPresenter.loadPassengerOrders("",2,true,false);
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Asks the swipe layout to refresh each time the fragment is shown again after being
            // hidden.
            mCustomeSwipeRefreshLayout.autoRefresh();
        }
    }



    @Override
    public void onPushEnable(boolean enable) {

    }

    public void onPushDistance(int distance) {

    }

    @Override
    public void onLoadMore() {
        // With no cursor (null, or empty before any nextid arrived) there is no next page, so the
        // load-more indicator is stopped here and the presenter is never called.
        if (startId!=null&&!TextUtils.isEmpty(startId)){
            mGuestJourneyPresenter.loadPassengerOrders(startId,2,false,true);
        } else {
            if (mCustomeSwipeRefreshLayout != null) {
                mCustomeSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts paging from an empty cursor rather than from startId.
        mGuestJourneyPresenter.loadPassengerOrders("",2,false,false);
    }

    @Override
    public void GuestItemOnClick(int position, Order order) {
        // Opens the order detail screen using the id inside the clicked order's detail.
        GuestOrderDetailActivity.open(getActivity(),order.getOrderdetail().id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is posted through mRlEmpty with a 150 ms delay, so it runs on the UI thread
        // after onResume has returned.
        mRlEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomeSwipeRefreshLayout.autoRefresh();
            }
        },150);

    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getActivity().addContentView(view, params);
    }

    /**
     * Creates one full-screen LoadingView on first use and adds it to the hosting activity's
     * content, not the fragment's layout. Later calls reuse it.
     */
    public void onLoading() {
        if (null == loadingView) {
            loadingView = new LoadingView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addContentView(loadingView, params);
        }
        loadingView.show();
    }

    public void endLoading() {
        // Does nothing if onLoading never created the overlay.
        if (null != loadingView) loadingView.hide();
    }

    @Override
    public void ShowJourneyOrder(PassengerOrderResponse response, boolean isFirst, boolean isOkHttp) {
        // Only a callback flagged as first hides the overlay; later loads leave it alone.
        if (isFirst){
            endLoading();
        }
        if (mCustomeSwipeRefreshLayout!=null){
            mCustomeSwipeRefreshLayout.setRefreshing(false);
        }
        // When isOkHttp is false, the list is emptied before this response's orders are added, so
        // they replace the old rows. When it is true, they are appended.
        if (!isOkHttp){
            orders.clear();
            mMyJourneyAdapter.notifyDataSetChanged();
        }
        if (response.nextid!=null){
            startId=response.nextid;
        }
        // The empty view follows only this response. A page with no orders shows it even when
        // earlier pages are still in the list, and a non-empty page hides it.
        if (response.orders!=null&&response.orders.size()>0){
            orders.addAll(response.orders);
            mMyJourneyAdapter.notifyDataSetChanged();
            mRlEmpty.setVisibility(View.GONE);
        }else {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCarLoading() {
        onLoading();
    }

    @Override
    public void ShowErrorOrder(boolean isFirst) {
        if (isFirst){
            endLoading();
        }
        if (mCustomeSwipeRefreshLayout!=null){
            mCustomeSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
