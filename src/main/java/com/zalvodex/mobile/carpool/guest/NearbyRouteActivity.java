/*
 * Shows recommended journeys for a passenger's trip search. onCreate reads the start and end
 * names, their coordinates, the departure time and the seat count from the intent extras. The
 * presenter factory passes the "mRequirement" parcelable to the new presenter before returning it.
 * initLoaderData sends the stored search fields to requestRecommendLines, results are appended to
 * the adapter's list in showJourneys, and tapping a row opens that journey's detail by id.
 */
package com.zalvodex.mobile.carpool.guest;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.adapter.NearbyRouteAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.JourneyListView;
import app.carpool.presenter2.CarpoolLinePresenter2;

/**
 *   乘客端  查看 就近路线
 *
 */
public class NearbyRouteActivity extends BaseMvpActivity<CarpoolLinePresenter2> implements JourneyListView, NearbyRouteAdapter.NearbyClickListener {

    public RecyclerView recyclerView;
    public NearbyRouteAdapter adapter;
    public List<Journey> journeys = new ArrayList<>();

    public String start;
    public String endName;
    public Coordinate startpoi;
    public Coordinate endpoi;
    public String time;
    public int seat;
    public Bundle extras;

    @Override
    public void NearbyClick(int position, Journey journey) {
        presenter.openLineDetail(journey.getId());
    }

    @Override
    public void initLoaderData() {


        // Uses the fields that onCreate reads from the extras. Until onCreate has run, the strings
        // and coordinates are null and seat is 0.
        presenter.requestRecommendLines(startpoi, start, endpoi, endName, time, seat);
    }

    @Override
    public PresenterFactory<CarpoolLinePresenter2> initPresenterFactory() {
        return new PresenterFactory<CarpoolLinePresenter2>() {
            @Override
            public CarpoolLinePresenter2 create() {
                CarpoolLinePresenter2 presenter = new CarpoolLinePresenter2(NearbyRouteActivity.this, NearbyRouteActivity.this);
                // The presenter gets the requirement before it is returned, so it already holds it
                // when the first request is made. getExtras() returns null for an intent without
                // extras, so this activity must be started with them.
                Requirement requirement = getIntent().getExtras().getParcelable("mRequirement");
                presenter.onRequirementChanged(requirement);

                return presenter;
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_route);


        recyclerView = findViewById(R.id.recy_nearby);
        adapter = new NearbyRouteAdapter(this, journeys);
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The extras are kept in a field and read once. getInt returns 0 when "seat" is missing,
        // and getString and getParcelable return null for missing keys.
        extras = getIntent().getExtras();
        start = extras.getString("start");
        endName = extras.getString("end");
        startpoi = extras.getParcelable("startpoi");
        endpoi = extras.getParcelable("endpoi");
        time = extras.getString("time");
        seat = extras.getInt("seat");
    }

    @Override
    public void showJourneys(Journey[] journeys) {
        // Results are appended to the rows already shown. An empty or null array changes nothing.
        if (journeys != null && journeys.length > 0) {
            this.journeys.addAll(Arrays.asList(journeys));
            adapter.notifyDataSetChanged();
        }
    }
}
