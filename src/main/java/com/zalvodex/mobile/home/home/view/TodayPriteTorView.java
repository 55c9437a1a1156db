/*
 * Shows today's driving figures for the current vehicle: trip count, distance, duration, fuel cost
 * and average consumption. Every constructor inflates the layout, binds the views with ButterKnife
 * and fills dashes, so a fresh view never shows stale numbers. bindPriteTor fills real values or a
 * "no trips" state. Taps on the content area and two buttons are passed on to the listener set
 * with setToDayOnClickListener.
 */
package com.zalvodex.mobile.home.home.view;

import com.zalvodex.mobile.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvodex.mobile.home.home.entity.VehicleTodayDriveData;
import com.zalvodex.mobile.utils.TimeUtils;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class TodayPriteTorView extends FrameLayout {
    /**
     * ButterKnife binds by these literal resource ids, so each must match an id in the inflated
     * layout, or binding fails.
     */
    @BindView(3561)
    public View btnHomePriteTorToDayFootprint;
    @BindView(3562)
    public View btnHomePriteTorToDayStatistic;
    @BindView(4377)
    public LinearLayout layoutHomePriteTorTodayContent;
    public OnTodayDrivingClickListener listener;
    @BindView(5714)
    public TextView txtHomePriteTorToDayDistance;
    @BindView(5715)
    public TextView txtHomePriteTorTodayAvgoil;
    @BindView(5716)
    public TextView txtHomePriteTorTodayDuration;
    @BindView(5717)
    public TextView txtHomePriteTorTodayFuelbills;
    @BindView(5718)
    public TextView txtHomePriteTorTodayTripnum;

    public interface OnTodayDrivingClickListener {
        void onClickDrivingContent();

        void onClickFootprint();

        void onClickVehicleStatistic();
    }

    public TodayPriteTorView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TodayPriteTorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TodayPriteTorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Unlike bindPriteTor's empty state, this also blanks the trip count with a dash.
     */
    public void showPlaceholders() {
        this.txtHomePriteTorTodayTripnum.setText("--");
        this.txtHomePriteTorToDayDistance.setText("--");
        this.txtHomePriteTorTodayDuration.setText("--");
        this.txtHomePriteTorTodayFuelbills.setText("--");
        this.txtHomePriteTorTodayAvgoil.setText("--");
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_to_day_driving_data, this);
        // Must follow inflation, because ButterKnife looks the ids up under this view; the view is
        // both the target and the root.
        ButterKnife.bind(this, this);
        showPlaceholders();
    }

    public void bindPriteTor(VehicleTodayDriveData vehicleTodayDriveData, boolean isSimulated) {
        // Null data, or zero trips on a real vehicle, shows "0" trips and dashes. A simulated
        // vehicle shows its values even with zero trips; for example, tripnum 0 with isSimulated
        // true takes the formatting path below.
        if (vehicleTodayDriveData == null || (vehicleTodayDriveData.tripnum <= 0 && !isSimulated)) {
            this.txtHomePriteTorTodayTripnum.setText("0");
            this.txtHomePriteTorToDayDistance.setText("--");
            this.txtHomePriteTorTodayDuration.setText("--");
            this.txtHomePriteTorTodayFuelbills.setText("--");
            this.txtHomePriteTorTodayAvgoil.setText("--");
            return;
        }
        this.txtHomePriteTorTodayTripnum.setText(vehicleTodayDriveData.tripnum + "");
        // Each figure gets a fixed unit suffix after formatting. Fuel cost passes 2 and average
        // consumption passes 1 as the decimal argument.
        this.txtHomePriteTorToDayDistance.setText(NumberFormatUtils.formatDistance(vehicleTodayDriveData.distance) + "\u516c\u91cc");
        this.txtHomePriteTorTodayDuration.setText(TimeUtils.formatDuration(vehicleTodayDriveData.duration));
        this.txtHomePriteTorTodayFuelbills.setText(NumberFormatUtils.formatDecimal(vehicleTodayDriveData.fuelbills, 2) + "\u5143");
        this.txtHomePriteTorTodayAvgoil.setText(NumberFormatUtils.formatDecimal(vehicleTodayDriveData.avgoil, 1) + "\u5347/\u767e\u516c\u91cc");
    }

    @OnClick({4377, 3562, 3561})
    public void onViewClicked(View view) {
        // Dispatches by view id, and does nothing when no listener is set.
        int id = view.getId();
        if (id == R.id.layout_home_driving_data_today_content) {
            if (this.listener != null) {
                this.listener.onClickDrivingContent();
            }
        } else if (id == R.id.btn_home_driving_data_to_day_statistic) {
            if (this.listener != null) {
                this.listener.onClickVehicleStatistic();
            }
        } else if (id == R.id.btn_home_driving_data_to_day_footprint && this.listener != null) {
            this.listener.onClickFootprint();
        }
    }

    public void setToDayOnClickListener(OnTodayDrivingClickListener listener) {
        this.listener = listener;
    }
}
