/*
 * Shows the months as a vertical list driven by ScrollerMonthAdapter, forwarding data, range and
 * click-listener setters to it. While scrolling, it picks the first visible item whose title is on
 * screen, records its position and year, and notifies the click listener and any month change
 * listeners. Scroll-state changes and scrollToMonth tell ScrollChangeListeners whether the list
 * sits at its top. setYearRange must come before scrollToMonth, since positions are computed from
 * the start year.
 */
package com.zalvodex.mobile.calendar.view.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.calendar.view.MonthView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc   : 滚动月视图列表
 */

public class ScrollerMonthView extends RecyclerView {

    public static final String TAG = ScrollerMonthView.class.getSimpleName();

    public Context context;

    public ScrollerMonthAdapter adapter;

    public OnScrollListener scrollListener;

    /**
     * Position of the month last found on screen while scrolling, or last requested by
     * scrollToMonth, even a negative one.
     */
    public int currPosition;

    /**
     * Year of the month last reported to month change listeners; it changes only once such a
     * listener has been added.
     */
    public int year;

    public List<OnMonthChangeListener> monthChangeListeners;

    public void addOnMonthChangeListener(OnMonthChangeListener listener) {
        if (monthChangeListeners == null) {
            monthChangeListeners = new ArrayList<>();
        }
        monthChangeListeners.add(listener);
    }

    public List<ScrollChangeListener> scrollChangeListeners;

    public void addOnMyScrollChangeListener(ScrollChangeListener listener) {
        if (scrollChangeListeners == null) {
            scrollChangeListeners = new ArrayList<>();
        }
        scrollChangeListeners.add(listener);
    }

    public ScrollerMonthView(Context context) {
        this(context, null);
    }

    public ScrollerMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init sets the layout manager and scroll listener first; the adapter is then built and
     * attached.
     */
    public ScrollerMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthView);

        adapter = new ScrollerMonthAdapter(getContext(), a);

        setAdapter(adapter);
    }

    @Override
    public ScrollerMonthAdapter getAdapter() {
        return adapter;
    }

    public void init(Context context) {
        this.context = context;

        // 主要控制的属性
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutManager(new LinearLayoutManager(context));

        scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Walks visible positions from first to last and stops at the first whose holder
                // exists and whose title has some on-screen area. For example, if the top item's
                // title has scrolled off, the next item becomes current.
                int firVisibleItemPos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItemPos = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int curVisibleItemPos = firVisibleItemPos;

                while (curVisibleItemPos <= lastVisibleItemPos) {

                    ScrollerMonthAdapter.ViewHolder holder = (ScrollerMonthAdapter.ViewHolder) findViewHolderForLayoutPosition(curVisibleItemPos);
                    Rect rect = new Rect();
                    if (holder == null || !holder.titleView.getGlobalVisibleRect(rect)) {
                        curVisibleItemPos++;
                        continue;
                    }

                    MonthView view = holder.monthView;

                    currPosition = curVisibleItemPos;
                    // Called without a null check, so setViewClickListener must have run before
                    // the list scrolls.
                    adapter.getClickListener().onMonthSelected(view);

                    if (view != null && monthChangeListeners != null) {

                        ScrollerMonthView.this.year = view.getYear();
                        for (OnMonthChangeListener listener : monthChangeListeners) {
                            if (listener != null)
                                listener.onMonthChanged(view);
                        }
                    }

                    break;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollChangeListeners != null && scrollChangeListeners.size() > 0) {
                    for (ScrollChangeListener listener : scrollChangeListeners) {
                        if (listener != null) {
                            // onScrollTop fires only when scrolling stops at the very top; any
                            // other state change, including stopping mid-list, sends onScrolling.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                                listener.onScrollTop();
                            } else {
                                listener.onScrolling();
                            }
                        }
                    }
                }
            }
        };

        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    public void setDayFestivals(Map<CalendarDay, DayFestivalBean> dayFestivals) {
        if (adapter != null)
            adapter.setDayFestivals(dayFestivals);
    }

    public void setDayEvents(Map<CalendarDay, DayEventBean> dayEvents) {
        if (adapter != null)
            adapter.setDayEvents(dayEvents);
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public int getYear() {
        return year;
    }

    public void setMonthEvents(Map<CalendarMonth, MonthEventBean> monthEvents) {
        if (adapter != null)
            adapter.setMonthEvents(monthEvents);
    }

    /**
     * Month is one-based, and the position uses the adapter's mapping with startOffset 0: start
     * year 2020 and March 2021 give (2021 - 2020) * 12 + 2 = 14. Nothing happens until a year
     * range is set.
     */
    public void scrollToMonth(int year, int month) {
        if (adapter != null) {
            if (adapter.getYearRange() != null) {
                final int position = (year - adapter.getYearRange().getStartYear()) * 12 + (month - 1);
                currPosition = position;

                // A month before the start year gives a negative position, which is stored in
                // currPosition but not scrolled to.
                if (position >= 0) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    ((LinearLayoutManager) getLayoutManager()).setStackFromEnd(true);

                    if (scrollChangeListeners != null && scrollChangeListeners.size() > 0) {
                        for (ScrollChangeListener listener : scrollChangeListeners) {
                            if (listener != null) {
                                // Position 0 reports top and any other target reports scrolling,
                                // sent right away rather than when the scroll settles.
                                if (position == 0) {
                                    listener.onScrollTop();
                                } else {
                                    listener.onScrolling();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards to the adapter, which does not refresh the list on its own.
     */
    public void setYearRange(int startYear, int endYear, int month) {
        if (adapter != null) {
            adapter.updateYearRange(startYear, endYear, month);
        }
    }

    public void setViewClickListener(ScrollerMonthViewClickListener viewClickListener) {
        if (adapter != null) {
            adapter.setClickListener(viewClickListener);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(MonthView monthView);
    }

    /**
     * Called both on scroll-state changes and from scrollToMonth.
     */
    public interface ScrollChangeListener {
        void onScrollTop();

        void onScrolling();
    }
}
