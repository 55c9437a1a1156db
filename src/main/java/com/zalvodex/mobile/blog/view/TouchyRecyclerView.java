/*
 * Wraps RecyclerView's touch handling to call a listener when a finger lifts over empty space,
 * while scrolling and item touches still go through super.
 */
package com.zalvodex.mobile.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that reports a tap that lands on none of its children. */
public class TouchyRecyclerView extends RecyclerView {

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }

    private OnNoChildClickListener mOnNoChildClickListener;

    public TouchyRecyclerView(Context context) {
        super(context);
    }

    public TouchyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNoChildClickListener(OnNoChildClickListener listener) {
        mOnNoChildClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Read before super runs, since super may change the scroll state on this event; a lift
        // that ends a drag or fling is then not taken as a tap.
        boolean wasIdle = getScrollState() == SCROLL_STATE_IDLE;
        boolean handled = super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP && mOnNoChildClickListener != null
                && wasIdle && findChildViewUnder(e.getX(), e.getY()) == null) {
            mOnNoChildClickListener.onNoChildClick();
            // Returning true consumes the lift; super has already handled it for scrolling.
            return true;
        }
        return handled;
    }
}
