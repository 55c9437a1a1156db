/*
 * Trip totals held as strings (distance, fuel use, fuel cost, time) plus an integer trip count. A
 * bean is built either from five separate parts or from one pipe-separated string.
 */
package com.zalvodex.mobile.calendar.entity;

import android.text.TextUtils;

/**
 * 日历UI里程统计数据
 */
public class TripEventBean {
	//数据格式: 里程|油耗|燃油费用|时间|行程数, 以竖线分隔
    public String tripDistance;
    public String tripOilWear;
    public String tripOilCost;
    public String tripTime;
    public int tripCount;

    public TripEventBean() {
    }

    /**
     * Needs at least five values. A non-numeric count becomes 0 instead of failing.
     */
    public TripEventBean(String ... contents) {
        tripDistance = contents[0];
        tripOilWear = contents[1];
        tripOilCost = contents[2];
        tripTime = contents[3];
        try {
            tripCount = Integer.parseInt(contents[4]);
        } catch (NumberFormatException e) {
            tripCount = 0;
        }
    }

    public TripEventBean(String content){
        // Null or empty input leaves every field at its default: null strings and tripCount 0.
        if(!TextUtils.isEmpty(content)) {
            String[] split = content.split("\\|");
            tripDistance = split[0];
            tripOilWear = split[1];
            tripOilCost = split[2];
            tripTime = split[3];
            try {
                tripCount = Integer.parseInt(split[4]);
            } catch (NumberFormatException e) {
                tripCount = 0;
            }
        }
    }
}
