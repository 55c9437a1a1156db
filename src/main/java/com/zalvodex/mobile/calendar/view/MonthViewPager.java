/*
 * The adapter builds one MonthView per pager position, where position p is the month
 * first.plus(p), and caches it in pages by position. Every page reads its festivals and events
 * through provider and reports taps to pageSelection, which stores the single selection, calls
 * reset on the other cached pages and forwards the change. A page change listener turns ViewPager
 * positions into month change and drag callbacks. setMonthRange rebuilds all pages, while
 * setDayEvents and setFestivals only redraw the cached ones.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of MonthView, one per month of a range. Keeps one selected day across pages and tells the
 * month and selection listeners; between beginUpdate and endUpdate the listeners hear nothing, and
 * endUpdate tells the selection the update made.
 */
public class MonthViewPager extends ViewPager {

    public interface MonthChangeListener {
        void onMonthChanged(MonthViewPager pager, MonthView oldMine, MonthView newMine, MonthView newSide,
                            CalendarMonth currentMonth, CalendarMonth otherMonth);
    }

    public interface DragListener {
        void onDragging(MonthView monthView, int childPosition, int pixel);
    }

    /**
     * Month at position 0; getCount and every conversion from position to month count from it.
     */
    private CalendarMonth first = new CalendarMonth(2010, 1);
    private CalendarMonth last = new CalendarMonth();
    private final List<MonthChangeListener> monthListeners = new ArrayList<>();
    private MonthView.OnSelectionChangeListener selectionListener;
    private DragListener dragListener;
    private CalendarDay selection;
    private Map<CalendarDay, DayEventBean> dayEvents = new HashMap<>();
    private Map<CalendarDay, DayFestivalBean> festivals = new HashMap<>();
    /**
     * Pages by position: makePage adds, destroyItem removes and setMonthRange clears, so a lookup
     * returns null for a position with no page.
     */
    private final Map<Integer, MonthView> pages = new HashMap<>();
    /**
     * True between beginUpdate and endUpdate; the selection is still recorded then, and only the
     * listener calls are held back.
     */
    private boolean updating;
    private CalendarDay selectionBeforeUpdate;
    /**
     * Position from the last onPageSelected, read there to find the old page and the scroll
     * direction.
     */
    private int shownPosition;

    /**
     * Looks the maps up at draw time, so a map replaced by setDayEvents or setFestivals reaches
     * every page without handing it to them.
     */
    private final MonthView.DayDataProvider provider = new MonthView.DayDataProvider() {
        @Override
        public DayFestivalBean getDayFestival(CalendarDay calendarDay) {
            return festivals.get(calendarDay);
        }

        @Override
        public DayEventBean getDayEvent(CalendarDay calendarDay) {
            return dayEvents.get(calendarDay);
        }
    };

