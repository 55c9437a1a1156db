/*
 * One year's statistics strings, as listed in tripstat or affairstat.
 */
package com.zalvodex.mobile.calendar.model;

class YearCalendar {
    public int year;
    public StatCalendar statcalendar;

    public YearCalendar() {
    }
}
