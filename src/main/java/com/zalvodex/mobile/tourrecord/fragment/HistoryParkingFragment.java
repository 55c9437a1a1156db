/*
 * Lists the stop positions of the hosting TourRecordSearchActivity's trackInfo and hands the
 * tapped one back as the activity result. The root view is inflated once and kept in mRootView, so
 * list setup and data loading run only on the first onCreateView. The host is cast to
 * TourRecordSearchActivity without a check, so the fragment works only inside that activity. A tap
 * puts lat and lon as strings into an Intent, sets RESULT_OK and finishes the activity.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.ListBaseAdapter;
import com.zalvodex.mobile.tourrecord.TourRecordSearchActivity;
import com.zalvodex.mobile.tourrecord.entity.EngineOffPoint;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.utils.ViewUtils;
import net.cyvolin.api.home.entity.PositionInfo;

import java.util.ArrayList;

/**
 * 自驾记录
 */
public class HistoryParkingFragment extends BaseFragment {

    private static final String TAG = "HistoryParkingFragment";

    private View mRootView;
    private LinearLayout lil_ftrhp_empty_layout;
    private ListView liv_ftrhp_history;

    private String mNextId = "";
    private ArrayList<EngineOffPoint> mHistoryPoints = new ArrayList<>();
    /**
     * Filled from trackInfo.parseStopPositions(); stays null when trackInfo is null, and that null
     * is what the adapter then receives.
     */
    private ArrayList<PositionInfo> mAdapterLocations;
    private ParkingHistoryAdapter mAdapter;
    private boolean isFirst = true;

    public HistoryParkingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned unchanged on later calls, which keeps the adapter and
        // listeners from being set up again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tour_record_history_parking, container, false);
            lil_ftrhp_empty_layout = mRootView.findViewById(R.id.lil_ftrhp_empty_layout);
            liv_ftrhp_history = mRootView.findViewById(R.id.liv_ftrhp_history);

            initListView();
            getHistoryPointData();
        }
        return mRootView;
    }

    /**
     * Hands the list to the activity's touch handling and makes the empty layout show whenever the
     * adapter has no rows.
     */
    private void initListView() {
        ((TourRecordSearchActivity) getActivity()).setOnTouchListener(liv_ftrhp_history);
        liv_ftrhp_history.setEmptyView(lil_ftrhp_empty_layout);
        liv_ftrhp_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item is a PositionInfo; a null item ends the tap without a result.
                PositionInfo locationInfo = (PositionInfo) parent.getItemAtPosition(position);
                if (locationInfo == null) {
                    return;
                }
                Intent data = new Intent();
                // The coordinates are sent as strings built by concatenation, so the receiver must
                // parse them back into numbers.
                data.putExtra("lat", "" + locationInfo.lat);
                data.putExtra("lon", "" + locationInfo.lon);

                Activity activity = (TourRecordSearchActivity) getActivity();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    /**
     * Both branches attach an adapter; they differ only in whether the stop list came from
     * trackInfo.
     */
    private void getHistoryPointData() {
        Activity activity = getActivity();
        TrackInfo trackInfo = ((TourRecordSearchActivity) activity).trackInfo;
        if (trackInfo != null) {
            mAdapterLocations = trackInfo.parseStopPositions();
            mAdapter = new ParkingHistoryAdapter(mAdapterLocations);
            liv_ftrhp_history.setAdapter(mAdapter);
        } else {
            mAdapter = new ParkingHistoryAdapter(mAdapterLocations);
            liv_ftrhp_history.setAdapter(mAdapter);
        }
    }

    /**
     * Reuses convertView when it is given, looks up the text view through ViewUtils.getCachedView,
     * and shows each position's description.
     */
    public  class ParkingHistoryAdapter extends ListBaseAdapter<PositionInfo> {

        public ParkingHistoryAdapter(ArrayList<PositionInfo> arrayList) {
            super(arrayList);
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_history_parking, parent, false);
            }
            TextView txt_ihp_parking_position = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_ihp_parking_position);

            PositionInfo locationInfo = (PositionInfo) getItem(position);
            if (locationInfo != null) {
                String strPos=locationInfo.getDescription();
                txt_ihp_parking_position.setText(strPos);
            }

            return convertView;
        }
    }
}
