/*
 * Holds one date, given as year, month and day, together with six expense amounts stored as
 * strings, one per cost category.
 */
package com.zalvodex.mobile.calendar.view.week.entity;

public class AffairDayBean {
    public int year;
    public int month;
    public int day;
    public String affairOilCost;//加油费用
    public String affairMaintainCost;//保养费
    public String affairInsuranceCost;//保险费用
    public String affairAnnualInspectionCost;//年检费用
    public String affairRepairCost;//维修费用
    public String affairOtherCost;//其它费用
}
