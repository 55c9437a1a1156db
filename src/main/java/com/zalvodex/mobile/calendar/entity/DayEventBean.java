/*
 * Per-day calendar cell data: the day's trip totals plus six expense amounts, kept as the strings
 * the server sent. CalendarDataSourceImpl.parseCalendarStats fills these beans and stores them in
 * a map keyed by CalendarDay.
 */
package com.zalvodex.mobile.calendar.entity;

/**
 * 日历UI每一天的数据
 */
public class DayEventBean {
	//记录行程信息
	public TripEventBean tripEventBean;
    //加油费用
    public String affairOilCost;
    //保养费用
    public String affairMaintainCost;
    //保险费用
    public String affairInsuranceCost;
    //年检费用
    public String affairAnnualInspectionCost;
    //维修费用
    public String affairRepairCost;
    //其它费用
    public String affairOtherCost;
    /**
     * getOrCreateDayEvent sets these once, and the month is 1-based (Calendar.MONTH plus one), so
     * the third month gives month 3.
     */
    public int year;
    public int month;
    public int day;

    @Override
    public String toString() {
        return "DayEventBean{" +
                "tripEventBean=" + tripEventBean +
                ", affairOilCost='" + affairOilCost + '\'' +
                ", affairMaintainCost='" + affairMaintainCost + '\'' +
                ", affairInsuranceCost='" + affairInsuranceCost + '\'' +
                ", affairAnnualInspectionCost='" + affairAnnualInspectionCost + '\'' +
                ", affairRepairCost='" + affairRepairCost + '\'' +
                ", affairOtherCost='" + affairOtherCost + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
