/*
 * Shows the start time, end time and total duration of a trip in a DrivingTimeView, plus a list of
 * suggestions. newInstance stores the DurationAnalysis under "ContentAnalysis". onViewCreated
 * binds the two views before it calls super. initData then fills them, and it returns early for
 * null or for any other Parcelable type.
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
import com.zalvodex.mobile.analysis.entity.DurationAnalysis;
import com.zalvodex.mobile.analysis.view.DrivingTimeView;
import com.zalvodex.mobile.analysis.view.WarnListView;
import com.zalvodex.mobile.utils.TimeUtils;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class TimeContentFragment extends BaseContentFragment {

    private DrivingTimeView drivingTimeView;
    private WarnListView listViewWarnTime;

    public static TimeContentFragment newInstance(DurationAnalysis param) {
        TimeContentFragment fragment = new TimeContentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ContentAnalysis", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Parcelable parcelable) {

        if (parcelable == null || !(parcelable instanceof DurationAnalysis)) return;

        DurationAnalysis param = (DurationAnalysis) parcelable;
        // Both times go through the same TimeUtils format type, so start and end read alike; the
        // duration is formatted separately.
        drivingTimeView.setStartTime(TimeUtils.formatDateByType(param.getStarttime(), 2));
        drivingTimeView.setEndTime(TimeUtils.formatDateByType(param.getEndtime(), 2));
        drivingTimeView.setTimeDuration(TimeUtils.formatDuration(param.getTotaltime()));
        // Runs after all three setters, so the animation uses the new values.
        drivingTimeView.refreshAnimation();

        // The adapter is replaced only when there are suggestions; otherwise the list is left as
        // it was.
        if (param.getSuggestions() != null && param.getSuggestions().length > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_analyze_warn, param.getSuggestions());
            listViewWarnTime.setAdapter(adapter);
        }

    }

    /**
     * This override and the two below only call the superclass and add no behavior.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The views are bound before super.onViewCreated, so they are already set for anything the
        // superclass does there.
        drivingTimeView = view.findViewById(R.id.driving_timeview);
        listViewWarnTime = view.findViewById(R.id.listview_warn_time);
        super.onViewCreated(view, savedInstanceState);
    }

}
