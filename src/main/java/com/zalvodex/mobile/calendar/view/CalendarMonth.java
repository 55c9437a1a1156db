package com.zalvodex.mobile.calendar.view;

import java.util.Calendar;

/**
 * One month of the calendar; month is 1-12. Equal months are equal keys in the event maps.
 */
public class CalendarMonth {

    private int year;
    private int month;

    public CalendarMonth() {
        Calendar calendar = Calendar.getInstance();
        setYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public CalendarMonth(int year, int month) {
        setYearMonth(year, month);
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Months from this one to other; negative when other is earlier. */
    public int monthsTo(CalendarMonth other) {
        return (other.year - year) * 12 + other.month - month;
    }

    public CalendarMonth plus(int months) {
        int index = year * 12 + month - 1 + months;
        return new CalendarMonth(index / 12, index % 12 + 1);
    }

    /** Days in the month. */
    public int getDayCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the first day, 0 for Sunday. */
    public int getFirstDayColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth other = (CalendarMonth) o;
        return year == other.year && month == other.month;
    }

    @Override
    public int hashCode() {
        return year * 100 + month;
    }

    @Override
    public String toString() {
        return String.format("%04d-%02d", year, month);
    }
}
