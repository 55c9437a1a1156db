/*
 * Mutable holder for the inclusive span of years the month list covers, plus a month value; the
 * adapter changes this one object in place instead of replacing it.
 */
package com.zalvodex.mobile.calendar.view.month;

/**
 * desc   : 年份范围
 */

public class YearRange {

    public int endYear;
    public int startYear;
    public int month;

    public YearRange(int startYear, int endYear, int currMonth) {
        this.endYear = endYear;
        this.startYear = startYear;
        month = currMonth;
    }


    public int getEndYear() {
        return endYear;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}
