/*
 * Draws a translucent dark frame around a centred square over the camera preview, then green dots
 * for candidate code points. The decode side feeds points in through addPossibleResultPoint,
 * drawViewfinder clears them, and onDraw paints the current list, all under the view's lock.
 */
package com.zalvodex.lib.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Darkens the preview outside the centred scanning square and marks the points the decoder
 * thinks belong to a code.
 */
public class ViewfinderView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled from any thread and read in onDraw, so every access goes through the synchronized
     * methods.
     */
    public final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
        // postInvalidate is used because points can arrive off the UI thread.
        postInvalidate();
    }

    public synchronized void drawViewfinder() {
        possibleResultPoints.clear();
        // Plain invalidate, so this must run on the UI thread.
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is five eighths of the shorter edge; a 1080 by 1920 view gives side
        // 675, left 202 and top 622.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setColor(Color.argb(96, 0, 0, 0));
        // The four rectangles are the bands above, left of, right of and below the square, which
        // stays undimmed.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setColor(Color.GREEN);
        for (ResultPoint point : possibleResultPoints) {
            // Point coordinates are offset by the square's corner, so they are treated as relative
            // to the square; each dot has a 4-pixel radius.
            canvas.drawCircle(left + point.getX(), top + point.getY(), 4, paint);
        }
    }
}
