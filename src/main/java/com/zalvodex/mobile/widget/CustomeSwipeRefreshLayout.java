/*
 * Pull-to-refresh is left to the superclass and bridged to pullRefreshListener through a listener
 * set once in the constructor. Load-more is driven from dispatchTouchEvent, which watches every
 * touch before passing it on, so it sees the gesture even when the list consumes it. loadingMore
 * blocks a second load until setLoadMore(false), finishLoadMore, stopLoadMore or
 * setRefreshing(false) clears it.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvodex.mobile.R;

/**
 * SwipeRefreshLayout that also loads more: pulling the content up once it can scroll no further
 * down reports the distance, and letting go past R.dimen.ui_push_load_more_distance starts one
 * load-more, which lasts until setLoadMore(false). Pull-to-refresh follows setEnabled.
 */
public class CustomeSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean pullLoadEnable = true;
    private boolean loadingMore;
    /**
     * True from the moment a push passes the touch slop until release or cancel.
     */
    private boolean pushing;
    private float downY;
    private int pushDistance;
    private final int touchSlop;
    private final int loadMoreDistance;
    private final View spinner;

    public CustomeSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read right after the superclass constructor, when the only child is the view it added
        // for the spinner. canPush relies on this to tell the spinner from the content.
        spinner = getChildAt(0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadMoreDistance = getResources().getDimensionPixelSize(R.dimen.ui_push_load_more_distance);
        // Bridges the superclass refresh event to pullRefreshListener, read at call time so that
        // listener can be set later.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /** Ends a pull's refresh, and a push's load-more too: screens end both with setRefreshing(false). */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            loadingMore = false;
        }
    }

    public boolean isPullRefreshing() {
        return isRefreshing();
    }

    /**
     * Shows the refresh spinner and then runs the refresh listener, as a pull would (screens call it
     * from onCreate, before their presenter is there); a refresh under way goes on alone.
     */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        // A programmatic setRefreshing(true) only shows the spinner and does not call the refresh
        // listener, hence the posted call.
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    public void finishLoadMore() {
        setLoadMore(false);
    }

    public void stopLoadMore() {
        setLoadMore(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pushing = false;
                pushDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved up from where it went down.
                int distance = (int) (downY - ev.getY());
                // A push starts only when the content is at its bottom and the finger has moved up
                // past the touch slop, and it then stays on for the rest of the gesture.
                if (!pushing && canPush() && distance > touchSlop) {
                    pushing = true;
                }
                // Without a push listener, pushDistance stays 0, so a release starts no load. With
                // a 150 px threshold, moving up 160 px reports 160 and onPushEnable(true); moving
                // back to 100 reports onPushEnable(false).
                if (pushing && pushLoadMoreListener != null) {
                    pushDistance = Math.max(distance, 0);
                    pushLoadMoreListener.onPushDistance(pushDistance);
                    pushLoadMoreListener.onPushEnable(pushDistance >= loadMoreDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                // canPush is checked again so that a refresh or load that began during the gesture
                // blocks this one.
                if (pushing && pushDistance >= loadMoreDistance && canPush()) {
                    // Set before onLoadMore so canPush stays false while the load runs.
                    setLoadMore(true);
                    if (pushLoadMoreListener != null) {
                        pushLoadMoreListener.onLoadMore();
                    }
                }
                pushing = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pushing = false;
                break;
            default:
                break;
        }
        // Every event still reaches the superclass, so pull-to-refresh and the children behave as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPush() {
        if (!pullLoadEnable || loadingMore || isRefreshing() || getChildCount() == 0) {
            return false;
        }
        // The spinner is added first and brought to the front as it moves; the content is the other child.
        View content = getChildAt(0) == spinner ? getChildAt(getChildCount() - 1) : getChildAt(0);
        // canScrollVertically(1) returns false when the content already shows its bottom end.
        return !content.canScrollVertically(1);
    }

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushEnable(boolean enable);

        /**
         * Optional; by default the distance is ignored.
         */
        default void onPushDistance(int distance) {
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
