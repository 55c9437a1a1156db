package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * One kind of cost as a ring: the arc is its share of the total cost, drawn clockwise from the
 * top, with the percentage in the middle. A total of 0 shows an empty ring at 0%.
 */
public class CostRingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float share;

    public CostRingView(Context context) {
        super(context);
    }

    public CostRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCost(float cost, float total) {
        share = total > 0 ? Math.max(0, Math.min(cost / total, 1)) : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawArc(oval, -90, 360 * share, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = String.format(Locale.US, "%d%%", Math.round(share * 100));
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
