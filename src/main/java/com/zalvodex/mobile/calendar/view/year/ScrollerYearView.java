/*
 * A vertical RecyclerView of year calendars that tracks which year the user has scrolled to. It
 * creates a ScrollerYearAdapter in its constructor and passes year ranges, events, decors and the
 * click listener on to it. On every scroll it picks the year row with the largest visible height
 * and reports it to the adapter's click listener and to the registered year listeners. It also
 * tells the scroll listeners whether the list is resting at the top.
 */
package com.zalvodex.mobile.calendar.view.year;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.YearView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScrollerYearView extends RecyclerView{
    public static final String TAG = ScrollerYearView.class.getSimpleName();
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * This is the last year reported by scrolling. It changes only while at least one year
     * listener is registered.
     */
    public int year;
    /**
     * This is set by scrollToYear and is not read in this class.
     */
    public int currentPosition;
    public List<ScrollChangeListener> scrollChangeListeners;
    public List<YearChangeListener> yearChangeListeners;
    public ScrollerYearAdapter adapter;

    public interface ScrollChangeListener {
        void onAtTop();
        void onScrolling();
    }

    public void addOnMyScrollChangeListener(ScrollChangeListener listener){
        // Both listener lists are created on first registration, so they stay null until something
        // subscribes.
        if(scrollChangeListeners == null){
            scrollChangeListeners = new ArrayList<>();
        }
        scrollChangeListeners.add(listener);
    }

    public void addOnYearChangeListener(YearChangeListener listener){
        if(yearChangeListeners == null){
            yearChangeListeners = new ArrayList<>();
        }
        yearChangeListeners.add(listener);
    }

    public void init(Context context) {
        this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        this.setLayoutManager(new LinearLayoutManager(context));
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A state of 0 is the idle state. Reaching idle with no room to scroll up counts
                // as at top, and every other state change reports scrolling.
                if (scrollChangeListeners != null && scrollChangeListeners.size() > 0) {
                    for (ScrollChangeListener listener : scrollChangeListeners) {
                        if (listener != null) {
                            if (newState == 0 && !recyclerView.canScrollVertically(-1)) {
                                listener.onAtTop();
                            } else {
                                listener.onScrolling();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each visible row's on-screen height is measured. Because the comparison uses >=,
                // a tie goes to the lower row.
                int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int h = 0;
                YearView visibleYearView = null;
                // 选出可见高度最大的年份视图
                for(int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    ScrollerYearAdapter.ViewHolder holder = (ScrollerYearAdapter.ViewHolder)findViewHolderForLayoutPosition(i);
                    Rect rect = new Rect();
                    if(holder != null && holder.layoutYear.getGlobalVisibleRect(rect)) {
                        if(rect.bottom - rect.top >= h) {
                            h = rect.bottom - rect.top;
                            visibleYearView = holder.yearView;
                        }
                    }
                }
                // The adapter's click listener is told first, and then each non-null year listener
                // is told.
                if(visibleYearView != null && adapter.getClickListener() != null) {
                    adapter.getClickListener().onYearSelected(visibleYearView);
                }
                if(visibleYearView != null && yearChangeListeners != null){
                    year = visibleYearView.getYear();
                    for (YearChangeListener listener : yearChangeListeners){
                        if(listener != null){
                            listener.onYearSelected(visibleYearView);
                        }
                    }
                }
            }
        };
        this.setVerticalScrollBarEnabled(false);
        // Only this listener is installed, and it replaces any listener set earlier through the
        // same method.
        this.setOnScrollListener(scrollListener);
        this.setFadingEdgeLength(0);
    }

    public ScrollerYearView(Context context) {
        this(context, null);
    }

    public ScrollerYearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public ScrollerYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before the adapter exists. This works because the scroll callbacks that use
        // the adapter only fire later.
        init(context);
        // The styled attributes are passed on to the adapter's constructor.
        adapter = new ScrollerYearAdapter(getContext(), context.obtainStyledAttributes(attrs, R.styleable.YearView));
        setAdapter(adapter);
    }

    public void updateDecors(Map<CalendarDay, DayEventBean> decorMap) {
        if(adapter != null){
            adapter.updateDecors(decorMap);
        }
    }

    public void setYearEvents(SparseArray<YearEventBean> eventMap){
        if(adapter != null){
           adapter.setYearEvents(eventMap);
        }
    }

    public YearView getCurrentChild() {
        if(adapter != null){
            // Returns the row the adapter bound most recently, which can differ from the year
            // stored by scrolling.
            return adapter.getCurrentYearView();
        }
        return null;
    }

    public int getYear() {
        return year;
    }

    public void scrollToYear(int currentYear){
        if(adapter != null && adapter.getYearRange() != null){
            // For example, year 2021 with a start year of 2018 gives position 3. A year before the
            // start gives a negative position and is ignored.
            int position = currentYear - adapter.getYearRange().getStartYear();
            if(position >= 0){
                currentPosition = position;
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                ((LinearLayoutManager) getLayoutManager()).setStackFromEnd(true);
                // Listeners hear onAtTop only when the target is the first year, and onScrolling
                // for any other year.
                if (scrollChangeListeners != null && scrollChangeListeners.size() > 0) {
                    for (ScrollChangeListener listener : scrollChangeListeners) {
                        if (listener != null) {
                            if (position == 0) {
                                listener.onAtTop();
                            } else {
                                listener.onScrolling();
                            }
                        }
                    }
                }
            }
        }
    }

    public void setYearRange(int startYear, int endYear, int month) {
        if(adapter != null){
            adapter.setYearRange(startYear, endYear, month);
        }
    }

    public void setYearViewClickListener(ScrollerYearViewClickListener listener) {
        if(adapter != null){
            adapter.setClickListener(listener);
        }
    }

    public interface YearChangeListener{
        void onYearSelected(YearView yearView);
    }
}
