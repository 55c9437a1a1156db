/*
 * Ties a MonthViewPager's vertical translation to vertical nested scrolls in a CoordinatorLayout,
 * moving it by the unconsumed scroll distance and clamping it between zero and minus the pager's
 * maximum scroll range.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class MonthBehavior extends CoordinatorLayout.Behavior<MonthViewPager> {

    public MonthBehavior() {
    }

    public MonthBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, MonthViewPager child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Only scrolls that include the vertical axis are accepted, so horizontal-only gestures
        // never reach onNestedScroll.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, MonthViewPager child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        // Only the distance the scrolling child left unconsumed moves the pager.
        scrollPagerBy(child, dyUnconsumed);

    }

    public final void scrollPagerBy(MonthViewPager pager, int delta) {
        // A positive delta lowers the translation. Example: translation -50 and delta 30 give -80;
        // with a range of 60 it is clamped to -60.
        float newWeek = ViewCompat.getTranslationY(pager) - delta;
        if (newWeek > 0) {
            newWeek = 0;
        } else {
            float maxWeek = -pager.getMaximumScrollRange();
            if (newWeek < maxWeek) {
                newWeek = maxWeek;
            }
        }
        ViewCompat.setTranslationY(pager, newWeek);
    }
}
