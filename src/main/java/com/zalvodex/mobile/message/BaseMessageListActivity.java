/*
 * Base for message-list screens. It reads the toid, title and sessiontype extras, sets up a
 * RecyclerView inside a swipe layout, and leaves loading to subclasses. onCreate calls initParams,
 * initView, initAdapter and loadLocalData in that order. Pulling down calls refreshData and
 * pulling up calls loadMoreData. A push for this screen's own toid triggers refreshOnPush when the
 * activity is on top, or else sets hasPendingRefresh; all other pushes go to the superclass
 * handler.
 */
package com.zalvodex.mobile.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import push.LiveEventPushMsg;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.message.adapter.BaseMessageAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import app.mvp.BasePresenter;

import refresh.RefreshListView;

public abstract class BaseMessageListActivity<T, P extends BasePresenter, D extends BaseMessageAdapter> extends BaseMvpActivity<P> implements RefreshListView<T> {
    /**
     * Static, holding the most recently created list's target; it is cleared in onDestroy. Pushes
     * are matched against each list's own target.
     */
    public static String targetId;
    public D adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CustomeSwipeRefreshLayout refreshLayout;
    public int sessionType;
    public String title;
    public boolean hasPendingRefresh = false;

    /**
     * These extra keys match the ones read in onCreate; a missing sessiontype reads back as -1,
     * and a missing title leaves the toolbar text unchanged.
     */
    public static void startMessageActivity(Context context, Class targetClass, int sessiontype, String toid, String title) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("toid", toid);
        intent.putExtra("sessiontype", sessiontype);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void stopLoadMore() {
        refreshLayout.stopLoadMore();
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    /** PagedListView: an older page can be pulled while the server has one. */
    public void setRefreshing(boolean enable) {
        setRefreshEnable(enable);
    }

    /**
     * Drives the same top spinner as showRefreshing, not the load-more footer that stopLoadMore
     * ends.
     */
    public void setLoadingMore(boolean loadingMore) {
        showRefreshing(loadingMore);
    }

    public void loadData() {
        // loadData simply delegates to refreshData.
        refreshData();
    }

    /** A load that followed a push while hidden settles the pending refresh. */
    public void onMessagesLoaded() {
        hasPendingRefresh = false;
    }

    public abstract void initParams();
    public abstract void initAdapter();
    public abstract void loadLocalData();
    public abstract void refreshData();
    public abstract void loadMoreData();
    public abstract void refreshOnPush();

    @Override
    public void setRefreshEnable(boolean enable) {
        refreshLayout.setPullRefreshEnable(enable);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setPullLoadEnable(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("toid");
        title = getIntent().getStringExtra("title");
        sessionType = getIntent().getIntExtra("sessiontype", -1);
        initParams();
        // initView runs before initAdapter and loadLocalData, so subclasses find recyclerView,
        // layoutManager and refreshLayout already set.
        initView();
        initAdapter();
        loadLocalData();
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        targetId = null;
    }

    public void initView() {
        recyclerView = findViewById(R.id.recview_system);
        layoutManager = new LinearLayoutManager(BaseMessageListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.layout_refresh_system);
        refreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }


    @Override
    public void onLiveEventPushMsg(LiveEventPushMsg ev) {
        String ownTargetId = getIntent().getStringExtra("toid");
        // A push with an empty toId, or one meant for another target, goes to the superclass
        // handler; with toid "42" open, a push for "7" is passed on.
        if (TextUtils.isEmpty(ev.getToId()) || !ev.getToId().equals(ownTargetId)) {
            super.onLiveEventPushMsg(ev);
        }else {
            // A hidden screen only records the push in hasPendingRefresh, which onMessagesLoaded
            // clears after a later load.
            if(isTopActivity()) {
                if (!TextUtils.isEmpty(ev.getToId()) && ev.getToId().equals(ownTargetId)) {
                    refreshOnPush();
                }
            }else{
                hasPendingRefresh = true;
            }
        }
    }
}
