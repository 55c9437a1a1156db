package com.zalvodex.mobile.calendar.view.year;

import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.calendar.view.YearView;

public interface ScrollerYearViewClickListener {
    /**
     * Fires during scrolling with the year row that has the most visible height.
     */
    void onYearSelected(YearView view);
    void onMonthClick(YearView yearView, CalendarMonth date);
    /**
     * Fires when a year row's statistic button is tapped. The year bound to that row is passed in.
     */
    void onClickTripStatistic(int year);
    /**
     * Fires when a year row's footprint button is tapped. The year bound to that row is passed in.
     */
    void onClickFootprintMap(int year);
}
