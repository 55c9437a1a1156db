/*
 * Shows one vehicle health index as a card: a title with an optional alarm icon, the current value
 * with its unit, a 30-reading average, max and min labels, a line chart of the readings and a
 * translucent band between the typical lower and upper values. setIndexData fills every part from
 * a WOCIndexLatest. It stores the max and min as the fixed Y-axis range and in maxValue and
 * minValue. updateReferenceLines then uses them to place the band and the upper label on an
 * 80-unit vertical scale. showNoMatchState and clearValues reset the card to dashes, a zero range
 * and an empty chart with mNoDataView shown.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehiclehealth.entity.WOCIndexLatest;

import java.util.ArrayList;

/**
 * Description:车辆健康指标折线图
 */
public class VehicleHealthLineChart extends RelativeLayout {
    public Context mContext;
    public TextView txt_ivhlc_title;
    public TextView txt_ivhlc_value;
    public TextView txt_ivhlc_tag;
    public TextView txt_ivhlc_daily_average_unit;
    public TextView mDailyAverage;
    public LineChart lic_ivhlc_line_chart;
    public TextView txt_ivhlc_max_value;
    public TextView txt_ivhlc_min_value;
    public TextView txt_ivhlc_highest_reference_value;
    public TextView txt_ivhlc_lowest_reference_value;
    public View viw_ivhlc_highlight_rect;
    /**
     * Last index passed to setIndexData; showNoMatchState reuses its name for the title.
     */
    public WOCIndexLatest indexLatest;

    public TextView mNoDataView;
    /**
     * Range used both as the chart axis bounds and as the scale for the reference band; both are 0
     * after a reset.
     */
    public float maxValue;
    public float minValue;

    public void setTitle(String title) {
        txt_ivhlc_title.setText(title);
    }

