/*
 * Shows a judged driving distance in a custom distance view and lists suggestion strings beneath
 * it. newInstance stores a DistanceAnalysis in the arguments and the base class restores it in
 * onCreate. initData then fills the views once onViewCreated has looked them up.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.DistanceAnalysis;
import com.zalvodex.mobile.analysis.view.DrivingDistanceView;
import com.zalvodex.mobile.analysis.view.WarnListView;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class DistanceContentFragment extends BaseContentFragment {
    private DrivingDistanceView drivingDistanceview;
    private WarnListView listViewWarnDistance;
    private DistanceAnalysis distanceAnalysis;
    public static DistanceContentFragment newInstance(DistanceAnalysis distanceAnalysis) {
        DistanceContentFragment fragment = new DistanceContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, distanceAnalysis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distance_content, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listViewWarnDistance = view.findViewById(R.id.listview_warn_distance);
        drivingDistanceview= view.findViewById(R.id.driving_distanceview);
        // Runs after the lookups because the base class calls initData from here, and initData
        // uses both views.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData(Parcelable parcelable) {
        // Anything other than a DistanceAnalysis, including null, leaves the views unchanged.
        if (parcelable!=null&&parcelable instanceof DistanceAnalysis){
            DistanceAnalysis distanceAnalysis= (DistanceAnalysis) parcelable;
            // setValue comes before refresh, so the refresh call on the view sees the new
            // distance.
            drivingDistanceview.setValue(distanceAnalysis.getJudgedistance());
            drivingDistanceview.refresh();
            // Only a non-empty suggestions array gets an adapter. Each string becomes one row
            // using the item_analyze_warn layout.
            if (distanceAnalysis.getSuggestions()!=null&&distanceAnalysis.getSuggestions().length>0){
                ArrayAdapter adapter=new ArrayAdapter(getActivity(),R.layout.item_analyze_warn,distanceAnalysis.getSuggestions());
                listViewWarnDistance.setAdapter(adapter);
            }
        }
    }
}
