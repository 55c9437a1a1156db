/*
 * The constructor inflates view_entry_setting into this layout, keeps its seven parts in fields
 * and applies the styled attributes; later calls change only those parts. The subtitle is an
 * EditText in both modes, so getSubTitleTxt returns its text whether or not it is editable.
 * Visibility setters use GONE, so hidden parts take no space.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * A settings row: a title, a subtitle that can be made editable, and on the right an optional
 * icon, "new" and tip marks, a badge and an arrow. Title, subtitle and the arrow come from the
 * EntrySettingView attributes.
 */
public class EntrySettingView extends LinearLayout {

    private final TextView txtTitle;
    private final EditText edtSubTitle;
    private final ImageView imgSubTitleIcon;
    private final View newIndicator;
    private final View tip;
    private final View badge;
    private final ImageView imgArrow;

    public EntrySettingView(Context context) {
        this(context, null);
    }

    public EntrySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this row, so findViewById below
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.view_entry_setting, this, true);
        txtTitle = findViewById(R.id.txt_esv_title);
        edtSubTitle = findViewById(R.id.edt_esv_sub_title);
        imgSubTitleIcon = findViewById(R.id.img_esv_sub_title_icon);
        newIndicator = findViewById(R.id.view_esv_new);
        tip = findViewById(R.id.view_esv_tip);
        badge = findViewById(R.id.view_esv_badge);
        imgArrow = findViewById(R.id.img_esv_arrow);
        // Missing attributes give a null title and subtitle, a shown arrow and a subtitle that is
        // not editable. The array is recycled once all four are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EntrySettingView);
        txtTitle.setText(a.getString(R.styleable.EntrySettingView_esv_title));
        edtSubTitle.setText(a.getString(R.styleable.EntrySettingView_esv_subTitle));
        showArrow(a.getBoolean(R.styleable.EntrySettingView_esv_showArrow, true));
        setEditable(a.getBoolean(R.styleable.EntrySettingView_esv_editable, false));
        a.recycle();
    }

    public void setSubTitleTxt(String text) {
        edtSubTitle.setText(text);
    }

    public String getSubTitleTxt() {
        return edtSubTitle.getText().toString();
    }

    public void setSubTitleColor(int color) {
        edtSubTitle.setTextColor(color);
    }

    public void setSubTitleIcon(int resId) {
        imgSubTitleIcon.setImageResource(resId);
        // Resource id 0 means no icon and hides the view; any other id shows it.
        imgSubTitleIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /** An editable row takes input in its subtitle; otherwise the whole row is one button. */
    public void setEditable(boolean editable) {
        // setFocusable(false) also clears focus in touch mode, and setFocusableInTouchMode(true)
        // also sets focusable, so this pair ends consistent either way. Turning off click, long
        // click and enabled keeps the EditText from taking touches, so they fall through to the
        // row.
        edtSubTitle.setFocusable(editable);
        edtSubTitle.setFocusableInTouchMode(editable);
        edtSubTitle.setCursorVisible(editable);
        edtSubTitle.setClickable(editable);
        edtSubTitle.setLongClickable(editable);
        edtSubTitle.setEnabled(editable);
    }

    public void showArrow(boolean show) {
        imgArrow.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Same as showArrow.
     */
    public void setArrowVisible(boolean visible) {
        showArrow(visible);
    }

    public void setNewIndicatorVisible(boolean visible) {
        newIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTipVisible(boolean visible) {
        tip.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showBadge(boolean show) {
        badge.setVisibility(show ? VISIBLE : GONE);
    }
}
