/*
 * Shows a trip's route in a DrivingTrackView: start and end times, start and end place
 * descriptions, distance in kilometres and fuel cost in yuan. newInstance stores the TrackAnalysis
 * under "ContentAnalysis". initData ignores null and other types. Otherwise it pushes every value
 * to the view and then calls refresh once, so the view redraws with the full set.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.TrackAnalysis;
import com.zalvodex.mobile.analysis.view.DrivingTrackView;
import com.zalvodex.mobile.utils.TimeUtils;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class TrackContentFragment extends BaseContentFragment {
    private static final String ARG_MAP = "arg_map";
    private DrivingTrackView drivingTrackView;

    public static TrackContentFragment newInstance(TrackAnalysis param) {
        TrackContentFragment fragment = new TrackContentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ContentAnalysis", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Parcelable parcelable) {
        if (parcelable != null && parcelable instanceof TrackAnalysis) {
            TrackAnalysis param = (TrackAnalysis) parcelable;
            drivingTrackView.setAmStr(TimeUtils.formatDateByType(param.getStarttime(), 2));
            drivingTrackView.setPmStr(TimeUtils.formatDateByType(param.getEndtime(), 2));
            // Place descriptions may be null or empty; each one falls back on its own to the
            // driving_analysis_nopoi string.
            String startPoi = param.getFirstposdesc();
            String endPoi = param.getLastposdesc();

            if (TextUtils.isEmpty(startPoi)) {
                startPoi = getString(R.string.driving_analysis_nopoi);
            }
            if (TextUtils.isEmpty(endPoi)) {
                endPoi = getString(R.string.driving_analysis_nopoi);
            }

            drivingTrackView.setStartPoi(startPoi);
            drivingTrackView.setEndPoi(endPoi);
            // The unit suffixes 公里 (kilometres) and 元 (yuan) are appended here, not by the
            // formatters; the fuel cost is shown with two decimals.
            drivingTrackView.setMidPoiDistance(NumberFormatUtils.formatDistance(param.getDistance()) + "公里");
            drivingTrackView.setMidPoiPrice(NumberFormatUtils.formatDecimal(param.getFuelbills(),2) + "元");
            drivingTrackView.refresh();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Bound before super.onViewCreated. initData dereferences this field, so the layout must
        // contain driving_trackview.
        drivingTrackView = view.findViewById(R.id.driving_trackview);

        super.onViewCreated(view, savedInstanceState);
    }
}
