/*
 * Shows the driver's journeys in a paged, pull-to-refresh list and opens a journey's detail screen
 * when a row is tapped. onCreateView wires the layout, adapter and presenter and asks for the
 * first page with an empty cursor. Pull refresh repeats that request, and load-more passes the
 * saved startId cursor with true as the last argument. The presenter answers through
 * ShowDriverOrder, which clears or appends to the list the adapter was built over, shows or hides
 * the empty view and keeps the next cursor. A refresh is also started on resume and whenever the
 * fragment is shown again.
 */
package com.zalvodex.mobile.carpool.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.FullyLinearLayoutManager;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.guest.adapter.MyJourneyDriverAdapter;
import com.zalvodex.mobile.carpool.response.DriverJourneysResponse;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.carpool.presenter.DriverOrderView;
import app.carpool.presenter.DriverOrderPresenter;

public class DriverJourneyFragment extends Fragment implements DriverOrderView,
        CustomeSwipeRefreshLayout.OnPullRefreshListener,
        CustomeSwipeRefreshLayout.OnPushLoadMoreListener,
        MyJourneyDriverAdapter.DriverItemClickListener {

    private View mView;
    private CustomeSwipeRefreshLayout mCustomeSwipeRefreshLayout;
    private RecyclerView mDriverJourney;
    private MyJourneyDriverAdapter mMyJourneyDriverAdapter;
    private DriverOrderPresenter mDriverJourneyPresenter;
    /**
     * The adapter is built over this same list instance, so it is changed in place and then
     * notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<Journey> mJourneys = new ArrayList<>();

    /**
     * Paging cursor for load-more; it is null until a response carries a nextid, and only a
     * non-null nextid overwrites it, so a response without one keeps the previous cursor.
     */
    private String startId;
    private RelativeLayout mRlEmpty;

    public static DriverJourneyFragment newInstance() {
        return new DriverJourneyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_driver_journey, container, false);
        mRlEmpty = mView.findViewById(R.id.rl_empty);
        mCustomeSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mCustomeSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomeSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        mDriverJourney = mView.findViewById(R.id.rec_driver_journey);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mDriverJourney.setLayoutManager(linearLayoutManager);
        mMyJourneyDriverAdapter = new MyJourneyDriverAdapter(getActivity(), mJourneys);
        mMyJourneyDriverAdapter.setClickListener(this);
        mDriverJourney.setAdapter(mMyJourneyDriverAdapter);
        mDriverJourneyPresenter = new DriverOrderPresenter(this);
        // An empty cursor with false as the last argument is a fresh load, so the answer in
        // ShowDriverOrder clears the list before adding rows.
        mDriverJourneyPresenter.loadDriverOrders("", 2, false, false);

        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Called for show and hide transactions, which happen after onCreateView has set the
            // refresh layout.
            mCustomeSwipeRefreshLayout.startRefresh();
        }
    }

    @Override
    public void DriverItemClick(int position, Journey journey) {
        String journeyId = journey.id;
        DriverJourneyDetailActivity.launch(getActivity(), journeyId);
    }

    @Override
    public void onRefresh() {
        mDriverJourneyPresenter.loadDriverOrders("", 2, false, false);
    }

    @Override
    public void ShowErrorOrder() {

    }

    @Override
    public void ShowDriverOrder(DriverJourneysResponse driverJourneysResponse, boolean loadmore) {
        if (mCustomeSwipeRefreshLayout != null) {
            mCustomeSwipeRefreshLayout.setRefreshing(false);
        }
        // A fresh load replaces the rows; a load-more answer keeps them and appends.
        if (!loadmore) {
            mJourneys.clear();
        }
        if (driverJourneysResponse.journeys != null && driverJourneysResponse.journeys.size() > 0) {
            mJourneys.addAll(driverJourneysResponse.journeys);
            mMyJourneyDriverAdapter.notifyDataSetChanged();
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mMyJourneyDriverAdapter.notifyDataSetChanged();
            // On an empty load-more page the earlier rows remain, so the empty view stays hidden;
            // on an empty fresh load the list was just cleared, so it is shown.
            mRlEmpty.setVisibility(mJourneys.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (driverJourneysResponse.nextid != null) {
            startId = driverJourneysResponse.nextid;
        }
    }

    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // Without a cursor there is no further page to ask for, so only the spinner is stopped.
        if (startId != null && !TextUtils.isEmpty(startId)) {
            mDriverJourneyPresenter.loadDriverOrders(startId, 2, false, true);
        } else {
            if (mCustomeSwipeRefreshLayout != null) {
                mCustomeSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is posted through a view with a 150 ms delay instead of being started
        // directly in onResume.
        mRlEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomeSwipeRefreshLayout.startRefresh();
            }
        }, 150);
    }
}
