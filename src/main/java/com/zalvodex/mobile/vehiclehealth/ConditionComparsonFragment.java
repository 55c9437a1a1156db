/*
 * Shows one vehicle's index record for side-by-side comparison: logo, plate number, date range,
 * version text and a line chart. newInstance stores the record and a fallback title in the
 * fragment arguments, onCreate reads them back into mInfo and mTitle, and onCreateView inflates
 * the layout once and calls fillData with that record. Outside code may call fillData again later,
 * but nothing is drawn until the root view exists.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.WOCIndexDetail;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.view.VehicleHealthLineChart;

import app.support.GlideHelper;

import vehicle.CarLogo;

public class ConditionComparsonFragment extends Fragment {
    private View mRootView;
    private ImageView imv_fcc_vehicle_logo;
    private TextView txt_fcc_vehicle_plate_number;
    private TextView txt_fcc_data_time;
    private TextView txt_fcc_vehicle_info;
    private VehicleHealthLineChart vhlc_fcc_chart;

    /**
     * Record read from the arguments in onCreate; it may be null, which fillData shows as
     * placeholders.
     */
    private WOCIndexDetail mInfo;
    /**
     * Chart title used when there is no record or no data block; when data exists but has no value
     * set, the data's own name is used instead.
     */
    private String mTitle;

    public static ConditionComparsonFragment newInstance(WOCIndexDetail info, String title) {
        ConditionComparsonFragment fragment = new ConditionComparsonFragment();
        Bundle args = new Bundle();
        // Keys "info" and "title" must match the ones read back in onCreate.
        args.putParcelable("info", info);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void fillData(WOCIndexDetail info) {
        // Views are only bound in onCreateView, so a call before then is silently ignored and the
        // record passed in is not kept.
        if (mRootView == null) {
            return;
        }
        if (info == null) {// 没有数据
            imv_fcc_vehicle_logo.setImageResource(R.drawable.res_pic_car_empty);
            txt_fcc_vehicle_plate_number.setText("--");
            txt_fcc_data_time.setText("(--)");
            txt_fcc_vehicle_info.setText("--");

            vhlc_fcc_chart.showNoMatchState();
            vhlc_fcc_chart.setTitle(mTitle);
            return;
        }
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(info.logocode))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontTransform()
                .into(imv_fcc_vehicle_logo);

        txt_fcc_vehicle_plate_number.setText(info.plateno);
        // Three chart outcomes: data with a value set is plotted; data without one shows the
        // no-match state titled with the data name; no data at all shows no-match titled with
        // mTitle and a dashed date range.
        if (info.data != null) {
            if (info.data.valueset != null) {
                vhlc_fcc_chart.setIndexData(info.data);
            } else {
                vhlc_fcc_chart.showNoMatchState();
                vhlc_fcc_chart.setTitle(info.data.name);
            }
            txt_fcc_data_time.setText("(" + TimeUtils.formatDotDate(info.data.starttime) + " - " +
                    TimeUtils.formatDotDate(info.data.endtime) + ")");
        } else {
            vhlc_fcc_chart.showNoMatchState();
            vhlc_fcc_chart.setTitle(mTitle);
            txt_fcc_data_time.setText("(--)");
        }
        txt_fcc_vehicle_info.setText(info.versionname);
    }

    public ConditionComparsonFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInfo = getArguments().getParcelable("info");
            mTitle = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mRootView == null) {
            // The root view is kept when the view is re-created, so inflation, view lookups and
            // the first fillData happen only once per fragment instance, and later calls return
            // the same view.
            mRootView = inflater.inflate(R.layout.fragment_condition_comparison, container, false);
            imv_fcc_vehicle_logo = mRootView.findViewById(R.id.imv_fcc_vehicle_logo);
            txt_fcc_vehicle_plate_number = mRootView.findViewById(R.id.txt_fcc_vehicle_plate_number);
            txt_fcc_data_time = mRootView.findViewById(R.id.txt_fcc_data_time);
            txt_fcc_vehicle_info = mRootView.findViewById(R.id.txt_fcc_vehicle_info);
            vhlc_fcc_chart = mRootView.findViewById(R.id.vhlc_fcc_chart);
            vhlc_fcc_chart.setBackgroundResource(R.drawable.bg_condition_comparison_item);

            fillData(mInfo);
        }
        // 避免重复attach
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A cached view may still be attached to the container from a previous pass, and detaching
        // it first lets the caller add it again.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

}
