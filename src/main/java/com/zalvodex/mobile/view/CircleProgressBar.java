/*
 * Keeps a progress count and a maximum and draws a grey track ring, an arc of progress/max of a
 * full turn, and the number in the centre. Both setters clamp progress and invalidate.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by progress out of max, with the progress value in the
 * middle. Progress is kept within 0..max.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamping on a new max keeps progress in range: progress 80 with a new max of 50
        // becomes 50.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off the radius because the stroke is centred on the oval and
        // would otherwise be cut at the view edge.
        float radius = size / 2 - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFEEEEEE);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFE64A19);
        if (max > 0) {
            // A max of 0 or less draws no arc and so never divides by zero; progress 25 of 100
            // sweeps 90 degrees starting at -90, the top.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(progress), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
