/*
 * Immutable year, month and day value with conversions to Calendar, Date, the yyyy-MM-dd text and
 * its CalendarMonth. equals and hashCode compare the three numbers, so days built separately match
 * as map keys.
 */
package com.zalvodex.mobile.calendar.view;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar; month is 1-12. Equal days are equal keys in the event maps.
 */
public class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay() {
        this(Calendar.getInstance());
    }

    public CalendarDay(Calendar calendar) {
        // Calendar counts months from 0, hence the +1; the time of day is dropped.
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeros the time fields, so the result is midnight in the default time zone and
        // two calls give equal millis; Calendar is lenient by default, so an out-of-range day
        // rolls into the next month.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public String getDateText() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    public CalendarMonth getCalendarMonth() {
        return new CalendarMonth(year, month);
    }

    public CalendarMonth toCalendarMonth() {
        return getCalendarMonth();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Packs the numbers into decimal digits, e.g. year 12, month 3, day 5 gives 120305;
        // distinct whenever month and day stay below 100.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return getDateText();
    }
}
