/*
 * A ViewPager that ignores all swipe gestures unless setScrollable(true) has been called, and
 * keeps up to three pages on each side of the current one alive.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping is off from construction.
     */
    private boolean scrollable = false;

    public CustomScrollViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(3);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(3);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false without calling super means the pager neither intercepts nor consumes
        // touches, so children receive them and pages change only through code.
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
