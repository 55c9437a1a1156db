/*
 * Robolectric tests for ScrollerMonthAdapter, built with the app context and no listener. bind()
 * creates and binds holders by hand, without a RecyclerView. One test sets a year range and month
 * totals and reads a page's labels; the other sets day events and checks which days get a decor.
 */
package com.zalvodex.mobile.calendar.view.month;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.TripEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The scrolling month calendar: one page per month of the year range, its totals and trip days. */
@RunWith(RobolectricTestRunner.class)
public class ScrollerMonthAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ScrollerMonthAdapter.ViewHolder bind(ScrollerMonthAdapter adapter, int position) {
        // View type 0 and a bare LinearLayout parent; no RecyclerView is needed to exercise create
        // and bind.
        ScrollerMonthAdapter.ViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void pagesCoverTheRangeAndShowTheMonthsTotals() {
        ScrollerMonthAdapter adapter = new ScrollerMonthAdapter(context, null);
        adapter.updateYearRange(2019, 2020, 0);
        // Two years of 12 months: 24 pages.
        assertEquals(24, adapter.getItemCount());

        TripEventBean trips = new TripEventBean();
        // The raw values are shown divided by ten: "125" becomes "12.5 km" and "300" becomes "30
        // 元".
        trips.tripDistance = "125";
        trips.tripOilCost = "300";
        trips.tripOilWear = "0";
        MonthEventBean february = new MonthEventBean();
        february.tripEventBean = trips;
        Map<CalendarMonth, MonthEventBean> months = new HashMap<>();
        months.put(new CalendarMonth(2020, 2), february);
        adapter.setMonthEvents(months);

        // Position 13 is (2020 - 2019) * 12 + (2 - 1), February 2020; monthView reports months
        // 0-based, hence getMonth() 1, while the CalendarMonth key uses 2.
        ScrollerMonthAdapter.ViewHolder feb = bind(adapter, 13);
        assertEquals(2020, feb.monthView.getYear());
        assertEquals(1, feb.monthView.getMonth());
        assertEquals("2月 / 2020", feb.titleView.getText().toString());
        assertEquals("12.5 km", feb.distanceView.getText().toString());
        assertEquals("30 元", feb.priceView.getText().toString());

        ScrollerMonthAdapter.ViewHolder jan = bind(adapter, 12);
        // January has no entry in the map, so its distance shows "0 km".
        assertEquals("0 km", jan.distanceView.getText().toString());
    }

    @Test
    public void onlyDaysWithTripsGetAStyle() {
        ScrollerMonthAdapter adapter = new ScrollerMonthAdapter(context, null);
        DayEventBean tripDay = new DayEventBean();
        tripDay.tripEventBean = new TripEventBean();
        DayEventBean affairDay = new DayEventBean();
        affairDay.affairOilCost = "200";
        Map<CalendarDay, DayEventBean> days = new HashMap<>();
        days.put(new CalendarDay(2020, 3, 1), tripDay);
        days.put(new CalendarDay(2020, 3, 2), affairDay);
        adapter.setDayEvents(days);

        assertNotNull(adapter.decors.getDecor(new CalendarDay(2020, 3, 1)));
        // A day with only an affair and no tripEventBean gets no decor.
        assertNull(adapter.decors.getDecor(new CalendarDay(2020, 3, 2)));
    }
}
