/*
 * Draws a two-thumb range selector and turns touches into the selected values. Values and pixels
 * convert through valueToX and xToValue. These keep a thumbWidth margin at each end, so thumbs
 * drawn just outside the range still fit in the view. A press picks the nearer thumb, a move drags
 * it through the clamping setters, and release clears it. The setters keep the selection within
 * the absolute bounds and at least minCutTime wide.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over [absoluteMin, absoluteMax] (milliseconds of a video): the selected
 * range is at least minCutTime long. The listener hears each press, drag (when notifyWhileDragging)
 * and release with the thumb that moved.
 */
public class RangeSeekBar extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressThumb);
    }

    public final long absoluteMin;
    public final long absoluteMax;
    public long selectedMin;
    public long selectedMax;
    /**
     * Used only when a setter clamps; changing it does not reclamp the current selection.
     */
    public long minCutTime;
    public boolean notifyWhileDragging;
    public Thumb pressedThumb;
    public OnRangeSeekBarChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve density-independent pixels, e.g. 36 px at density 3.
     */
    public final float thumbWidth;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.selectedMin = absoluteMin;
        this.selectedMax = absoluteMax;
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(long value) {
        // Keeps the min thumb at least minCutTime below max and not under absoluteMin: with max
        // 8000 and minCutTime 3000, asking for 6000 gives 5000.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Mirror of the min setter: max stays at least minCutTime above min and not over
        // absoluteMax.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
        invalidate();
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public float valueToX(long value) {
        float usable = getWidth() - 2 * thumbWidth;
        // Maps the value range onto the width less both thumbs, e.g. width 1000, thumb 36, range
        // 0..10000: value 5000 gives 36 + 928 * 0.5 = 500; equal bounds put every value at the
        // left margin.
        return thumbWidth + (absoluteMax == absoluteMin ? 0 : usable * (value - absoluteMin) / (absoluteMax - absoluteMin));
    }

    public long xToValue(float x) {
        float usable = getWidth() - 2 * thumbWidth;
        if (usable <= 0) {
            return absoluteMin;
        }
        // Clamps so touches in the margins or beyond the view give absoluteMin or absoluteMax.
        float ratio = Math.max(0f, Math.min(1f, (x - thumbWidth) / usable));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // The press takes the thumb nearer to the finger; on a tie, such as both thumbs at one
            // spot, MIN wins.
            pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
        }
        // A gesture that started without ACTION_DOWN reaching here has no thumb, so the view
        // declines it.
        if (pressedThumb == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (pressedThumb == Thumb.MIN) {
                setSelectedMinValue(xToValue(x));
            } else {
                setSelectedMaxValue(xToValue(x));
            }
        }
        // Kept before release clears pressedThumb, so the listener still learns which thumb was
        // let go.
        Thumb thumb = pressedThumb;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedThumb = null;
        }
        // Down, up and cancel always notify; moves notify only when notifyWhileDragging is set.
        if (listener != null && (action != MotionEvent.ACTION_MOVE || notifyWhileDragging)) {
            listener.onRangeChanged(this, selectedMin, selectedMax, action, thumb == Thumb.MIN, thumb);
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float top = 0;
        float bottom = getHeight();
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        // Translucent black shades the parts outside the selection.
        paint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, getWidth(), bottom, paint);
        paint.setColor(Color.WHITE);
        // Each thumb sits just outside its end of the selection, in the margin valueToX leaves.
        canvas.drawRect(left - thumbWidth, top, left, bottom, paint);
        canvas.drawRect(right, top, right + thumbWidth, bottom, paint);
    }
}
