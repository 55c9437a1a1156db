/*
 * Shows bottom-anchored wheel picker dialogs for a date, or a date with hour and minute, and hands
 * the picked value to a DateCallback. Each show method loads the default date into year, month and
 * day wheels and sizes the day wheel for that month and year. It then attaches year and month
 * listeners that rebuild the day range when either wheel moves. On confirm the wheel positions are
 * joined into text, parsed, passed to the callback, and the dialog is dismissed; cancel only
 * dismisses. minYear and maxYear set the year range and are read both when the dialog is built and
 * when wheels change.
 */
package com.zalvodex.mobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.wheelview.time.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import wheel.NumericWheelAdapter;
import wheel.OnWheelChangedListener;

public class DateWhellDialog {
    public static final String TAG = "DateWhellDialog";

    /**
     * Year wheel item i stands for year minYear + i; the range is fixed when the year wheel's
     * adapter is built at show time.
     */
    public int minYear =1990;
    public int maxYear =2100;

    /**
     * Holds the day wheel of the dialog built most recently; the listeners and confirm handlers
     * read this field, not a local copy.
     */
    public WheelView dayWheel;

    public interface DateCallback{
        void callback(Date date);
    }

    /**
     * A null defaultDate leaves the Calendar at the current time. The context must be an Activity,
     * because the dialog width is read from its window manager at the end.
     */
    public void showDateDialog(final Context context, Date defaultDate, final DateCallback callback) {
        Calendar c = Calendar.getInstance();
        if (defaultDate != null) {
            c.setTime(defaultDate);
        }
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel's item index directly; month
        // + 1 is the calendar month number.
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // Month numbers are kept as strings so they can be compared with String.valueOf of a wheel
        // position; February is in neither list and falls through to the leap-year test.
        String[] longMonthArray = new String[] { "1", "3", "5", "7", "8", "10", "12" };
        String[] shortMonthArray = new String[] { "4", "6", "9", "11" };

        final List<String> longMonthList = Arrays.asList(longMonthArray);
        final List<String> shortMonthList = Arrays.asList(shortMonthArray);

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        final Window window = dialog.getWindow();
        // Touching outside the dialog cancels it, and the window is pinned to the bottom of the
        // screen with its own animation style.
        dialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.downtodown);// 添加动画
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_layout, null);
        final WheelView yearWheel = timepickerview.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        // With minYear 1990, a default year of 2024 selects item 34.
        yearWheel.setCurrentItem(year - minYear);

        final WheelView monthWheel = timepickerview.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month);

        dayWheel = timepickerview.findViewById(R.id.day);
        dayWheel.setCyclic(true);

        // 判断大小月及是否闰年,用来确定"日"的数据
        if (longMonthList.contains(String.valueOf(month + 1))) {
            // For a default of 15 June, month is 5 and month + 1 is 6, which is in the short list,
            // so the day wheel runs 1 to 30.
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 and 2023 give 28.
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        dayWheel.setLabel("日");
        // Set after the adapter so the index is taken against a range that fits the default month;
        // day 15 becomes item 14.
        dayWheel.setCurrentItem(day - 1);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the item back to a year and keeps the month from the month wheel, so
                // only February's length can change from this listener.
                int year_num = newValue + minYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }

        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Month wheel items are 0 to 11; for February the leap test uses the year
                // currently on the year wheel.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthList.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }
        };
        // The listeners are added after the initial positions are set, so the setCurrentItem calls
        // above run before any listener is attached.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);

        // Wheel text size is 20 scaled by screen density, e.g. 60 pixels at density 3.0.
        int textSize = (int)(context.getResources().getDisplayMetrics().density * 20);
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;

        Button Btn_datatime_sure = timepickerview.findViewById(R.id.btn_datetime_sure);
        Button Btn_datatime_cancel = timepickerview.findViewById(R.id.btn_datetime_cancel);

        Btn_datatime_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecimalFormat df = new DecimalFormat("00");
                // Builds text such as 2024-03-05; DecimalFormat("00") pads month and day to two
                // digits to fit the yyyy-MM-dd pattern.
                String tempStr = ((yearWheel.getCurrentItem() + minYear))
                        + "-" + df.format((monthWheel.getCurrentItem() + 1))
                        + "-" + df.format((dayWheel.getCurrentItem() + 1));
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sf.parse(tempStr);
                } catch (ParseException e) {
                    // 解析失败时回调 null
                }
                // A null callback is skipped, but the dialog is still dismissed and the event
                // still recorded.
                if (callback != null) {
                    callback.callback(date);
                }
                dialog.dismiss();
                MobclickAgent.onEvent(context, "5traveldate");
            }
        });

        Btn_datatime_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final View viw_tl_top_line = timepickerview.findViewById(R.id.viw_tl_top_line);
        final View viw_tl_bottom_line = timepickerview.findViewById(R.id.viw_tl_bottom_line);

        // 监听插件的测量情况，让线条的位置撑满控件
        yearWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Splits the wheel height into fifths so the two lines frame the middle fifth: for
                // a height of 250 pixels, offset is 50, the top line sits at 100 pixels plus 5 dp
                // and the bottom line at 150 pixels plus 5 dp.
                float offset = (float)yearWheel.getHeight() / 5;

                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)viw_tl_top_line.getLayoutParams();
                lp1.setMargins(0, (int)(2 * offset) + ScreenUtils2.dpToPixels(5), 0, 0);
                viw_tl_top_line.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)viw_tl_bottom_line.getLayoutParams();
                lp2.setMargins(0, (int)(3 * offset) + ScreenUtils2.dpToPixels(5), 0, 0);
                viw_tl_bottom_line.setLayoutParams(lp2);

                // The listener removes itself after its first run, so the margins are set once;
                // before API 16 only the older removal method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    yearWheel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    yearWheel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is applied after show and fills the display width read from the Activity.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    public void showDateTimeDialog(final Context context, Date defaultDate, final DateCallback callback) {
        // An empty header hides the header text.
        showDateTimeDialogWithHeader(context, defaultDate, callback, "");
    }

    /**
     * Same flow as showDateDialog, plus hour and minute wheels and a header shown only when header
     * is non-empty.
     */
    public void showDateTimeDialogWithHeader(final Context context, Date defaultDate, final DateCallback callback, String header) {
        Calendar c = Calendar.getInstance();
        if (defaultDate != null) {
            c.setTime(defaultDate);
        }
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0 to 23, which is the hour wheel's item index directly, as MINUTE is
        // for the minute wheel's 0 to 59.
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        String[] longMonthArray = new String[] { "1", "3", "5", "7", "8", "10", "12" };
        String[] shortMonthArray = new String[] { "4", "6", "9", "11" };

        final List<String> longMonthList = Arrays.asList(longMonthArray);
        final List<String> shortMonthList = Arrays.asList(shortMonthArray);

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        final Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.downtodown);// 添加动画
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_picker_dialog, null);
        final WheelView yearWheel = timepickerview.findViewById(R.id.year);
        TextView txt_header = timepickerview.findViewById(R.id.txt_header);
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the header.
        if (TextUtils.isEmpty(header)){
            txt_header.setVisibility(View.GONE);
        }else{
            txt_header.setVisibility(View.VISIBLE);
            txt_header.setText(header);
        }
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        yearWheel.setCurrentItem(year - minYear);

        final WheelView monthWheel = timepickerview.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month);

        dayWheel = timepickerview.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (longMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(day - 1);

        final WheelView hourWheel = timepickerview.findViewById(R.id.hour);
        final WheelView minuteWheel = timepickerview.findViewById(R.id.min);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(hour);

        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(minute);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + minYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }

        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthList.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (shortMonthList.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }
        };
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);

        Button Btn_datatime_sure = timepickerview.findViewById(R.id.btn_datetime_sure);
        Button Btn_datatime_cancel = timepickerview.findViewById(R.id.btn_datetime_cancel);

        View.OnClickListener sureListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecimalFormat df = new DecimalFormat("00");
                // Produces text such as 2024-03-05 09:07 for the yyyy-MM-dd HH:mm pattern; hour
                // and minute items are used without an offset because their wheels start at 0.
                String tempStr = ((yearWheel.getCurrentItem() + minYear))
                        + "-" + df.format((monthWheel.getCurrentItem() + 1))
                        + "-" + df.format((dayWheel.getCurrentItem() + 1))
                        + " " + df.format(hourWheel.getCurrentItem())
                        + ":" + df.format(minuteWheel.getCurrentItem());
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = null;
                try {
                    date = sf.parse(tempStr);
                } catch (ParseException e) {
                    // 解析失败时回调 null
                }
                if (callback != null) {
                    callback.callback(date);
                }
                dialog.dismiss();
                MobclickAgent.onEvent(context, "5traveldate");
            }
        };
        Btn_datatime_sure.setOnClickListener(sureListener);

        Btn_datatime_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Display display = null;
        int screenWidth = 0;
        int screenHeight;
        // If the context is not an Activity or the metrics cannot be read, the exception is logged
        // and both sizes stay 0.
        try {
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(TAG, e.getMessage());
            screenHeight = 0;
        }

        // 根据屏幕高度来指定选择器字体的大小
        int textSize = (screenHeight / 100) * 3;
        // Text size is three pixels per full hundred pixels of screen height, using integer
        // division: a 1920-pixel screen gives 19 × 3 = 57.
        dayWheel.textSize = (textSize);
        monthWheel.textSize = (textSize);
        yearWheel.textSize = (textSize);
        hourWheel.textSize = (textSize);
        minuteWheel.textSize = (textSize);

        final View viw_tpd_top_line = timepickerview.findViewById(R.id.viw_tpd_top_line);
        final View viw_tpd_bottom_line = timepickerview.findViewById(R.id.viw_tpd_bottom_line);

        // 监听插件的测量情况，让线条的位置撑满控件
        yearWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                float offset = (float)yearWheel.getHeight() / 5;

                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)viw_tpd_top_line.getLayoutParams();
                lp1.setMargins(0, (int)(2 * offset) + ScreenUtils2.dpToPixels(5), 0, 0);
                viw_tpd_top_line.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)viw_tpd_bottom_line.getLayoutParams();
                lp2.setMargins(0, (int)(3 * offset) + ScreenUtils2.dpToPixels(5), 0, 0);
                viw_tpd_bottom_line.setLayoutParams(lp2);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    yearWheel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    yearWheel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width comes from the screen metrics read above and is applied after show.
        lp.width = (screenWidth); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    public void setMaxYear(int maxYear) {
        // Takes effect for dialogs shown afterwards and for later wheel changes, since both read
        // the field at that time.
        this.maxYear = maxYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }
}
