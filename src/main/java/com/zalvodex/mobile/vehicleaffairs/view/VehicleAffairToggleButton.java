/*
 * Inflates its row layout into itself and sets the title from the vasTitle attribute. It exposes
 * the check box for reading, setting, enabling and listening.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * One row of an affair form with a title and a check box (a reminder switch).
 */
public class VehicleAffairToggleButton extends LinearLayout {
    private CheckBox checkBox;

    public VehicleAffairToggleButton(Context context) {
        this(context, null);
    }

    public VehicleAffairToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_vehicle_affair_toggle, this);
        checkBox = findViewById(R.id.checkbox_onoff);
        // Reuses the setting row's styleable, so the same vasTitle attribute names both kinds of
        // row; the set's other attributes are ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VehicleAffairSettingView);
        ((TextView) findViewById(R.id.txt_left_title)).setText(a.getString(R.styleable.VehicleAffairSettingView_vasTitle));
        a.recycle();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public boolean getCheckBoxValue() {
        return checkBox.isChecked();
    }

    public void setCheckBoxValue(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckBoxEnable(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    /**
     * Replaces any earlier listener. setCheckBoxValue also fires it whenever the checked state
     * actually changes.
     */
    public void setBoxOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
