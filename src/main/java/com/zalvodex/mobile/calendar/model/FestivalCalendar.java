package com.zalvodex.mobile.calendar.model;

/**
 * Entries are split by commas, and day numbers are day of year, with 1 being January 1.
 */
class FestivalCalendar {
    /**
     * 节日,名称|日期(日期表示 当年的第几天)
     */
    public String festivals;
    /**
     * 放假安排， 名称|日期|日期...(日期表示 当年的第几天)
     */
    public String holidays;
    /**
     * 节气， 名称|日期(日期表示 当年的第几天)
     */
    public String solaritems;
    public int year;

    public FestivalCalendar() {
    }
}
