/*
 * Bottom sheet with seven weekday checkboxes and a confirm button. Tapping the button turns the
 * checked days into one comma-separated text, passes it to the listener and closes the sheet. The
 * text is rebuilt from the checkbox states on each tap, in a fixed Monday-to-Sunday order.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvodex.mobile.R;

/**
 * 出行路线选择checkbox 星期复选框，底部弹出
 *
 */
public class RouteWeekSheetDialog extends BottomSheetDialog {

    /**
     * week1 to week7 are read in this order and given the labels 周一 to 周日.
     */
    public AppCompatCheckBox week1CheckBox;
    public AppCompatCheckBox week2CheckBox;
    public AppCompatCheckBox week3CheckBox;
    public AppCompatCheckBox week4CheckBox;
    public AppCompatCheckBox week5CheckBox;
    public AppCompatCheckBox week6CheckBox;
    public AppCompatCheckBox week7CheckBox;
    public Button confirmButton;

    public OnSelectListener listener;

    /**
     * Replaced on each buildSelectedText call; appendWeek writes into it, so it must be created
     * first.
     */
    public StringBuffer selectedWeeks;

    public RouteWeekSheetDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_week_sheet_selector);
        week1CheckBox = findViewById(R.id.cb_week1);
        week2CheckBox = findViewById(R.id.cb_week2);
        week3CheckBox = findViewById(R.id.cb_week3);
        week4CheckBox = findViewById(R.id.cb_week4);
        week5CheckBox = findViewById(R.id.cb_week5);
        week6CheckBox = findViewById(R.id.cb_week6);
        week7CheckBox = findViewById(R.id.cb_week7);
        // The button with id btn_cancel serves as the confirm button, and its text is replaced
        // with 确定.
        confirmButton = findViewById(R.id.btn_cancel);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has no null check. setListener must come before the button is
                // tapped. The listener is called once, with the result.
                listener.onSelected(buildSelectedText());
                dismiss();
            }
        });
    }

    /**
     * Appends each checked day followed by a comma, then removes the final comma. E.g. Wednesday
     * and Friday checked gives 周三,周五, and then 周三,周五. The order follows the week, not the order
     * the boxes were checked. With no day checked it returns null, which the listener receives.
     */
    public final String buildSelectedText() {
        selectedWeeks = new StringBuffer();
        if (week1CheckBox.isChecked()) {
            appendWeek("周一");
            appendWeek(",");
        }
        if (week2CheckBox.isChecked()) {
            appendWeek("周二");
            appendWeek(",");
        }
        if (week3CheckBox.isChecked()) {
            appendWeek("周三");
            appendWeek(",");
        }
        if (week4CheckBox.isChecked()) {
            appendWeek("周四");
            appendWeek(",");
        }
        if (week5CheckBox.isChecked()) {
            appendWeek("周五");
            appendWeek(",");
        }
        if (week6CheckBox.isChecked()) {
            appendWeek("周六");
            appendWeek(",");
        }
        if (week7CheckBox.isChecked()) {
            appendWeek("周日");
            appendWeek(",");
        }

        if (selectedWeeks.length() == 0) {
            return null;
        }
        return selectedWeeks.delete(selectedWeeks.length() - 1, selectedWeeks.length()).toString();
    }

    /**
     * Works only after buildSelectedText has created selectedWeeks.
     */
    public final StringBuffer appendWeek(String week1) {
        return selectedWeeks.append(week1);
    }


    public interface OnSelectListener {

        /**
         * 选择回调
         *
         * @param text 已选择的weeks，eg:周三,周五
         */
        void onSelected(String text);
    }


    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
