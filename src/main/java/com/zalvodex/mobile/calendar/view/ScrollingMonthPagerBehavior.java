/*
 * Places a dependent view directly below a MonthViewPager and moves both with vertical nested
 * scrolls, with the view ranging from 0 (month position) down to a negative collapsed offset (week
 * position). The pager found in layoutDependsOn is shared by every other method. When a scroll
 * starts, running settles are aborted and, if pager.M() is false, both views are moved to their
 * collapsed translations. When a scroll stops, two Scrollers drive the view and the pager to one
 * end, stepped by a SettleRunnable that the handler re-posts. At the end weekMode is recomputed
 * and the listener is told about any change.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class ScrollingMonthPagerBehavior extends CoordinatorLayout.Behavior<View> {

    private MonthViewPager pager;
    /**
     * A Handler built with no Looper posts its runnables to the thread that constructed this
     * behavior.
     */
    private Handler handler = new Handler();
    /**
     * True after the last settle ended at the collapsed offset. It changes the collapse threshold
     * used in onStopNestedScroll.
     */
    private boolean weekMode = false;


    public ScrollingMonthPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewScroller = new Scroller(context);
        pagerScroller = new Scroller(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean dep = dependency instanceof MonthViewPager;
        if (dep) {
            // Every other method dereferences pager, so they rely on this call having found a
            // MonthViewPager first.
            pager = (MonthViewPager) dependency;
        }
        return dep;
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // getBottom is the pager's layout edge and ignores its translation, so the child's layout
        // stays fixed and only translations move it.
        int top = pager.getBottom();
        child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return true;
    }


    private Scroller viewScroller;
    private Scroller pagerScroller;

    private int computeCollapsedOffset() {
        // Example: 600 in month mode and 100 in week mode give -500.
        return -(pager.getShouldHeightInMonthMode() - pager.getShouldHeightInWeekMode());
    }

    /**
     * Example: distance 250 of 500 gives 300 ms.
     */
    private int computeSettleDuration(int distance, int maxDistance) {
        // scales the maximum duration by the share of the full distance still to travel
        return (int) (MAX_SETTLE_DURATION * ((float) distance / (float) maxDistance));
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Same clamping as the pager's own behavior, but the lower bound is the collapsed offset.
        float newMonth = ViewCompat.getTranslationY(child) - dyUnconsumed;
        if (newMonth > 0) {
            newMonth = 0;
        } else {
            float maxWeek = computeCollapsedOffset();
            if (newMonth < maxWeek) {
                newMonth = maxWeek;
            }
        }
        ViewCompat.setTranslationY(child, newMonth);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }
        // After an abort, computeScrollOffset returns false, so any SettleRunnable still posted
        // stops re-posting on its next run.
        viewScroller.abortAnimation();
        pagerScroller.abortAnimation();
        // Deferred so the change runs after this callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!pager.M()) {
                    int deltaX = -pager.getMaximumScrollRange();
                    pager.W();
                    ViewCompat.setTranslationY(pager, deltaX);
                    ViewCompat.setTranslationY(child, computeCollapsedOffset());
                }

            }
        });
        // Always true at this point, because the non-vertical case returned above.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        int threshold = computeCollapsedOffset();
        float currentTranslationY = ViewCompat.getTranslationY(child);
        int monthPagerTranslationY = -pager.getMaximumScrollRange();
        float currentPagerTranslationY = ViewCompat.getTranslationY(pager);
        int pagerDelta = 0;
        // A child in month mode collapses once it passes a third of the offset, and one in week
        // mode collapses past two thirds. With an offset of -300, month mode collapses below -100
        // and week mode below -200.
        if ((!weekMode && currentTranslationY < threshold / 3) || (weekMode && currentTranslationY < threshold * 2 / 3)) {
            //settle into the collapsed (week) position
            pagerDelta = (int) (monthPagerTranslationY - currentPagerTranslationY);
            // threshold now holds the child's remaining distance. Example: -300 - (-120) = -180.
            threshold = (int) (threshold - currentTranslationY);
        } else {
            // Expanding sends both views back to 0.
            threshold = (int) -currentTranslationY;
            pagerDelta = (int) -currentPagerTranslationY;
        }
        // The duration comes from the child's distance, and the pager gets the same duration so
        // both finish together.
        int duration = computeSettleDuration(Math.abs(threshold), Math.abs(computeCollapsedOffset()));
        viewScroller.startScroll(0, (int) currentTranslationY, 0, threshold, duration);
        pagerScroller.startScroll(0, (int) currentPagerTranslationY, 0, pagerDelta, duration);

        handler.post(new ScrollingMonthPagerBehavior.SettleRunnable(child));
    }

    private class SettleRunnable implements Runnable {

        private View target;

        SettleRunnable(View target) {
            this.target = target;
        }

        @Override
        public void run() {
            boolean keepingOn = false;
            // Each run advances both scrollers and applies their current Y. It posts itself again
            // while either one is still moving.
            if (viewScroller.computeScrollOffset()) {
                keepingOn = true;
                ViewCompat.setTranslationY(target, viewScroller.getCurrY());
            }
            if (pagerScroller.computeScrollOffset()) {
                keepingOn = true;
                ViewCompat.setTranslationY(pager, pagerScroller.getCurrY());
            }
            if (keepingOn) {
                handler.post(this);
            } else {
                boolean lastState = weekMode;
                // Week mode holds only if the child landed exactly on the collapsed offset. A
                // settle aborted midway leaves it false.
                weekMode = ViewCompat.getTranslationY(target) == computeCollapsedOffset();
                if (weekMode) {
                    // After pager.Y(), both translations return to 0.
                    pager.Y();
                    ViewCompat.setTranslationY(pager, 0);
                    ViewCompat.setTranslationY(target, 0);
                }
                // Listeners are told only when the mode actually changes, and a null listener is
                // skipped.
                if (weekMode != lastState) {
                    if (weekMode) {
                        if (stateListener != null) {
                            stateListener.onWeekMode();
                        }
                    } else {
                        if (stateListener != null) {
                            stateListener.onMonthMode();
                        }
                    }
                }
            }
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangeListener {
        void onMonthMode();

        void onWeekMode();
    }

    private OnStateChangeListener stateListener;
    /**
     * In milliseconds, as Scroller durations are.
     */
    private static final int MAX_SETTLE_DURATION = 600;
}
