/*
 * setViewPager stores the pager, registers this view as its page-change listener and builds one
 * tab per adapter page. From then on the pager drives the highlight through onPageSelected, and
 * taps drive the pager through setCurrentItem. The pager's three callbacks go unchanged to the one
 * listener kept by setOnPageChangeListener, which is not itself registered on the pager. The
 * selected index is kept in a field so a subclass can read it when drawing.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager; the current tab is blue and underlined, a tap
 * shows its page. Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class TabPageBlueIndicator extends LinearLayout implements PageIndicator {

    /**
     * Same ARGB value as the bar colour in TabPageBottomBlueIndicator, so change both together.
     */
    private static final int BLUE = 0xFF1E88E5;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index last passed to selectTab. It can lie outside the tabs, and then no tab is highlighted.
     */
    private int selected;

    public TabPageBlueIndicator(Context context) {
        this(context, null);
    }

    public TabPageBlueIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Needs setViewPager first, since viewPager is read without a null check. Call it again after
     * the pages or titles change: it drops every tab and rebuilds them, so with no adapter the row
     * ends up empty.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row; with three tabs,
            // each takes a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Rebuilt tabs start unstyled, so the pager's current page is highlighted again here.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * A tap lands here. When the page really changes, the pager's onPageSelected selects the same
     * tab a second time, which changes nothing.
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        selectTab(item);
    }

    public int getSelectedTab() {
        return selected;
    }

    /**
     * Casting each child to TextView holds as long as only notifyDataSetChanged adds children. The
     * underline is toggled as one bit, so the tab's other paint flags stay as they are.
     */
    private void selectTab(int item) {
        selected = item;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == item ? BLUE : Color.DKGRAY);
            tab.setPaintFlags(i == item ? tab.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                    : tab.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * The tab is highlighted before the outside listener runs, so that listener already sees the
     * new getSelectedTab value.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
