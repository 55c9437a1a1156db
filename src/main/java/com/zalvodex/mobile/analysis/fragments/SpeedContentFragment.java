/*
 * Shows one speed analysis: a pie chart of the time spent in six speed bands, the average and top
 * speed as text with the first number in each tinted, and a list of suggestions. newInstance
 * stores the SpeedAnalysis in the arguments under "ContentAnalysis". onViewCreated looks up every
 * view before it calls super. initData dereferences those view fields, so it must only run once
 * the view exists, and it does nothing unless it is given a SpeedAnalysis.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.SpeedAnalysis;
import com.zalvodex.mobile.analysis.view.DrivingPieChartView;
import com.zalvodex.mobile.analysis.view.WarnListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeedContentFragment extends BaseContentFragment {

    private DrivingPieChartView drivingPieChartView;

    private TextView txtAverageSpeed;
    private TextView txtMaxSpeed;
    private WarnListView listViewWarnSpeed;

    public static SpeedContentFragment newInstance(SpeedAnalysis param) {
        SpeedContentFragment fragment = new SpeedContentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ContentAnalysis", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the first run of digits and returns {start, length}, or {0, 0} when there is none.
     * indexOf of the matched text gives the same start as the match itself, because no earlier
     * digit run can exist. Example: "Avg 45 km/h" gives {4, 2}.
     */
    public int[] getNumArr(String input) {
        int[] result = new int[]{0, 0};
        String regex = "\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            result[0] = input.indexOf(matcher.group());
            result[1] = matcher.group().length();
        }
        return result;
    }

    @Override
    public void initData(Parcelable parcelable) {
        if (parcelable != null && parcelable instanceof SpeedAnalysis) {
            SpeedAnalysis speedAnalysis = (SpeedAnalysis) parcelable;
            // The six durations go in this order because DrivingPieChartView pairs slices by index
            // with its sliceLabels and sliceColors, idle time first and over 120 last.
            double[] percent = {speedAnalysis.getTime0km(), speedAnalysis.getTime30km(), speedAnalysis.getTime60km(),
                    speedAnalysis.getTime100km(), speedAnalysis.getTime120km(), speedAnalysis.getTimeover120km()};
            drivingPieChartView.setPercentData(percent);

            String speedAvg = String.format(getString(R.string.driving_analysis_speedavg), speedAnalysis.getAvgspeed());
            SpannableString spannableString = new SpannableString(speedAvg);
            int[] ints = getNumArr(speedAvg);
            // A start of 0 also means that no digits were found, so a number at the very beginning
            // of the text is left untinted, as is text with no number at all.
            if (ints[0] > 0) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_blue)), ints[0], (ints[0] + ints[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            txtAverageSpeed.setText(spannableString);

            String speedMax = String.format(getString(R.string.driving_analysis_speedmax), speedAnalysis.getTopspeed());
            SpannableString maxSpan = new SpannableString(speedMax);
            int[] maxRange = getNumArr(speedMax);
            if (maxRange[0] > 0) {
                maxSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_red)), maxRange[0], (maxRange[0] + maxRange[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            txtMaxSpeed.setText(maxSpan);
            // With null or empty suggestions, the list keeps whatever adapter it already had.
            if (speedAnalysis.getSuggestions() != null && speedAnalysis.getSuggestions().length > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_analyze_warn, speedAnalysis.getSuggestions());
                listViewWarnSpeed.setAdapter(adapter);
                BaseContentFragment.setListViewHeight(listViewWarnSpeed);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // These IDs must exist in fragment_speed_content; otherwise findViewById returns null and
        // initData throws on first use.
        drivingPieChartView = view.findViewById(R.id.pie_chart);
        txtAverageSpeed = view.findViewById(R.id.txt_average_speed);
        txtMaxSpeed = view.findViewById(R.id.txt_max_speed);
        listViewWarnSpeed = view.findViewById(R.id.listview_warn_speed);
        super.onViewCreated(view, savedInstanceState);
    }
}
