package com.zalvodex.mobile.calendar.model;

/**
 * Trip day entries need six pipe fields; affair day entries need exactly seven.
 */
class StatCalendar {

    /**
     * 年统计, 每个数据用竖线(英文|)分隔
     */
    public String yearstat;
    /**
     * 月统计, [月|数据...], 多个月用逗号(英文,)分隔
     */
    public String monthstat;
    /**
     * 每天统计, [当年的第几天|数据...]  每个数据用竖线(英文|)分隔，多个日期用逗号(英文,)分隔
     */
    public String daystat;

    public StatCalendar() {
    }
}
