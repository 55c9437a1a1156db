package com.zalvodex.mobile.view;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date between January 1st of the start year and December 31st of the end year (no
 * bound where none is set), opening on the given date, and reports the chosen day at 00:00.
 */
public class DatePickerDialog {

    private int startYear;
    private int endYear;

    public void setStartYear(int year) {
        this.startYear = year;
    }

    public void setMinYear(int year) {
        setStartYear(year);
    }

    public void setEndYear(int year) {
        this.endYear = year;
    }

    public void setMaxYear(int year) {
        setEndYear(year);
    }

    public void show(Context context, Date date, OnDateSetListener listener) {
        show(context, date, listener, null);
    }

    /** message, when not empty, is shown above the picker. */
    public void show(Context context, Date date, final OnDateSetListener listener, String message) {
        Calendar current = Calendar.getInstance();
        current.setTime(date);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                (view, year, month, dayOfMonth) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    if (listener != null) {
                        listener.onDateSet(picked.getTime());
                    }
                },
                current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (startYear > 0) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(startYear, Calendar.JANUARY, 1);
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        }
        if (endYear > 0) {
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(endYear, Calendar.DECEMBER, 31);
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.show();
    }

    public interface OnDateSetListener {
        void onDateSet(Date date);
    }
}
