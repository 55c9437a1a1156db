/*
 * Builds a yyyy-MM-dd string from the year and month wheels and from the day wheel held by
 * dateWheelHolder. It parses that string into a Date, passes it to the callback, closes the dialog
 * and logs an analytics event. Every public field except callback must be set before the first
 * click.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.wheelview.time.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择日期的确定按钮
 */
class DateConfirmListener implements View.OnClickListener {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public DateWheelHolder.DateCallback callback;
    public Dialog wheelDialog;
    public Context context;
    public DateWheelHolder dateWheelHolder;

    @Override
    public void onClick(View v) {
        DecimalFormat df = new DecimalFormat("00");
        // Wheel items are zero-based and the year sum is integer addition before any string joins.
        // For example, year item 3 with base year 2020, month item 0 and day item 4 gives
        // "2023-01-05".
        String currentDate = yearWheel.getCurrentItem() + DateWheelHolder.getBaseYear(dateWheelHolder) + "-" + df.format(monthWheel.getCurrentItem() + 1) + "-"
                + df.format(DateWheelHolder.getDayWheel(dateWheelHolder).getCurrentItem() + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // If parsing fails, date stays null and the callback receives null.
            date = format.parse(currentDate);
        } catch (ParseException e) {
        }
        if (callback != null) {
            callback.callback(date);
        }
        wheelDialog.dismiss();
        // 友盟统计
        MobclickAgent.onEvent(context, "5traveldate");
    }
}
