// Stand-in for MPAndroidChart (not served): draws each data set as a line over its x indices, scaled to the left axis range, inside the view-port offsets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws only each data set's line inside the view-port; unlike MPAndroidChart's LineChart, it
 * draws no axes, grid lines, legend, circles, fills or value labels, however those components and
 * data sets are set.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private String description = "";
    private String noDataText = "";
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /**
     * Empty body, so no border is ever drawn here, unlike the library, which draws a border around
     * the content when this is on.
     */
    public void setDrawBorders(boolean draw) {
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Empty body, so no grid background is ever filled here, unlike the library.
     */
    public void setDrawGridBackground(boolean draw) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = offsetLeft;
        float top = offsetTop;
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        if (data == null || data.getDataSets().isEmpty() || data.getXVals().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dataMin = Math.min(dataMin, e.getVal());
                dataMax = Math.max(dataMax, e.getVal());
            }
        }
        float min = axisLeft.getAxisMinimum(dataMin);
        float max = axisLeft.getAxisMaximum(dataMax);
        float range = max - min == 0 ? 1 : max - min;
        int xCount = Math.max(data.getXVals().size() - 1, 1);
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = left + width * e.getXIndex() / xCount;
                float y = top + height * (1 - (e.getVal() - min) / range);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidthPx(getResources().getDisplayMetrics().density));
            paint.setColor(set.getLineColor());
            canvas.drawPath(path, paint);
        }
        canvas.restore();
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - offsetRight, getHeight() - offsetBottom, paint);
        }
    }
}
