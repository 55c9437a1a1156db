/*
 * Page view that can advance its pages on a timer and can have finger paging switched on or off. A
 * single-thread scheduler ticks every five seconds. While lifeCycle is 0 and no touch is in
 * progress, each tick posts a move to the next page onto the UI thread, wrapping from the last
 * page to the first. Touch handling stops the scheduler while a finger is down on a scrollable
 * pager and restarts it on release. setLifeCycle restarts it whenever the state changes, and both
 * restart paths shut the old scheduler down before starting a new one.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 多功能轮播图, 可自动轮播，可滑动切换，
 */
public class CustomMultifunctionalViewPager extends ViewPager {
    /**
     * 生命周期，-1表示待启动，0表示启动中，1表示暂停，2表示已销毁
     */
    public int lifeCycle = -1;

    public boolean scrollable;
    public boolean carousel;
    /**
     * 正在触摸中
     */
    public boolean touching = false;
    /**
     * 定时轮播
     */
    public ScheduledExecutorService scheduler;

    public CustomMultifunctionalViewPager(Context context) {
        super(context);
        // Pages up to three positions on either side of the current one stay retained, so carousel
        // moves do not rebuild them.
        setOffscreenPageLimit(3);
    }

    public CustomMultifunctionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(3);
    }

    public final void shutdownScheduler() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;
    }

    public final void startScheduler() {
        // setCarousel alone starts nothing; a scheduler only exists after a later setLifeCycle
        // change or touch release calls this with carousel set.
        if (!carousel) return;
        // The local copy lets the tick shut down its own executor in state 2 even after the field
        // has been cleared or replaced.
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        scheduler = executor;
        // First tick after 5000 ms, then every 5000 ms, on the executor's thread rather than the
        // UI thread.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                switch (lifeCycle) {
                    case 0: {
                        // With zero or one page there is nothing to rotate to.
                        if (!carousel || touching || getAdapter() == null || getAdapter().getCount() <= 1)
                            return;

                        // Page changes are posted to the UI thread; touching is checked again
                        // there because a touch may begin between the tick and the posted run.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                //非触摸情况下，才需要自动轮播
                                if (touching) return;
                                // With 4 pages and current item 3, 3 + 1 == 4, so the index wraps
                                // to 0.
                                int index = getCurrentItem() + 1 == getAdapter().getCount() ? 0 : (getCurrentItem() + 1);
                                setCurrentItem(index);
                            }
                        });

                        break;
                    }
                    case 2: {
                        // State 2 ends the timer from inside its own tick; states -1 and 1 let the
                        // tick pass without doing anything.
                        executor.shutdown();
                        break;
                    }
                }
            }
        }, 5000, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logInfo("CustomMultifunctionalViewPager", "=========== onAttachedToWindow ===========");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable the pager never intercepts, so its children keep receiving the
        // gesture.
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // A touch on a scrollable pager stops the carousel so that it does not page under the finger.
                if (!scrollable) break;
                touching = true;
                shutdownScheduler();
                break;
            }
            //假如事件没有在子View分发下去，而是在自身调用onTouch，可能出现的事件
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // This branch runs whether or not the pager is scrollable, so any release restarts
                // the carousel.
                touching = false;
                shutdownScheduler();
                startScheduler();
                break;
            }
        }
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    public void setLifeCycle(int cycle) {
        // Setting the same state again is ignored, so repeated calls do not reset the five-second
        // delay.
        if (cycle != this.lifeCycle) {
            this.lifeCycle = cycle;
            shutdownScheduler();
            startScheduler();
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setCarousel(boolean carousel) {
        this.carousel = carousel;
    }
}
