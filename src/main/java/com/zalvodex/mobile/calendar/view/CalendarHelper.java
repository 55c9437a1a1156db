package com.zalvodex.mobile.calendar.view;

import java.util.Calendar;

/**
 * Day arithmetic on CalendarDay.
 */
public class CalendarHelper {

    public static CalendarDay addDays(CalendarDay day, int days) {
        Calendar calendar = day.getCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new CalendarDay(calendar);
    }

    /** The day weeks weeks after day. */
    public static CalendarDay offsetWeek(CalendarDay day, int weeks) {
        return addDays(day, weeks * 7);
    }

    /** Whole days between the two days, never negative. */
    public static int daysBetween(CalendarDay a, CalendarDay b) {
        long ms = Math.abs(b.getCalendar().getTimeInMillis() - a.getCalendar().getTimeInMillis());
        return (int) Math.round(ms / (24 * 3600 * 1000.0));
    }
}
