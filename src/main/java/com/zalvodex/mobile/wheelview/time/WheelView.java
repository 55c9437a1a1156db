/*
 * The selected index lives in currentItem and changes only through setCurrentItem, which wraps or
 * clamps it and tells the changing listeners. During a drag, onTouchEvent only shifts the drawing
 * by dragOffset. On release it turns the distance into whole item steps and hands them to
 * setCurrentItem. Row height is the view's height divided by five, so drawing and the step count
 * use the same unit.
 */
package com.zalvodex.mobile.wheelview.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheel.NumericWheelAdapter;
import wheel.OnWheelChangedListener;

/**
 * A vertical wheel of five visible rows; the middle row is the current item, drawn bold with the
 * label after it. Dragging turns the wheel, and on release it settles on the nearest item. A
 * cyclic wheel runs on past its ends, otherwise it stops at the first and last item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /** Text size in pixels. */
    public int textSize;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finger y at ACTION_DOWN; each move and the release are measured from it.
     */
    private float downY;
    /**
     * Pixels the drawn rows are shifted during a drag; it is reset to zero on release or cancel.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (context.getResources().getDisplayMetrics().density * 18);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter list moves the current item onto its last one.
        int count = adapter.getItemsCount();
        // With an empty adapter this asks for -1, which setCurrentItem ignores, so currentItem
        // keeps its old value.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Does nothing while there is no adapter or no items. Listeners are told only when the index
     * really changes, and they get the old and new index.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            // Otherwise the index is clamped to 0..count-1.
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        // Before layout the height is 0, so the row height falls back to twice textSize.
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for ten text heights by four text widths; at density 2, textSize is 36, giving 360
        // by 144 px.
        int height = resolveSize(textSize * 2 * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(textSize * 4, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        // The centre row follows the finger while dragging.
        float centerY = getHeight() / 2f + dragOffset;
        paint.setTextSize(textSize);
        // Runs from -3 to 3, one row past each edge of the five visible ones, so rows sliding in
        // during a drag are already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            boolean current = i == 0;
            if (current && label != null) {
                text = text + label;
            }
            paint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setColor(current ? 0xFF333333 : 0xFFAAAAAA);
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle
            // instead of putting the baseline there.
            float baseline = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Without an adapter, touches are not consumed and go on to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Upward drags give positive steps. With 72 px rows, 100 px up gives round(1.39) =
                // 1 step to the next item, while 30 px down gives round(-0.42) = 0, so the wheel
                // snaps back. Cancel settles the same way.
                int steps = Math.round(-(event.getY() - downY) / itemHeight());
                dragOffset = 0;
                setCurrentItem(currentItem + steps);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
