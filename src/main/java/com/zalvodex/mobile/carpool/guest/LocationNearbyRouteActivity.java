/*
 * Shows a paged list of nearby journeys. The first page and every push-to-load-more gesture both
 * call presenter.loadNextLine. Each page arrives in showJourneys and is appended to the list
 * behind the adapter. hideLoading ends the load-more indicator, and tapping a row asks the
 * presenter to open that journey's detail by id.
 */
package com.zalvodex.mobile.carpool.guest;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.guest.adapter.NearbyRouteAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.JourneyListView;
import app.carpool.presenter2.CarpoolLinePresenter2;

public class LocationNearbyRouteActivity extends BaseMvpActivity<CarpoolLinePresenter2> implements JourneyListView, NearbyRouteAdapter.NearbyClickListener {

    /**
     * ButterKnife fills these fields in onCreate through the generated binding class. The fields
     * therefore cannot be private, and they are null until bind runs.
     */
    @BindView(R2.id.recy_nearby)
    public RecyclerView recyNearby;

    @BindView(R2.id.refresh_layout)
    public CustomeSwipeRefreshLayout refreshLayout;

    public NearbyRouteAdapter adapter;
    public List<Journey> journeys = new ArrayList<>();

    @Override
    public void initLoaderData() {
        presenter.loadNextLine();
    }

    @Override
    public PresenterFactory<CarpoolLinePresenter2> initPresenterFactory() {
        return new PresenterFactory<CarpoolLinePresenter2>() {
            @Override
            public CarpoolLinePresenter2 create() {
                return new CarpoolLinePresenter2(LocationNearbyRouteActivity.this, LocationNearbyRouteActivity.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_route);
        // bind must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        adapter = new NearbyRouteAdapter(this, journeys);
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyNearby.setLayoutManager(layoutManager);
        recyNearby.setAdapter(adapter);

        // Only onLoadMore does any work: it requests the next page. The enable callback is left
        // empty.
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onLoadMore() {
                presenter.loadNextLine();
            }
        });
    }

    @Override
    public void showJourneys(Journey[] journeys) {
        // A null or empty page leaves the list and adapter untouched. A non-empty page is appended
        // after the rows already shown, not swapped in for them.
        if (journeys != null && journeys.length > 0) {
            this.journeys.addAll(Arrays.asList(journeys));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void NearbyClick(int position, Journey journey) {
        presenter.openLineDetail(journey.getId());
    }

    @Override
    public void hideLoading() {
        // The null check keeps this from failing if it is called before ButterKnife has bound
        // refreshLayout.
        if (null != refreshLayout) {
            refreshLayout.setLoadMore(false);
        }
    }
}
