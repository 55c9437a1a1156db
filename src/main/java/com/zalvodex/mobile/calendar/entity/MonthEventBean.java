/*
 * Per-month trip and expense totals, keyed by year and 1-based month.
 */
package com.zalvodex.mobile.calendar.entity;

/**
 * 日历UI每一月的统计数据
 */
public class MonthEventBean {
    //本月的行程信息
    public TripEventBean tripEventBean;
    //本月的费用统计
    public String affairTotalCost;
    public int year;
    public int month;
}
