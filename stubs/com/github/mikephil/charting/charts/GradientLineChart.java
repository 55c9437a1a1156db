// Stand-in for the chart library's gradient line chart (not served): a line chart as LineChart draws it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class GradientLineChart extends LineChart {

    public GradientLineChart(Context context) {
        super(context);
    }

    public GradientLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
