/*
 * attachScrollViews has to run before a switch: with no source view the end is reported at once,
 * and with no target nothing fades in. transit fades the target in and the source out together
 * over DURATION, and reports the end only when the source's fade finishes, after hiding it and
 * restoring its alpha.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvodex.mobile.calendar.view.month.ScrollerMonthView;
import com.zalvodex.mobile.calendar.view.year.ScrollerYearView;

/**
 * Holds the scrolling year and month calendars and switches between them, fading one out and the
 * other in, and tells its listener when a switch starts and ends.
 */
public class YearMonthTransitRootView extends FrameLayout {

    public interface TransitListener {
        void onTransitStart(TransitState state, YearView reusedYearView, MonthView reusedMonthView);

        void onTransitEnd(TransitState state, YearView reusedYearView, MonthView reusedMonthView);

        void onTransitProgress(TransitState state, YearView reusedYearView, MonthView reusedMonthView);

        void onTransitCancel(TransitState state, YearView reusedYearView, MonthView reusedMonthView);
    }

    /**
     * Fade length in milliseconds, used for both views.
     */
    private static final long DURATION = 250;

    private ScrollerYearView yearScroller;
    private ScrollerMonthView monthScroller;
    private TransitListener transitListener;

    public YearMonthTransitRootView(Context context) {
        super(context);
    }

    public YearMonthTransitRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachScrollViews(ScrollerYearView yearScroller, ScrollerMonthView monthScroller) {
        this.yearScroller = yearScroller;
        this.monthScroller = monthScroller;
    }

    public void setOnTransitListener(TransitListener listener) {
        this.transitListener = listener;
    }

    public void transitToMonth(int year, int month) {
        transit(TransitState.YEAR_TO_MONTH, yearScroller, monthScroller);
    }

    public void transitToYear() {
        transit(TransitState.MONTH_TO_YEAR, monthScroller, yearScroller);
    }

    private void transit(final TransitState state, final View from, final View to) {
        // Taken once before the fades, so start and end report the same year view; both callbacks
        // get null for the month view.
        final YearView yearView = yearScroller != null ? yearScroller.getCurrentChild() : null;
        if (transitListener != null) {
            transitListener.onTransitStart(state, yearView, null);
        }
        if (to != null) {
            // Alpha goes to 0 before the view is shown, so it never appears at full opacity before
            // the fade.
            to.setAlpha(0f);
            to.setVisibility(VISIBLE);
            to.animate().alpha(1f).setDuration(DURATION).start();
        }
        if (from == null) {
            if (transitListener != null) {
                transitListener.onTransitEnd(state, yearView, null);
            }
            return;
        }
        from.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(GONE);
                // The hidden view gets its alpha back, so showing it again later does not leave it
                // invisible.
                from.setAlpha(1f);
                if (transitListener != null) {
                    transitListener.onTransitEnd(state, yearView, null);
                }
            }
        }).start();
    }
}
