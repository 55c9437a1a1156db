/*
 * Wraps an MPAndroidChart PieChart and a column of colour-keyed labels for the six speed bands.
 * init inflates layout_piechart_analysis into this LinearLayout, configures the chart and loads
 * defaultPercents, so the chart has data from construction. setData and setPercentData both end in
 * updateChart, which rebuilds the label rows and the data set from the shared sliceColors and
 * sliceLabels. setPercentData first converts raw values through NumberFormatUtils and switches the
 * chart to percent values.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;

public class DrivingPieChartView extends LinearLayout {

    /**
     * Index i colours slice i and the swatch of label i, so this array must stay in step with
     * sliceLabels and be at least as long.
     */
    public static final int[] sliceColors = new int[]{
            0xFF7D48DD, 0xFFFEE325,
            0xFF5389F5, 0xFF00DD5E,
            0xFFFF9500, 0xFFFF6F56
    };
    /**
     * A single full slice in the first colour, shown at construction and whenever updateChart gets
     * null or empty input.
     */
    public static final double[] defaultPercents = new double[]{1, 0, 0, 0, 0, 0};
    /**
     * Idle time comes first, then the speed bands in km/h from low to high.
     */
    public static final String[] sliceLabels = new String[]{
                "怠速时间",
                "0-30公里/时",
                "30-60公里/时",
                "60-100公里/时",
                "100-120公里/时",
                "120公里/时以上"
        };

    public Context context;
    /**
     * One LayoutParams object with 6dp margins is shared by every label row.
     */
    public LinearLayout.LayoutParams itemParams;


    public LinearLayout labelLayout;
    public PieChart pieChart;

    public DrivingPieChartView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DrivingPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init(context);
    }

    public final void init(Context context) {
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = ScreenUtils2.dpToPixels(6);
        itemParams.setMargins(margin, margin, margin, margin);
        LayoutInflater.from(context).inflate(R.layout.layout_piechart_analysis, this);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        pieChart = this.findViewById(R.id.chartView);
        labelLayout = this.findViewById(R.id.layout_lables);

        // Several of these settings are set more than once and the last call wins: the hole is
        // drawn and transparent at a 33 percent radius, and touch is off.
        pieChart.setDescription("");
        pieChart.setNoDataText("");
        pieChart.setNoDataTextDescription("");
        pieChart.setDrawSliceText(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setTouchEnabled(false);
        pieChart.setHoleRadius(33F);
        pieChart.setTransparentCircleRadius(33F);
        pieChart.setTouchEnabled(true);
        pieChart.setHighlightEnabled(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setTouchEnabled(false);
        // This animation starts before any data is set; updateChart below starts its own
        // animation.
        pieChart.animateY(1500);

        setData(defaultPercents);
    }

    public final void showLabels(int[] colors, String[] labels) {
        if (labels == null || labels.length <= 0) {
            return;
        }
        // Clearing the old rows keeps repeated updates from stacking labels.
        labelLayout.removeAllViews(); // 调用此方法以清空之前的布局
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(Html.fromHtml(labels[i]));
            item.setTextSize(10);
            item.setTextColor(0xFF2A2A2A);
            item.setLayoutParams(itemParams);
            // Each swatch is a square bitmap of this dimension in pixels, filled with the label's
            // colour and drawn to the left of the text.
            int n = (int) getResources().getDimension(R.dimen.speed_analysis_square_length);
            Bitmap bitmap = Bitmap.createBitmap(n, n, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(colors[i]);
            item.setCompoundDrawablePadding(ScreenUtils2.dpToPixels(6));
            item.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(bitmap), null, null, null);
            labelLayout.addView(item);
        }
    }

    public final void updateChart(double[] entries) {
        if (entries == null || entries.length <= 0) {
            setData(defaultPercents);
            return;
        }
        ArrayList<Entry> entrylist = new ArrayList<Entry>();

        // All six labels are shown, whatever the number of entries.
        showLabels(sliceColors, sliceLabels);
        for (int i = 0; i < entries.length; i++) {
            // Each value becomes an entry whose x index is its position, matching the label at the
            // same index.
            entrylist.add(new Entry((float) entries[i], i));
        }

        PieDataSet pieDataSet = new PieDataSet(entrylist, "");

        // 设置％
        if (pieChart.isUsePercentValuesEnabled()) {
            pieDataSet.setValueFormatter(new PercentFormatter());
        }
        //设置饼图间隔
        pieDataSet.setSliceSpace(0F);
        //设置表明不同饼图的颜色，颜色ID为上面声明的int[]
        pieDataSet.setColors(sliceColors);
        pieDataSet.setValueTextSize(12);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setDrawValues(true);

        PieData data = new PieData(sliceLabels, pieDataSet);
        pieChart.setData(data);

        pieChart.highlightValues(null); // 清空上次设置的高亮数据

        pieChart.animateXY(1500, 1500);
        pieChart.invalidate();
    }

    public void setData(double[] entries) {
        updateChart(entries);
    }

    /**
     * Null or empty input is ignored and the chart stays as it is, unlike setData, which resets to
     * the default. Raw values are converted by NumberFormatUtils before drawing.
     */
    public void setPercentData(double[] value) {
        if (value == null || value.length <= 0) {
            return;
        }

        double[] percentage = NumberFormatUtils.calculatePercentages(value);
        // Nothing here turns the flag off again, so later setData calls also format values as
        // percentages.
        pieChart.setUsePercentValues(true);
        updateChart(percentage);

    }


}
