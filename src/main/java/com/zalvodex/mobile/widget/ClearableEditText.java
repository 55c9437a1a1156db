/*
 * updateClearMark is the one place that sets or removes the mark as the right compound drawable,
 * keeping whatever is on the other three sides. Text changes and focus changes both call it. A tap
 * released over the mark sets empty text, and that text change hides the mark again.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zalvodex.mobile.R;

/**
 * An EditText that shows a clear mark at its end while it has focus and text; tapping the mark
 * empties it. Its watcher methods are public, so a caller's own watcher can hand them on.
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ui_ic_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearMark();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * TextView calls this itself on every edit, so the mark follows the text without this view
     * being added as a watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        updateClearMark();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    private void updateClearMark() {
        // This can run from the superclass constructor, before clearDrawable is assigned. It then
        // does nothing, and the constructor's own later call sets the mark.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the mark's left edge to the right side of the view, padding
        // included; with width 600, right padding 20 and a 48 px mark, a release at x 532 or more
        // clears. It acts only while the mark is shown, and the consumed release is not passed on.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
