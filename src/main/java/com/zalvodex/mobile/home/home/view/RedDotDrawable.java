/*
 * draw paints the wrapped drawable first and the dot after it, so the dot is never covered.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * Draws the wrapped icon with a small red dot at its top-right corner while setShowDot(true).
 */
public class RedDotDrawable extends DrawableWrapper {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean showDot;

    public RedDotDrawable(Context context, Drawable drawable) {
        super(drawable);
        paint.setColor(Color.RED);
        // 4 dp in pixels: density 2 gives a radius of 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        // invalidateSelf asks the drawable's callback, normally its view, to redraw so the change
        // shows.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showDot) {
            Rect bounds = getBounds();
            // Insetting the centre by the radius from the top and right edges keeps the dot inside
            // the bounds: right 48 and radius 8 give centre x 40, spanning 32 to 48.
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, paint);
        }
    }
}
