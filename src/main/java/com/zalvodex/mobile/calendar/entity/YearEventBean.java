/*
 * Whole-year trip totals and summed expense, stored in yearEvents by year.
 */
package com.zalvodex.mobile.calendar.entity;

/**
 * 日历UI每一年的统计数据
 */
public class YearEventBean {
    //整年的行程统计数据
    public TripEventBean tripEventBean;
    //整年的费用加和
    public String affairTotalCost;
    public int year;
}
