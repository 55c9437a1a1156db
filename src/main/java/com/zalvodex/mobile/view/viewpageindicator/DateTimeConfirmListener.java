/*
 * Works like the date-only confirm button but also reads hour and minute wheels, producing a
 * yyyy-MM-dd HH:mm string. That string is parsed into a Date, passed to the callback, the dialog
 * is closed and an analytics event is logged. All fields except callback must be set first.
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
 * 选择日期和时间的确定按钮
 */
class DateTimeConfirmListener implements View.OnClickListener {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public DateWheelHolder.DateCallback callback;
    public Dialog wheelDialog;
    public Context context;
    public DateWheelHolder dateWheelHolder;

    @Override
    public void onClick(View v) {
        DecimalFormat df = new DecimalFormat("00");
        // Year, month and day use the same offsets as the date-only listener, but hour and minute
        // items are used as is. For example, hour item 9 and minute item 5 give "09:05", so with
        // year item 3, base 2020, month item 0 and day item 4 the string is "2023-01-05 09:05".
        String currentDate = yearWheel.getCurrentItem() + DateWheelHolder.getBaseYear(dateWheelHolder) + "-" + df.format(monthWheel.getCurrentItem() + 1) + "-"
                + df.format(DateWheelHolder.getDayWheel(dateWheelHolder).getCurrentItem() + 1) + " " + df.format(hourWheel.getCurrentItem()) + ":" +
                df.format(minuteWheel.getCurrentItem());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // A parse failure leaves date null, and null is what the callback then receives.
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
