/*
 * Bottom-anchored dialog for picking a start and end time, defaulting to 00:00 and 23:59 of a
 * given day, and confirming the range. The constructor builds the window and wires the clicks
 * through initView. show() runs prepare(), which creates the wheel callbacks once, writes
 * startDate and endDate into the text views and widens the window to the display. Each row opens a
 * shared wheel picker whose callback writes the picked time into that row's text. The commit
 * button parses both texts back, checks their order and span, then opens the range track screen or
 * hands the strings to the listener.
 */
package com.zalvodex.mobile.tripreport;

import app.storage.SessionManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.TripTrackMapActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DateWhellDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 自定义底部弹出框布局 时间的输入+确定按钮
 */

public class DateBottomDialog extends Dialog {

    public final Context context;
    public TextView startDateView;
    public TextView endDateView;
    public Button commitButton;
    /**
     * Only the constructor and setDate change these; a wheel pick updates the text alone, so the
     * wheel reopens at these values.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Formats the initial texts and parses both texts back on commit, so text in the views must
     * match yyyy-MM-dd HH:mm for the checks to run.
     */
    public SimpleDateFormat dateFormat;
    public DateWhellDialog wheelDialog;
    public OnDialogClickListener dialogClickListener;

    public DateWhellDialog.DateCallback startCallback;
    public DateWhellDialog.DateCallback endCallback;

    public DateBottomDialog(@NonNull Context context, @StyleRes int themeResId, Date date) {
        super(context, themeResId);

        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        // One calendar is reused and only hour and minute are set, so seconds and milliseconds
        // come from the passed date; an input of 14:32 gives 00:00 and 23:59 of the same day.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        this.startDate = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        this.endDate = calendar.getTime();

        // initView runs here, so the window and content setup happen once per instance.
        initView();
    }

    /**
     * 在 show() 中先于显示调用
     */
    public DateBottomDialog prepare() {

        // The callbacks are built on the first show and reused afterwards.
        if (startCallback == null) {
            startCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    // A pick later than now is rejected with a toast and leaves the text
                    // unchanged.
                    if (date.getTime() > new Date().getTime()) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                        return;
                    }

                    startDateView.setText(TimeUtils.formatDate(date, 3));

                    // 不为空 且不为默认值eg:未设置时 显示为选中样式的背景
                    commitButton.setBackgroundResource((!"未设置".equals(startDateView.getText().toString()) && !startDateView.getText().toString().isEmpty()) ? R.drawable.trip_select_shape_p : R.drawable.trip_select_shape_n);
                }
            };
        }

        if (endCallback == null) {
            endCallback = new DateWhellDialog.DateCallback() {
                @Override
                public void callback(Date date) {
                    if (date.getTime() > new Date().getTime()) {
                        ToastUtils.showToast("所选日期已超过当前日期");
                        return;
                    }

                    endDateView.setText(TimeUtils.formatDate(date, 3));
                    // Unlike the start callback, this tests the end text against the placeholder
                    // but the start text for emptiness.
                    commitButton.setBackgroundResource((!"未设置".equals(endDateView.getText().toString()) && !startDateView.getText().toString().isEmpty()) ? R.drawable.trip_select_shape_p : R.drawable.trip_select_shape_n);

                }
            };
        }

        // Each show rewrites both texts from the date fields, discarding any earlier picks that
        // were not committed.
        startDateView.setText(dateFormat.format(startDate));
        endDateView.setText(dateFormat.format(endDate));

        // context must be an Activity or this cast throws ClassCastException; the display's pixel
        // width set here replaces the MATCH_PARENT from initView.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        return this;
    }


    public final void initView() {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        //设置动画
        window.setWindowAnimations(R.style.downtodown);

        setContentView(R.layout.bottom_sheet_dialog_layout);

        //初始化界面控件
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        commitButton = findViewById(R.id.btn_commit);

        findViewById(R.id.ll_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // 弹出时间选择器
                showWheel(startDate, startCallback);
            }
        });

        findViewById(R.id.ll_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                showWheel(endDate, endCallback);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测时间范围 不大于一个月 且开始时间不能大于结束时间
                String startDateS = startDateView.getText().toString();
                String endDateS = endDateView.getText().toString();
                try {
                    // A negative compareDays result is taken as start after end. If either parse
                    // fails, the exception is printed, both checks are skipped and the commit goes
                    // ahead.
                    if (TimeUtils.compareDays(dateFormat.parse(startDateS), dateFormat.parse(endDateS)) < 0) {
                        ToastUtils.showToast("起始时间不能大于结束时间");
                        return;
                    }
                    // A daysBetween result above 30 blocks the commit.
                    if (TimeUtils.daysBetween(dateFormat.parse(startDateS), dateFormat.parse(endDateS)) > 30) {
                        ToastUtils.showToast("选取的时间范围不能超过一个月");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (dialogClickListener == null) {
                    // 未设置listener则默认为点击事件
                    // 检测网络 & 车辆
                    if (SessionManager.needsVehicleSelection || NetworkUtils.checkNetwork()) {
                        TripTrackMapActivity.startRangeTrackActivity(context, startDateS, endDateS);
                        DateBottomDialog.this.dismiss();
                    }
                } else {
                    // With a listener, the raw texts go to it and the dialog closes without the
                    // network check.
                    dialogClickListener.onConfirm(startDateS, endDateS);
                    DateBottomDialog.this.dismiss();
                }
            }
        });
    }

    // 隐藏当前焦点控件的软键盘
    public final void hideKeyboard() {
        // The keyboard is hidden only when some view in the dialog has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow((getCurrentFocus()).getWindowToken(), 0);
        }
    }

    /**
     * Gives the same day bounds as the constructor; the views show the new values only on the next
     * show(), when prepare() copies them in.
     */
    public void setDate(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        startDate = calendar.getTime();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);

        endDate = calendar.getTime();
    }

    /**
     * @param date 哪个时间控件 哪个时间控件的原本值
     * @param callback 哪个时间控件 哪个时间控件的回调  开始 or 结束
     */
    public final void showWheel(Date date, DateWhellDialog.DateCallback callback) {
        // One wheel dialog is created lazily and shared by both rows; the minimum year is applied
        // again on every open.
        if (wheelDialog == null) {
            wheelDialog = new DateWhellDialog();
        }
        wheelDialog.setMinYear(1970);
        wheelDialog.showDateTimeDialog(context, date, callback);
    }

    public interface OnDialogClickListener {

        void onConfirm(String start, String end);
    }

    public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void show() {
        // prepare() runs before super.show(), so the texts and width are set before the window
        // appears.
        prepare();
        super.show();
    }
}
