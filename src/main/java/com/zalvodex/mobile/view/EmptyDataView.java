package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * The view a list shows while it has no data: a centred "no data" line.
 */
public class EmptyDataView extends TextView {

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.core_no_data);
    }
}