    private final MonthView.OnSelectionChangeListener pageSelection = new MonthView.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(MonthView monthView, CalendarDay now, CalendarDay lastDay, boolean fromUser) {
            CalendarDay previous = selection;
            selection = now;
            // monthView is null when setSelection had no page to use, and then every cached page
            // is reset.
            for (MonthView page : pages.values()) {
                if (page != monthView) {
                    page.reset();
                }
            }
            if (!updating && selectionListener != null) {
                // previous is the pager's own last selection, which may sit on another page, so
                // lastDay from the page is not passed on.
                selectionListener.onSelectionChanged(monthView, now, previous, fromUser);
            }
        }
    };

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (dragListener != null && pages.get(position) != null) {
                    dragListener.onDragging(pages.get(position), position, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                MonthView old = pages.get(shownPosition);
                // The neighbour in the direction of travel: moving from 5 to 6 gives side 7, from
                // 5 to 4 gives 3; its page may be null and its month may lie outside the range,
                // such as first.plus(-1) at position 0.
                int side = position > shownPosition ? position + 1 : position - 1;
                shownPosition = position;
                if (!updating) {
                    for (MonthChangeListener listener : monthListeners) {
                        listener.onMonthChanged(MonthViewPager.this, old, pages.get(position), pages.get(side),
                                first.plus(position), first.plus(side));
                    }
                }
            }
        });
    }

    public void setMonthRange(CalendarMonth first, CalendarMonth last) {
        // Read before first changes, so the same month stays shown under the new range, clamped by
        // setCurrentMonth if it now falls outside.
        CalendarMonth current = getCurrentMonth();
        this.first = first;
        this.last = last;
        // Clearing the cache together with POSITION_NONE in getItemPosition makes the adapter
        // rebuild every page for its new month.
        pages.clear();
        getAdapter().notifyDataSetChanged();
        setCurrentMonth(current);
    }

    public CalendarMonth getCurrentMonth() {
        return first.plus(getCurrentItem());
    }

    public void setCurrentMonth(CalendarMonth month) {
        // Clamps to the range's positions: with first January 2010 and last December 2010, March
        // 2011 gives min(14, 11) = 11, and any month before first gives 0.
        int position = Math.max(0, Math.min(first.monthsTo(month), first.monthsTo(last)));
        setCurrentItem(position, false);
    }

    public void addOnMonthChangeListener(MonthChangeListener listener) {
        monthListeners.add(listener);
    }

    public void setOnSelectionChangeListener(MonthView.OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    public void setOnDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /** Selects the day on its month's page (the page is shown first). */
    public void setSelection(CalendarDay day) {
        setCurrentMonth(day.getCalendarMonth());
        MonthView page = pages.get(getCurrentItem());
        if (page != null) {
            page.setSelection(day, false);
        } else {
            // No page for that month exists yet, such as before the first layout, so the day is
            // stored through pageSelection with a null page and makePage applies it when the page
            // is built.
            pageSelection.onSelectionChanged(null, day, selection, false);
        }
    }

    /** The shown month's page; before the pager's first layout (no page made yet) it is made here and used when the pager adds it. */
    public MonthView getCurrentChild() {
        MonthView page = pages.get(getCurrentItem());
        return page != null ? page : ((MonthAdapter) getAdapter()).makePage(getCurrentItem());
    }

    public void beginUpdate() {
        updating = true;
        // A second beginUpdate before endUpdate replaces this saved value with the current
        // selection.
        selectionBeforeUpdate = selection;
    }

    /** Ends an update: a selection it moved is told now, once, as not made by the user. */
    public void endUpdate() {
        updating = false;
        // Fires only if the update left a non-null selection that differs from the saved one;
        // month changes made during the update are not replayed.
        if (selectionListener != null && selection != null && !selection.equals(selectionBeforeUpdate)) {
            selectionListener.onSelectionChanged(getCurrentChild(), selection, selectionBeforeUpdate, false);
        }
    }

    public void setDayEvents(Map<CalendarDay, DayEventBean> dayEvents) {
        this.dayEvents = dayEvents;
        invalidatePages();
    }

    public void setFestivals(Map<CalendarDay, DayFestivalBean> festivals) {
        this.festivals = festivals;
        invalidatePages();
    }

    public void showPreviousMonth() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void showNextMonth() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    private void invalidatePages() {
        for (MonthView page : pages.values()) {
            page.invalidate();
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return first.monthsTo(last) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A cached page is reused only while it has no parent, since a View can sit in just
            // one parent; otherwise a new page replaces it in the cache.
            MonthView page = pages.get(position) != null && pages.get(position).getParent() == null ? pages.get(position) : makePage(position);
            container.addView(page);
            return page;
        }

        MonthView makePage(int position) {
            MonthView page = new MonthView(getContext());
            page.setYearAndMonth(first.plus(position));
            page.setOnGetMonthDayData(provider);
            if (selection != null && selection.getCalendarMonth().equals(first.plus(position))) {
                page.setSelection(selection, false);
            }
            // Set after the stored selection is applied, so building a page never calls
            // pageSelection.
            page.setOnSelectionChangeListener(pageSelection);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(position);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page.
            return POSITION_NONE;
        }
    }
}
