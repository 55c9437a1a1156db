/*
 * Holds the starting year and the day wheel that both confirm listeners read through the static
 * accessors. The year wheel's current item is added to baseYear to get the calendar year.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import com.zalvodex.mobile.wheelview.time.WheelView;

import java.util.Date;

public class DateWheelHolder {
    public int baseYear;// 起始年份
    public WheelView dayWheel;// 日轮

    public static int getBaseYear(DateWheelHolder holder) {
        return holder.baseYear;
    }

    public static WheelView getDayWheel(DateWheelHolder holder) {
        return holder.dayWheel;
    }

    /***
     * 日期选择回调接口
     */
    public interface DateCallback {
        void callback(Date date);
    }
}
