/*
 * Contract for the calendar screen's data. The synchronous getters return collections that earlier
 * asynchronous loads have already filled, and the load and fetch methods report through a
 * PresenterCallback. In the implementation, the year, month and day statistics and the first date
 * stay empty or null until loadTripAndAffair has succeeded for a year.
 */
package com.zalvodex.mobile.calendar.model;

import android.util.SparseArray;

import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarMonth;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;

import app.net.PresenterCallback;

public interface CalendarDataSource {

    /**
     * 返回日历界面显示的全部"年"
     */
    TreeSet<Integer> getYears();

    /**
     * 年统计数据
     */
    SparseArray<YearEventBean> getYearEvents();

    /**
     * 月统计数据
     */
    Map<CalendarMonth, MonthEventBean> getMonthEvents();

    /**
     * 日统计数据
     */
    Map<CalendarDay, DayEventBean> getDayEvents();

    /**
     * 许可状态
     */
    int getLicenseState();

    /**
     * 获取所有的节日数据
     */
    void getFestivalCalendar(PresenterCallback<Map<CalendarDay, DayFestivalBean>> callback);

    /**
     * 行程和费用第一次出现的日期 (有出现过行程和费用的第一天)
     */
    Calendar getFirstCalendar();

    /**
     * 根据日期统计每次行程
     */
    void getTripSetByDate(String vehicleid, Date date, PresenterCallback<TripSetItem[]> callback);

    /**
     * 加载当年的行程和费用统计数据
     * @param vehicleid
     * @param year
     */
    void loadTripAndAffair(String vehicleid, int year, PresenterCallback<Boolean> callback);

    /**
     * Removes one trip on the server and reports success or failure as a Boolean.
     */
    void deleteTrip(String vehicleId, String tripId, CalendarDay day, PresenterCallback<Boolean> callback);

    /**
     * Returns only trips already cached for that day and starts no request.
     */
    TripSetItem[] getTripSetsForDay(CalendarDay day);
}
