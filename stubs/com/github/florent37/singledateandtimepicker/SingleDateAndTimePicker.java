// Stand-in for SingleDateAndTimePicker (not served): day, hour and minute pickers side by side; every change reports the picked time.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Three NumberPickers replace the library's wheels. The day picker offers only the 731 days from a
 * year before to a year after the default date. The minute picker's values are step indexes, not
 * minutes. Every change of any picker sends each listener the picked Date and its yyyy-MM-dd HH:mm
 * text.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DAYS_AROUND = 365;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar firstDay = Calendar.getInstance();
    private int minutesStep = 1;

    public SingleDateAndTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        dayPicker = addPicker(context, 2f);
        hourPicker = addPicker(context, 1f);
        minutePicker = addPicker(context, 1f);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        setMinutesStep(1);
        setDefaultDate(new Date());
    }

    private NumberPicker addPicker(Context context, float weight) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> notifyChanged());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    public void setMinutesStep(int step) {
        this.minutesStep = Math.max(step, 1);
        String[] labels = new String[60 / minutesStep];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.getDefault(), "%02d", i * minutesStep);
        }
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(labels.length - 1);
        minutePicker.setDisplayedValues(labels);
    }

    public void setDisplayHours(boolean display) {
        hourPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean display) {
        minutePicker.setVisibility(display ? VISIBLE : GONE);
    }

    /** Offers the days from a year before to a year after the date, and shows the date. */
    public void setDefaultDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        firstDay.setTime(date);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        firstDay.add(Calendar.DAY_OF_MONTH, -DAYS_AROUND);
        String[] labels = new String[2 * DAYS_AROUND + 1];
        SimpleDateFormat format = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(labels.length - 1);
        dayPicker.setDisplayedValues(labels);
        dayPicker.setValue(DAYS_AROUND);
        hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(c.get(Calendar.MINUTE) / minutesStep);
    }

    public void setDefaultHours(String hours) {
        hourPicker.setValue(Integer.parseInt(hours.trim()));
    }

    public Date getDate() {
        Calendar c = (Calendar) firstDay.clone();
        c.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue() * minutesStep);
        return c.getTime();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void notifyChanged() {
        Date date = getDate();
        String displayed = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, date);
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }
}
