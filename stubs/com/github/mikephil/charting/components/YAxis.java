// Stand-in for MPAndroidChart (not served): a y axis and the value range it spans; with no range set it spans the data (from 0 when startAtZero).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    boolean startAtZero = true;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    Float axisMinValue;
    Float axisMaxValue;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        this.drawAxisLine = draw;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** The lowest value shown, given the data's lowest value. */
    public float getAxisMinimum(float dataMin) {
        if (axisMinValue != null) {
            return axisMinValue;
        }
        return startAtZero ? Math.min(0f, dataMin) : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return axisMaxValue != null ? axisMaxValue : dataMax;
    }
}
