/*
 * Inflates its row layout into itself, finds the four children and fills them from attributes
 * once, in the constructor. After that, callers read or replace the content text, hook watchers
 * and click handling onto the EditText, toggle its focus and enabled state, and recolor each label
 * from color resource ids.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * One row of an affair form: a title, an editable content, a unit and an arrow.
 * The title, unit and hint come from the layout's attributes.
 */
public class VehicleAffairSettingView extends LinearLayout {
    private TextView titleText;
    private EditText contentText;
    private TextView unitText;
    private ImageView arrowImage;

    /**
     * With null attributes, no title, unit or hint is set and the arrow stays hidden.
     */
    public VehicleAffairSettingView(Context context) {
        this(context, null);
    }

    public VehicleAffairSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_vehicle_affair_setting, this);
        titleText = findViewById(R.id.txt_left_title);
        contentText = findViewById(R.id.txt_middle_content);
        unitText = findViewById(R.id.txt_right_unit);
        arrowImage = findViewById(R.id.img_affair_middle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VehicleAffairSettingView);
        titleText.setText(a.getString(R.styleable.VehicleAffairSettingView_vasTitle));
        unitText.setText(a.getString(R.styleable.VehicleAffairSettingView_vasUnit));
        contentText.setHint(a.getString(R.styleable.VehicleAffairSettingView_vasHint));
        // The arrow shows only when vasShowArrow is true. A missing attribute means false, and
        // GONE frees the arrow's space.
        arrowImage.setVisibility(a.getBoolean(R.styleable.VehicleAffairSettingView_vasShowArrow, false)
                ? View.VISIBLE : View.GONE);
        // The TypedArray must be recycled after its last read and not used afterwards.
        a.recycle();
    }

    public String getContent() {
        return contentText.getText().toString();
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public EditText getEditTextContent() {
        return contentText;
    }

    public ImageView getImgArrow() {
        return arrowImage;
    }

    public void setTxtEnabled(boolean enabled) {
        contentText.setEnabled(enabled);
    }

    /**
     * Both flags change together, so focus behaves the same for touch and for keys.
     */
    public void setTxtFocusable(boolean focusable) {
        contentText.setFocusable(focusable);
        contentText.setFocusableInTouchMode(focusable);
    }

    public void setTxtClickable(boolean clickable) {
        contentText.setClickable(clickable);
    }

    public void setTxtClickListener(View.OnClickListener listener) {
        contentText.setOnClickListener(listener);
    }

    public void setTxtInputType(int type) {
        contentText.setInputType(type);
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher.
     */
    public void setTextChangedListener(TextWatcher watcher) {
        contentText.addTextChangedListener(watcher);
    }

    /**
     * Expects a color resource id, resolved through the view's resources, not a packed color
     * value.
     */
    public void setTitleColor(int colorRes) {
        titleText.setTextColor(getResources().getColor(colorRes));
    }

    public void setContentColor(int colorRes) {
        contentText.setTextColor(getResources().getColor(colorRes));
    }

    public void setUnitColor(int colorRes) {
        unitText.setTextColor(getResources().getColor(colorRes));
    }
}
