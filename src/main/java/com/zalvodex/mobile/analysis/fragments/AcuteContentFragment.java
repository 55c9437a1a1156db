/*
 * Shows a driving-behaviour summary of sudden speed-ups, slow-downs and turns, with a list of
 * suggestion strings below it. newInstance puts the bean into the arguments bundle, and the base
 * class reads it back in onCreate. onViewCreated looks up the views before the base class calls
 * initData to fill them.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.DriveBehaviorAnalysisBean;
import com.zalvodex.mobile.analysis.view.WarnListView;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class AcuteContentFragment extends BaseContentFragment {
      private TextView txtAcuteAddSpeed;
      private TextView txtAcuteCutSpeed;
      private TextView txtAcuteTrun;
      private WarnListView listViewWarnAcute;
    /**
     * Stores the bean under ARG_DATA in the fragment arguments, which is where the base onCreate
     * reads it back from.
     */
    public static AcuteContentFragment newInstance(DriveBehaviorAnalysisBean contentAnalysis) {
        AcuteContentFragment fragment = new AcuteContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, contentAnalysis);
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
        return inflater.inflate(R.layout.fragment_acute_content, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtAcuteAddSpeed = view.findViewById(R.id.txt_acute_addspeed);
        txtAcuteCutSpeed = view.findViewById(R.id.txt_acute_cutspeed);
        txtAcuteTrun = view.findViewById(R.id.txt_acute_turn);
        listViewWarnAcute = view.findViewById(R.id.listview_warn_acute);
        // Must stay after the findViewById calls. The base onViewCreated calls initData, which
        // writes to these views, so calling it first would leave the fields null when initData
        // uses them.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData(Parcelable parcelable) {
        // The instanceof check skips all filling when the argument is missing or of another type,
        // leaving the views untouched.
        if (parcelable!=null&&parcelable instanceof DriveBehaviorAnalysisBean){
            DriveBehaviorAnalysisBean contentAnalysis= (DriveBehaviorAnalysisBean) parcelable;
            float acuteAddSpeed=contentAnalysis.getSpeeduptimes();
            float acuteTurn=contentAnalysis.getTrunningtimes();
            float acuteCutSpeed=contentAnalysis.getSpeeddowntimes();
            // Counts are truncated to int before formatting, so 3.9 becomes 3. Each count is
            // inserted into its own string resource's format pattern.
            txtAcuteAddSpeed.setText(String.format(getString(R.string.driving_analysis_acute_addspeed), NumberFormatUtils.formatCount((int) acuteAddSpeed)));
            txtAcuteCutSpeed.setText(String.format(getString(R.string.driving_analysis_acute_cutspeed),NumberFormatUtils.formatCount((int) acuteCutSpeed)));
            txtAcuteTrun.setText(String.format(getString(R.string.driving_analysis_acute_trun),NumberFormatUtils.formatCount((int) acuteTurn)));
            // Only a non-empty array gets an adapter. The list is then resized to its full content
            // height so it shows every row without scrolling by itself.
            if (contentAnalysis.getSuggestions()!=null&&contentAnalysis.getSuggestions().length>0){
                ArrayAdapter adapter=new ArrayAdapter(getActivity(),R.layout.item_analyze_warn,contentAnalysis.getSuggestions());
                listViewWarnAcute.setAdapter(adapter);
                setListViewHeight(listViewWarnAcute);
            }
        }
    }
}
