/*
 * Declares what the trip calendar presenter calls on its screen: it pushes loaded trip, event,
 * festival and summary data in, moves the shown date and scroll position, enables or disables
 * previous and next year loading, and asks for a context and whether the year picker is open.
 */
package app.trip.calendar;

import android.content.Context;
import android.util.SparseArray;

import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.Map;

/**
 * 日历接口
 */
public interface CalendarView extends MvpView {

    /**
     * The presenter uses this context to open the statistics and footprint pages. It uses
     * getContext for the analysis and track pages.
     */
    Context getContent();

    void showCalendarData(int minYear, int maxYear, int displayYear, Map<CalendarMonth, MonthEventBean> events, Map<CalendarDay, DayEventBean> dayEvents);

    void showYearSummary(int minYear, int maxYear, int displayYear, SparseArray<YearEventBean> yearEvents);

    void updateYearMonth(int year, int month);

    void showDate(int year, int month, int day);

    void showYearTitle(int year);

    void showMonthSelected(int year);

    /**
     * Receives the year of the model's first calendar and the last year that has loaded data. It
     * is called only when either of these changes.
     */
    void showYearMonthPicker(int currentYear, int maxYear);

    void setRefreshing(boolean refreshing);

    void showNoTripData();

    void showDayTrips(CalendarDay day, TripSetItem[] tripSetItems);

    void showDayTripError(CalendarDay day);

    void showDayEvents(Map<CalendarDay, DayEventBean> events);

    /**
     * The range runs from January 1 of the model's first calendar year to December 31 of the last
     * loaded year.
     */
    void showEventRange(int licenseState, CalendarDay start, CalendarDay end, Map<CalendarDay, DayEventBean> dayEvents);

    /**
     * dayInterval counts days from January 1 of the model's first calendar year.
     */
    void scrollToDay(int dayInterval);

    void showFestivals(Map<CalendarDay, DayFestivalBean> festivals);

    void onYearChanged(int year);

    void disableNextYear();

    void disablePrevYear();

    void showDayLoading(CalendarDay day);

    boolean isYearPickerShown();

    void showMonthStatistics(int year, int month);

    void loading();
}
