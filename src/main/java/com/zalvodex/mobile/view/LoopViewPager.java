package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the vehicles on the map screen, one page per vehicle. */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
