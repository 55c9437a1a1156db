/*
 * Lets the user pick the weekdays on which something repeats and reports them through EventBus as
 * a RepeatEvent when the screen is left. buildRepeatDays checks the seven checkboxes from Monday
 * to Sunday, appends each checked day's label and a comma to selectedDays, then drops the final
 * comma. For example, Monday and Friday checked gives "周一,周五". The same string is posted from the
 * toolbar back arrow and from the system back button.
 */
package com.zalvodex.mobile.carpool.driver;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.RepeatEvent;

import de.greenrobot.event.EventBus;

public class RepeatActivity extends BaseNewActivity implements View.OnClickListener {

    public AppCompatCheckBox cbMonday;
    public AppCompatCheckBox cbTuesday;
    public AppCompatCheckBox cbWednesday;
    public AppCompatCheckBox cbThursday;
    public AppCompatCheckBox cbFriday;
    public AppCompatCheckBox cbSaturday;
    public AppCompatCheckBox cbSunday;

    public String repeatText;
    /**
     * buildRepeatDays appends to this buffer without clearing it first.
     */
    public StringBuffer selectedDays;

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public final StringBuffer appendDay(String day) {
        return selectedDays.append(day);
    }

    public final String buildRepeatDays() {
        if (cbMonday.isChecked())
            appendDay("周一").append(",");
        if (cbTuesday.isChecked())
            appendDay("周二").append(",");
        if (cbWednesday.isChecked())
            appendDay("周三").append(",");
        if (cbThursday.isChecked())
            appendDay("周四").append(",");
        if (cbFriday.isChecked())
            appendDay("周五").append(",");
        if (cbSaturday.isChecked())
            appendDay("周六").append(",");
        if (cbSunday.isChecked())
            appendDay("周天").append(",");

        // drop the trailing separator, if any day was selected
        if (selectedDays.length() > 0) {
            // Removes the last char, the trailing comma: "周一,周五," has length 6, so delete(5, 6)
            // leaves "周一,周五". With no day checked the buffer stays empty and "" is posted.
            selectedDays.delete(selectedDays.length() - 1, selectedDays.length());
        }
        return selectedDays.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);

        initView();
        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish so that subscribers receive the selection while this screen
                // closes.
                EventBus.getDefault().post(new RepeatEvent(buildRepeatDays()));
                finish();
            }
        });

        // Set here, before any click can reach buildRepeatDays, since clicks are only handled
        // after onCreate returns.
        selectedDays = new StringBuffer();
    }

    public final void initView() {
        cbMonday = findViewById(R.id.cb_week1);
        cbTuesday = findViewById(R.id.cb_week2);
        cbWednesday = findViewById(R.id.cb_week3);
        cbThursday = findViewById(R.id.cb_week4);
        cbFriday = findViewById(R.id.cb_week5);
        cbSaturday = findViewById(R.id.cb_week6);
        cbSunday = findViewById(R.id.cb_week7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_week1:
                repeatText += "周一";
                break;
            case R.id.cb_week2:
                repeatText += "周二";
                break;
            case R.id.cb_week3:
                repeatText += "周三";
                break;
            case R.id.cb_week4:
                repeatText += "周四";
                break;
            case R.id.cb_week5:
                repeatText += "周五";
                break;
            case R.id.cb_week6:
                repeatText += "周六";
                break;
            case R.id.cb_week7:
                repeatText += "周日";
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same RepeatEvent as the toolbar back arrow, after the base class has handled
        // back.
        EventBus.getDefault().post(new RepeatEvent(buildRepeatDays()));
        finish();
    }
}
