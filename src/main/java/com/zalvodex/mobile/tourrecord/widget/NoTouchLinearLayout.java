/*
 * Swallows touches its children leave unhandled, and when a back listener is set it turns the Back
 * key into one listener call before the input method sees the key, so Back can be caught while a
 * soft keyboard is up.
 */
package com.zalvodex.mobile.tourrecord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoTouchLinearLayout extends LinearLayout {

    public OnBackListener resizeListener;

    public interface OnBackListener {
        void onBack();
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    /**
     * Returning true consumes every touch that reaches this layout, so it does not fall through to
     * the parent or views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both down and up are consumed, but onBack fires only on up. Without a listener the key
        // dispatches normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && resizeListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                resizeListener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnResizeListener(OnBackListener resizeListener) {
        this.resizeListener = resizeListener;
    }
}
