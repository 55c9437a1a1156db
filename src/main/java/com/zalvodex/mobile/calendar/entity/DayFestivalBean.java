package com.zalvodex.mobile.calendar.entity;

/**
 * Festival, holiday and solar term names of one day (month 1-12).
 */
public class DayFestivalBean {

    public int year;
    public int month;
    public int day;
    public String festivalName;
    public String holidayName;
    public String solaritemName;

    public DayFestivalBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The name a day cell shows: festival first, then solar term, then holiday. */
    public String getShowName() {
        if (festivalName != null) {
            return festivalName;
        }
        return solaritemName != null ? solaritemName : holidayName;
    }
}
