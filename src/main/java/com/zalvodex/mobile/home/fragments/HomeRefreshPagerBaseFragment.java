/*
 * Base for home pages that delay reloading their data until they are on screen. The isRefresh flag
 * marks data as stale: EventBus events set it, and subclasses clear it through endRefresh once
 * loaded. While the flag is set, onRefresh runs when the page becomes visible or when beginRefresh
 * is called. The fragment listens on EventBus from onCreate until onDetach.
 */
package com.zalvodex.mobile.home.fragments;

import android.os.Bundle;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.event.HomeRefreshEvent;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SessionRefreshEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;

import de.greenrobot.event.EventBus;

import app.network.RequestManager;

public abstract class  HomeRefreshPagerBaseFragment extends BaseFragment {

    /**
     * Cleared by the first relatedRefresh call; while set, relatedRefresh posts nothing to other
     * pages.
     */
    public boolean isFirstRun = true;

    /**
     * Starts true so that the first display of a page loads its data.
     */
    public boolean isRefresh = true;

    public boolean isVisibleToUser;
    public abstract void onRefresh();

    @Override
    public abstract void initData();

    /**
     * 发起刷新界面数据
     */
    public final void beginRefresh() {
        if (isRefresh) {
            onRefresh();
        }
    }

    /**
     * 关闭刷新标记
     */
    public final void endRefresh() {
        // Subclasses must call this after loading, otherwise every visibility change or resume
        // runs onRefresh again.
        if (isRefresh) {
            isRefresh = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On creation a page refreshes only if it is already visible; hidden pager pages wait for
        // setUserVisibleHint.
        if (isFirstRun && isVisibleToUser) {
            if (isRefresh) {
                onRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理相关页面刷新重用视图数据
     */
    public void onEvent(HomeRefreshEvent event) {
        // The page that posted the event does not mark itself stale, only its siblings.
        if (event.source != this) {
            isRefresh = true;
        }

    }

    /**
     * 告诉非当前正常显示的Fragment去刷新
     */
    public final void relatedRefresh() {
        // Trace: the first call only clears isFirstRun; a later call with isRefresh true posts
        // nothing; with isRefresh false it posts a HomeRefreshEvent that marks other pages stale.
        if (isFirstRun || isRefresh) {
            if (isFirstRun) {
                isFirstRun = false;
            }
        } else {
            EventBus.getDefault().post(new HomeRefreshEvent(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isRefresh) {
            onRefresh();
        }
    }

    /**
     * 处理切换车辆后执行刷新
     */
    public void onEvent(SwitchVehiclesEvent event) {
        // A visible page cancels requests registered under itself and reloads at once, while a
        // hidden page only marks itself stale.
        if (isVisibleToUser) {
            RequestManager.getInstance().cancelRequests(this);
            onRefresh();
        } else {
            isRefresh = true;
        }
    }

    /**
     * 会话刷新后标记需要刷新
     */
    public void onEvent(SessionRefreshEvent event) {
        isRefresh = true;
    }

    /**
     * 登录处理
     */
    public void onEvent(LoginEvent event) {
        isRefresh = true;
    }

    /**
     * 登出处理
     */
    public void onEvent(LogoutEvent event) {
        isRefresh = true;
    }
}
