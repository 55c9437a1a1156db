// Stand-in for MPAndroidChart (not served): the slice labels and the one data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData {

    private final String[] xVals;
    private final PieDataSet dataSet;

    public PieData(String[] xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public String[] getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0;
        for (Entry e : dataSet.getEntries()) {
            sum += e.getVal();
        }
        return sum;
    }
}
