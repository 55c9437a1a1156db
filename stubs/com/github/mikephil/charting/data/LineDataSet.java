// Stand-in for MPAndroidChart (not served): the entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Circle, fill and value settings are only stored here; the stub LineChart reads none of them,
 * unlike the library, which draws them.
 */
public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    int color = Color.BLACK;
    int circleColor = Color.BLACK;
    float lineWidth = 1f;
    float circleSize = 4f;
    boolean drawCircleHole = true;
    boolean drawFilled;
    int fillColor = Color.BLACK;
    boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return color;
    }

    public float getLineWidthPx(float density) {
        return lineWidth * density;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setDrawCircleHole(boolean draw) {
        this.drawCircleHole = draw;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }
}
