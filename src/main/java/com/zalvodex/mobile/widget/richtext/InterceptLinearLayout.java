/*
 * A LinearLayout whose intercept flag, set through setIntercept or the field, decides whether it
 * takes every touch gesture away from its children.
 */
package com.zalvodex.mobile.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义可以拦截事件的 LinearLayout
 *
 */
public class InterceptLinearLayout extends LinearLayout {

    public boolean intercept = false;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture: children get ACTION_CANCEL and later events go to this
        // layout's onTouchEvent. Otherwise LinearLayout decides as usual.
        if(intercept) {
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setIntercept(boolean v) {
        intercept = v;
    }
}
