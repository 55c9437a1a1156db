// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): a ViewPager2 banner that loops, turns its pages every interval while its lifecycle is resumed, and reports page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleObserver {

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private BaseIndicatorView indicatorView;
    private int interval = 3000;
    private boolean autoPlay = true;
    private boolean canLoop = true;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getListSize() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only interval, auto play and looping are read from XML in this stub; the library's
            // BannerViewPager also reads attributes such as page margin, reveal width, scroll
            // duration and the indicator's colours, style and gravity, all of which are ignored
            // here.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
            interval = a.getInteger(R.styleable.BannerViewPager_bvp_interval, interval);
            autoPlay = a.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, autoPlay);
            canLoop = a.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, canLoop);
            a.recycle();
        }
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null && adapter != null) {
                    indicatorView.onPageSelected(adapter.getRealPosition(position));
                }
            }
        });
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /**
     * Without a call to this, the stub shows no indicator at all, whereas the library's
     * BannerViewPager falls back to a default IndicatorView of its own.
     */
    public BannerViewPager<T> setIndicatorView(BaseIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public void create() {
        create(null);
    }

    public void create(List<T> data) {
        adapter.pageClickListener = pageClickListener;
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    /** Shows the new pages from the first one on. */
    public void refreshData(List<T> data) {
        adapter.setData(data, canLoop);
        int size = adapter.getListSize();
        viewPager.setCurrentItem(adapter.getItemCount() > size ? size * (BaseBannerAdapter.LOOP_ROUNDS / 2) : 0, false);
        if (indicatorView != null) {
            indicatorView.setPageSize(size);
            indicatorView.onPageSelected(0);
        }
        startLoop();
    }

    public List<T> getData() {
        return adapter.getData();
    }

    /** The position of the page shown within the data. */
    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.getRealPosition(viewPager.getCurrentItem());
    }

    public void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.getListSize() > 1) {
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(turnPage);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startLoop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(android.view.View clickedView, int position);
    }
}
