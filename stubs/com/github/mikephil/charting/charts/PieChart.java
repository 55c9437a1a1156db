// Stand-in for MPAndroidChart (not served): draws the data set's slices as arcs from the rotation angle, each sized by its share of the sum, with an optional hole and the slice values; values are shown as percentages of the sum when percent values are on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws only the slices, the hole and the values; unlike the library, it draws no legend, no
 * center text and no space between slices.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private String noDataText = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
    }

    /**
     * Empty body, so slice labels are never drawn here, unlike the library, which draws each
     * slice's x label when this is on.
     */
    public void setDrawSliceText(boolean draw) {
    }

    public void setDrawCenterText(boolean draw) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean transparent) {
        this.holeTransparent = transparent;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * Empty body, so the transparent circle around the hole is never drawn here, unlike the
     * library.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void highlightValues(Object highlights) {
    }

    /**
     * No animation in this stub: it only asks for a redraw at once, unlike the library, which
     * animates the values in over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int xDurationMillis, int yDurationMillis) {
        invalidate();
    }

    /** The sweep in degrees of each slice, in entry order. */
    public float[] getSliceAngles() {
        List<Entry> entries = data.getDataSet().getEntries();
        float sum = data.getYValueSum();
        float[] angles = new float[entries.size()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum > 0 ? 360f * entries.get(i).getVal() / sum : 0;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        float[] angles = getSliceAngles();
        float start = rotationAngle;
        float sum = data.getYValueSum();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, angles[i], true, paint);
            start += angles[i];
        }
        if (drawHole) {
            paint.setColor(holeTransparent ? Color.TRANSPARENT : Color.WHITE);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2 * holeRadius / 100f, paint);
        }
        start = rotationAngle;
        paint.setTextSize(set.getValueTextSizePx(getResources().getDisplayMetrics().density));
        paint.setColor(set.getValueTextColor());
        for (int i = 0; i < angles.length; i++) {
            if (set.isDrawValues() && angles[i] > 0) {
                double mid = Math.toRadians(start + angles[i] / 2);
                float r = size * 0.35f;
                float value = set.getEntries().get(i).getVal();
                String text = set.formatValue(usePercentValues && sum > 0 ? value / sum * 100f : value);
                canvas.drawText(text, (float) (oval.centerX() + r * Math.cos(mid)),
                        (float) (oval.centerY() + r * Math.sin(mid)), paint);
            }
            start += angles[i];
        }
    }
}