    private void setChartValue(String[] vs) {
        // Null or empty readings give an empty data set and switch to the separate no-data view,
        // since the chart's own no-data text is blanked.
        if (vs == null || vs.length == 0) {
            lic_ivhlc_line_chart.setData(new LineData(new ArrayList<>(), new ArrayList<>()));
            lic_ivhlc_line_chart.invalidate();
            setNoDataVisible(true);
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<String> xAxis = new ArrayList<>();
        // The series always has 30 points; indexes past the supplied readings get Float.MAX_VALUE
        // and readings past index 29 are dropped. With 12 readings, points 0 to 11 are real and 12
        // to 29 hold Float.MAX_VALUE.
        for (int i = 0; i < 30; i++) {
            if (i < vs.length) {
                // Float.parseFloat throws NumberFormatException for a reading that is not a
                // number.
                values.add(new Entry(Float.parseFloat(vs[i]), i));
                xAxis.add("" + i);
            } else {
                values.add(new Entry(Float.MAX_VALUE, i));
                xAxis.add("" + i);
            }
        }
        setNoDataVisible(false);
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setColor(Color.WHITE);
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(1f);
        dataSet.setCircleSize(2f);
        dataSet.setDrawFilled(false);
        dataSet.setDrawValues(false);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData data = new LineData(xAxis, dataSets);
        lic_ivhlc_line_chart.setData(data);
        lic_ivhlc_line_chart.invalidate();
    }

    public final void clearChartDescription() {
        // Blanking these keeps the chart from painting its own description or no-data message.
        lic_ivhlc_line_chart.setDescription("");
        lic_ivhlc_line_chart.setNoDataText("");
        lic_ivhlc_line_chart.setNoDataTextDescription("");
    }

    public void setNoDataVisible(boolean visible) {
        if (visible) {
            mNoDataView.setVisibility(VISIBLE);
        } else {
            mNoDataView.setVisibility(GONE);
        }
    }

    public void updateReferenceLines(float highValue, float lowValue) {
        viw_ivhlc_highlight_rect.setVisibility(VISIBLE);
        // The value range maps onto 80 units: with max 100, min 0, high 80 and low 20 the band is
        // 48 units tall. maxValue and minValue must differ for this to be finite.
        float height = (highValue - lowValue) * 80f / (maxValue - minValue);
        int dpHeight = ScreenUtils2.dpToPixels(height);
        //高亮区域
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils2.getScreenWidth() -
                ScreenUtils2.dpToPixels(24f), dpHeight);
        // The top offset is (max - high) scaled the same way plus 10, so 16 + 10 = 26 below the
        // dummy view in the example above. The band width is the screen width less 24, matching
        // the 12 left and 12 right padding set in initViews.
        float top = ScreenUtils2.dpToPixels((maxValue - highValue) * 80f / (maxValue - minValue)) + ScreenUtils2.dpToPixels(10f);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.viw_ivhlc_line_dummy);
        layoutParams.setMargins(0, (int) top, 0, 0);
        viw_ivhlc_highlight_rect.setLayoutParams(layoutParams);
        viw_ivhlc_highlight_rect.setBackgroundColor(0x22ffffff);
        //上下限参考值
        txt_ivhlc_lowest_reference_value.setText("典型下限值(" + NumberFormatUtils.formatFloatTrimmed(lowValue) + ")");
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) txt_ivhlc_highest_reference_value.getLayoutParams();
        // Only the upper label moves, to 16 above the band top; the lower label keeps its existing
        // layout params.
        layoutParams2.setMargins(0, (int) (top - ScreenUtils2.dpToPixels(16f)), 0, 0);
        txt_ivhlc_highest_reference_value.setLayoutParams(layoutParams2);
        txt_ivhlc_highest_reference_value.setText("典型上限值(" + NumberFormatUtils.formatFloatTrimmed(highValue) + ")");
    }

    public VehicleHealthLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(context);
    }

    public VehicleHealthLineChart(Context context) {
        super(context);
        mContext = context;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Attaches the layout to this view, so the findViewById calls below search its children.
        inflate(context, R.layout.item_vehicle_health_line_chart,
                this);
        txt_ivhlc_title = findViewById(R.id.txt_ivhlc_title);
        txt_ivhlc_value = findViewById(R.id.txt_ivhlc_value);
        txt_ivhlc_tag = findViewById(R.id.txt_ivhlc_tag);
        txt_ivhlc_daily_average_unit = findViewById(R.id.txt_ivhlc_daily_average_unit);
        mDailyAverage = findViewById(R.id.txt_ivhlc_daily_average);
        lic_ivhlc_line_chart = findViewById(R.id.lic_ivhlc_line_chart);
        txt_ivhlc_max_value = findViewById(R.id.txt_ivhlc_max_value);
        txt_ivhlc_min_value = findViewById(R.id.txt_ivhlc_min_value);
        txt_ivhlc_highest_reference_value = findViewById(R.id.txt_ivhlc_highest_reference_value);
        txt_ivhlc_lowest_reference_value = findViewById(R.id.txt_ivhlc_lowest_reference_value);
        viw_ivhlc_highlight_rect = findViewById(R.id.viw_ivhlc_highlight_rect);
        mNoDataView = findViewById(R.id.txt_ivhlc_nodata_view);
        setPadding(ScreenUtils2.dpToPixels(12f), ScreenUtils2.dpToPixels(8f), ScreenUtils2.dpToPixels(12f), ScreenUtils2.dpToPixels(24f));
        setBackgroundResource(R.drawable.bg_driving_data_item);
        // Insets the plot area by 12 (through dpToPixels) on the left and right and by a raw 5 on
        // top and bottom.
        lic_ivhlc_line_chart.setViewPortOffsets(ScreenUtils2.dpToPixels(12f), 5f, ScreenUtils2.dpToPixels(12f), 5f);
        clearChartDescription();
    }

    public final void configureChartAxes() {
        clearChartDescription();
        YAxis rYAxis = lic_ivhlc_line_chart.getAxisRight();
        YAxis lYAxis = lic_ivhlc_line_chart.getAxisLeft();
        // startAtZero is off so the range is not stretched to include 0; callers set the bounds
        // explicitly.
        rYAxis.setStartAtZero(false);
        rYAxis.setDrawGridLines(false);
        rYAxis.setDrawAxisLine(false);
        lYAxis.setStartAtZero(false);
        // Both Y axes, the X axis, legend, grid, touch and highlighting are turned off, leaving
        // only the line.
        lYAxis.setEnabled(false);
        rYAxis.setEnabled(false);
        lic_ivhlc_line_chart.setDrawBorders(false);
        lic_ivhlc_line_chart.setTouchEnabled(false);
        lic_ivhlc_line_chart.setDrawGridBackground(false);
        lic_ivhlc_line_chart.setHighlightEnabled(false);
        lic_ivhlc_line_chart.setBackgroundColor(Color.TRANSPARENT);
        lic_ivhlc_line_chart.getLegend().setEnabled(false);
        lic_ivhlc_line_chart.getXAxis().setEnabled(false);
    }

    public void setIndexData(WOCIndexLatest indexLatest) {
        this.indexLatest = indexLatest;
        txt_ivhlc_tag.setText("当前");
        txt_ivhlc_title.setText(indexLatest.name);
        // The average and current value are shown with trailing zeros trimmed; the unit follows
        // only the current value.
        mDailyAverage.setText("30次平均值：" + NumberFormatUtils.trimTrailingZeroes(indexLatest.avgvalue));
        txt_ivhlc_value.setText(NumberFormatUtils.trimTrailingZeroes(indexLatest.nowvalue) + indexLatest.unit);
        txt_ivhlc_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt_ivhlc_max_value.setText(NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatWithScale(indexLatest.maxvalue, 2)));
        txt_ivhlc_min_value.setText(NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatWithScale(indexLatest.minvalue, 2)));
        // These must be set before updateReferenceLines below, which divides by their difference.
        maxValue = indexLatest.maxvalue;
        minValue = indexLatest.minvalue;
        configureChartAxes();
        lic_ivhlc_line_chart.getAxisRight().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisRight().setAxisMaxValue(maxValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMaxValue(maxValue);
        // Status 1 adds the alarm icon to the right of the title; any other status clears it.
        if (indexLatest.status == 1) {
            txt_ivhlc_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.ic_dd_alarm_prompt, 0);
        } else {
            txt_ivhlc_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        updateReferenceLines(indexLatest.maxreferencevalue, indexLatest.minreferencevalue);
        // Plotted last, after the axis range is fixed; setChartValue invalidates the chart itself.
        setChartValue(indexLatest.valueset);
        txt_ivhlc_daily_average_unit.setText("");
    }

    /**
     * 暂未匹配到同类车型
     */
    public void showNoMatchState() {
        // Unlike clearValues, this keeps the last index name as the title and replaces the no-data
        // text with a no-match message at size 13.
        if (indexLatest != null) {
            txt_ivhlc_title.setText(indexLatest.name);
        } else {
            txt_ivhlc_title.setText("");
        }
        mDailyAverage.setText("30次平均值：--");
        txt_ivhlc_value.setText("--");
        txt_ivhlc_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt_ivhlc_max_value.setText("");
        txt_ivhlc_min_value.setText("");
        mNoDataView.setText("暂未匹配到同类车型，车型持续增加中");
        viw_ivhlc_highlight_rect.setVisibility(GONE);
        txt_ivhlc_highest_reference_value.setText("");
        txt_ivhlc_lowest_reference_value.setText("");
        mNoDataView.setTextSize(13f);
        maxValue = 0;
        minValue = 0;
        txt_ivhlc_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt_ivhlc_daily_average_unit.setText("");
        txt_ivhlc_tag.setText("当前");
        lic_ivhlc_line_chart.getAxisRight().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisRight().setAxisMaxValue(maxValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMaxValue(maxValue);
        configureChartAxes();
        setChartValue(null);
    }

    /**
     * Resets the same views as showNoMatchState but blanks the title and leaves the no-data
     * message as it was.
     */
    public void clearValues() {
        txt_ivhlc_title.setText("");
        mDailyAverage.setText("30次平均值：--");
        txt_ivhlc_value.setText("--");
        txt_ivhlc_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt_ivhlc_max_value.setText("");
        txt_ivhlc_min_value.setText("");
        viw_ivhlc_highlight_rect.setVisibility(GONE);
        txt_ivhlc_highest_reference_value.setText("");
        txt_ivhlc_lowest_reference_value.setText("");
        maxValue = 0;
        minValue = 0;
        txt_ivhlc_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txt_ivhlc_daily_average_unit.setText("");
        txt_ivhlc_tag.setText("当前");
        lic_ivhlc_line_chart.getAxisRight().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMinValue(minValue);
        lic_ivhlc_line_chart.getAxisRight().setAxisMaxValue(maxValue);
        lic_ivhlc_line_chart.getAxisLeft().setAxisMaxValue(maxValue);
        configureChartAxes();
        setChartValue(null);
    }
}
