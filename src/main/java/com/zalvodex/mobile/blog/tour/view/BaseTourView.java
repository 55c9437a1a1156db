/*
 * Generic RelativeLayout base for editor blocks that each hold one content object of type T in a
 * public field and report user events through an optional ViewListener. Subclasses fill themselves
 * from content in initView, and the shown subclasses check the listener for null before each
 * callback.
 */
package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseTourView<T> extends RelativeLayout {
    /**
     * Stays null until a subclass's initView assigns it, and initView may set it back to null.
     */
    public T data = null;
    public ViewListener mListener;

    public interface ViewListener {
        void onFocusChangeListener(View view, boolean hasFocus);

        void onKeyListener(View view, int keyCode, KeyEvent event);

        void onTitleClickListener(View view);

        void onDeleteListener(View view);
    }

    public BaseTourView(Context context) {
        this(context, (AttributeSet)null);
    }

    public void setListener(ViewListener listener) {
        this.mListener = listener;
    }

    public BaseTourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView(T content);
}
