/*
 * Makes a ViewPager's page-change scrolls run for a fixed time. attachToPager puts this scroller
 * in place of the pager's private scroller by reflection. Both startScroll overloads then ignore
 * any duration the pager asks for and use the duration field instead, which defaults to 1000 ms.
 */
package com.zalvodex.mobile;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedDurationScroller extends Scroller {
    public int duration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    /**
     * attach 到ViewPager
     */
    public void attachToPager(ViewPager vp) {
        try {
            // If the field cannot be found or set, the exception is printed and the pager keeps
            // its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(vp, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded, so every scroll started through this scroller takes
        // this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
