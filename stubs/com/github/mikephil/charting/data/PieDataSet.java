// Stand-in for MPAndroidChart (not served): the slices of a pie and how their values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    private final String label;
    int[] colors = {Color.GRAY};
    float sliceSpace;
    float valueTextSize = 12f;
    int valueTextColor = Color.BLACK;
    boolean drawValues = true;
    PercentFormatter valueFormatter;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Stored only: the stub PieChart draws no gap between slices, unlike the library.
     */
    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public float getValueTextSizePx(float density) {
        return valueTextSize * density;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    /** The text drawn for a value: through the formatter when one is set. */
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
