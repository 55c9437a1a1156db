/*
 * Shows one VehicleDriveData record in a layout bound with ButterKnife: score, beat percentage,
 * distance, duration, fuel cost, average consumption and start–end time. Every constructor runs
 * initView, which inflates the layout, binds the fields and fills in placeholders. bindData then
 * either formats the record with units, or writes empty-state values when given null.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.utils.TimeUtils;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class LastPriteTorView extends FrameLayout {
    /**
     * These fields are filled by ButterKnife.bind in initView and are null until then.
     */
    @BindView(R.id.txt_home_driving_data_last_mark)
    public TextView txtHomePriteTorLastMark;
    @BindView(R.id.txt_home_driving_data_last_beatpercent)
    public TextView txtHomePriteTorLastBeatpercent;
    @BindView(R.id.txt_home_driving_data_last_distance)
    public TextView txtHomePriteTorLastDistance;
    @BindView(R.id.txt_home_driving_data_last_duration)
    public TextView txtHomePriteTorLastDuration;
    @BindView(R.id.txt_home_driving_data_last_fuelbills)
    public TextView txtHomePriteTorLastFuelbills;
    @BindView(R.id.txt_home_driving_data_last_avgoil)
    public TextView txtHomePriteTorLastAvgoil;
    @BindView(R.id.txt_home_driving_data_last_start_end_time)
    public TextView txtHomePriteTorLastStartEndTime;

    public LastPriteTorView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LastPriteTorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastPriteTorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Marked final so a subclass cannot override this call made from the constructors. Binding
     * must follow inflation because ButterKnife looks the ids up among this view's children, and
     * showPlaceholders needs the bound fields.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_last_driving_data, this);
        ButterKnife.bind(this, this);
        showPlaceholders();
    }

    /**
     * For non-null data, each value gets its unit suffix, fuel cost is shown to two decimals and
     * consumption to one, and the time row is made visible. For null data, the score becomes 0,
     * every other field gets the dash placeholder, and the time row is hidden.
     */
    public void bindData(VehicleDriveData dataTest, boolean isOnline) {
        if (dataTest != null) {
            txtHomePriteTorLastMark.setText(String.valueOf(dataTest.mark));
            txtHomePriteTorLastDistance.setText(NumberFormatUtils.formatNumber(dataTest.distance) + "公里");
            txtHomePriteTorLastDuration.setText(TimeUtils.formatDuration(dataTest.duration));
            txtHomePriteTorLastFuelbills.setText(NumberFormatUtils.formatDecimal(dataTest.fuelbills, 2) + "元");
            txtHomePriteTorLastAvgoil.setText(NumberFormatUtils.formatDecimal(dataTest.avgoil, 1) + "升/百公里");
            txtHomePriteTorLastStartEndTime.setText(TimeUtils.formatTime(dataTest.starttime, 1) + " - " + TimeUtils.formatTime(dataTest.endtime, 1) + "");
            txtHomePriteTorLastBeatpercent.setText(dataTest.beatpercent + "%");
            txtHomePriteTorLastStartEndTime.setVisibility(View.VISIBLE);
        } else {
            txtHomePriteTorLastMark.setText("0");
            txtHomePriteTorLastBeatpercent.setText("--");
            txtHomePriteTorLastDistance.setText("--");
            txtHomePriteTorLastDuration.setText("--");
            txtHomePriteTorLastFuelbills.setText("--");
            txtHomePriteTorLastAvgoil.setText("--");
            txtHomePriteTorLastStartEndTime.setText("");
            txtHomePriteTorLastStartEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the null branch of bindData, this writes a dash in the score and leaves both the
     * beat-percent text and the time row's visibility as they were.
     */
    public void showPlaceholders() {
        txtHomePriteTorLastMark.setText("--");
        txtHomePriteTorLastDistance.setText("--");
        txtHomePriteTorLastDuration.setText("--");
        txtHomePriteTorLastFuelbills.setText("--");
        txtHomePriteTorLastAvgoil.setText("--");
        txtHomePriteTorLastStartEndTime.setText("");
    }
}
