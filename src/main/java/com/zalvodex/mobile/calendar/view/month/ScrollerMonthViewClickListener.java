/*
 * Receives the month list's events: the month that became current, the selected day, and the two
 * per-month buttons with year and month.
 */
package com.zalvodex.mobile.calendar.view.month;

import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.MonthView;

/**
 * desc   : 滚动月视图列表点击事件监听
 */
public interface ScrollerMonthViewClickListener {

    void onMonthSelected(MonthView view);

    void onDayClick(CalendarDay calendarDay);

    void onClickTripStatistic(int year, int month);

    void onClickFootprintMap(int year, int month);
}
