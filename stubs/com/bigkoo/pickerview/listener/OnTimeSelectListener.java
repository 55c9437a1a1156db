// Stand-in for Android-PickerView's OnTimeSelectListener (library not served): told the date and time confirmed in the picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
