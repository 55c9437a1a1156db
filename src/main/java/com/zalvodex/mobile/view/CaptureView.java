/*
 * Keeps a selection rectangle in view coordinates, draws it with a dot on each corner, and edits
 * it from touch events. onTouchEvent decides on ACTION_DOWN whether the gesture drags a corner,
 * moves the whole rectangle or is declined, and the later events of that gesture follow the choice
 * kept in dragCorner and moving. Callers read the rectangle with getCaptureRect or set it with
 * setCapturePoints; an empty rectangle counts as unset and is replaced by the centred default when
 * read, updated or resized.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A frame laid over a map to pick an area: a rectangle the user moves by dragging inside it and
 * resizes by dragging a corner. Outside the rectangle touches go through to the map below. Until
 * set, the rectangle is the middle half of the view.
 */
public class CaptureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    /**
     * Touch radius around a corner in pixels, 24dp, which also sizes the stroke (one eighth) and
     * the dots (one third); at density 2 it is 48 px, so the stroke is 6 px and the dots 16 px.
     */
    private final int slop;
    private final int minSize;
    /**
     * Corner being dragged, or -1 for none; as cornerX and cornerY read them, 0 is top-left, 1
     * top-right, 2 bottom-right and 3 bottom-left.
     */
    private int dragCorner = -1;
    private boolean moving;
    /**
     * Position of the previous event, so each move applies only the change since then.
     */
    private float lastX;
    private float lastY;

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        slop = Math.round(24 * density);
        minSize = Math.round(48 * density);
    }

    public Rect getCaptureRect() {
        // Before the first layout width and height are 0, so the reset leaves the rectangle empty
        // and an empty copy is returned.
        if (rect.isEmpty()) {
            resetCapture();
        }
        return new Rect(rect);
    }

    /** The rectangle becomes the smallest one holding the four points. */
    public void setCapturePoints(Point p0, Point p1, Point p2, Point p3) {
        rect.set(p0.x, p0.y, p0.x, p0.y);
        rect.union(p1.x, p1.y);
        rect.union(p2.x, p2.y);
        rect.union(p3.x, p3.y);
        invalidate();
    }

    /** Back to the middle half of the view. */
    public void resetCapture() {
        int w = getWidth();
        int h = getHeight();
        // Using w - w / 4 rather than 3 * w / 4 keeps both margins equal under integer division:
        // for w = 10 the rectangle spans 2 to 8.
        rect.set(w / 4, h / 4, w - w / 4, h - h / 4);
        invalidate();
    }

    public void reset() {
        resetCapture();
    }

    /** Redraws the frame, placing it in the middle if it was never set. */
    public void updateCapture() {
        if (rect.isEmpty()) {
            resetCapture();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rect.isEmpty()) {
            resetCapture();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x331E88E5);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(slop / 8f);
        paint.setColor(0xFF1E88E5);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), slop / 3f, paint);
        }
    }

    private int cornerX(int i) {
        return i == 0 || i == 3 ? rect.left : rect.right;
    }

    private int cornerY(int i) {
        return i < 2 ? rect.top : rect.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    // A later matching corner overwrites an earlier one, so when a small rectangle
                    // puts two corners in reach the higher index wins.
                    if (Math.abs(x - cornerX(i)) <= slop && Math.abs(y - cornerY(i)) <= slop) {
                        dragCorner = i;
                    }
                }
                moving = dragCorner < 0 && rect.contains((int) x, (int) y);
                lastX = x;
                lastY = y;
                // Returning false on the press declines the whole gesture, so its later events are
                // not delivered here.
                return dragCorner >= 0 || moving;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(x - lastX);
                int dy = Math.round(y - lastY);
                if (moving) {
                    // The offset is clamped so the rectangle stays inside the view: with left at
                    // 10 and a drag of -30, dx becomes -10 and left ends at 0.
                    dx = Math.max(-rect.left, Math.min(dx, getWidth() - rect.right));
                    dy = Math.max(-rect.top, Math.min(dy, getHeight() - rect.bottom));
                    rect.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    // The finger is clamped to the view, then each dragged edge keeps at least
                    // minSize from the opposite edge, so pulling the top-left corner past the
                    // bottom-right one stops it minSize short.
                    int cx = Math.max(0, Math.min((int) x, getWidth()));
                    int cy = Math.max(0, Math.min((int) y, getHeight()));
                    if (dragCorner == 0 || dragCorner == 3) {
                        rect.left = Math.min(cx, rect.right - minSize);
                    } else {
                        rect.right = Math.max(cx, rect.left + minSize);
                    }
                    if (dragCorner < 2) {
                        rect.top = Math.min(cy, rect.bottom - minSize);
                    } else {
                        rect.bottom = Math.max(cy, rect.top + minSize);
                    }
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the state is cleared, so the up event counts as handled only for a
                // gesture this view took.
                boolean handled = moving || dragCorner >= 0;
                moving = false;
                dragCorner = -1;
                return handled;
            default:
                return moving || dragCorner >= 0;
        }
    }
}
