/*
 * Builds a collapsing-toolbar screen by inflating the caller's header and content layouts into two
 * ViewStubs of a host layout. It then tracks the AppBarLayout offset as EXPANDED, COLLAPSED or
 * IDLE and reports each change to the abstract onStateChanged. Loading and network errors put the
 * page into a collapsed mode without the header, and endLoading brings back the expanded mode with
 * the header shown. Each mode switch also sends the last tracked state to onStateChanged, and
 * isShowNormal records which mode is active.
 */
package com.zalvodex.mobile;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvodex.mobile.utils.NetworkUtils;

import app.network.ApiResponseListener;

public abstract class BaseCollapsingToolbarActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    public CoordinatorLayout main_content;
    public AppBarLayout appbar;
    /**
     * 当前状态
     */
    private AppBarState mCurrentState = AppBarState.IDLE;
    private View layout_header;
    private ViewStub header_viewStub;
    private ViewStub content_viewStub;
    private CollapsingToolbarLayout collapsing_toolbar;
    /**
     * True after endLoading switched to the expanded mode with the header, false after onLoading
     * or onNetworkError switched to the collapsed one.
     */
    public boolean isShowNormal;

    /**
     * 定义枚举类 便于判断 AppBarLayout 当前状态
     */
    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Inflates the host layout through the base class, which also sets up the toolbar, loading and
     * error views, then fills the two stubs; the host layout must contain both stubs, and each
     * stub can be inflated only once.
     */
    public void setContentView(int collapsingToolbarLayoutId, @LayoutRes int headerLayoutId, @LayoutRes int contentLayoutId) {
        super.setContentView(collapsingToolbarLayoutId);
        main_content = findViewById(R.id.main_content);
        appbar = findViewById(R.id.appbar);
        if (appbar != null) {
            // Without this registration onOffsetChanged never runs and no state change is
            // reported.
            appbar.addOnOffsetChangedListener(this);
        }
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        layout_header = findViewById(R.id.layout_header);

        header_viewStub = findViewById(R.id.header_viewStub);
        header_viewStub.setLayoutResource(headerLayoutId);
        header_viewStub.inflate();

        content_viewStub = findViewById(R.id.content_viewStub);
        content_viewStub.setLayoutResource(contentLayoutId);
        content_viewStub.inflate();
    }

    public void setContentView(@LayoutRes int headerLayoutId, @LayoutRes int contentLayoutId) {
        // Uses the default collapsing-toolbar host layout.
        setContentView(R.layout.activity_base_collapsing_toolbar, headerLayoutId, contentLayoutId);
    }

    private void exception() {
        // appbar is used here and in normal without a null check, so the host layout must contain
        // R.id.appbar before any loading or error callback arrives.
        isShowNormal = false;
        appbar.setExpanded(false);
        if (collapsing_toolbar != null) {
            collapsing_toolbar.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.collapsing_toolbar_normal_padding_top), 0, 0);
        }
        if (layout_header != null) {
            layout_header.setVisibility(View.GONE);
        }
        // Reports the state tracked so far; onOffsetChanged reports the collapse itself later,
        // once the offset moves.
        onStateChanged(appbar, mCurrentState);
    }

    private void normal() {
        isShowNormal = true;
        appbar.setExpanded(true);
        if (collapsing_toolbar != null) {
            collapsing_toolbar.setPadding(0, 0, 0, 0);
        }
        if (layout_header != null) {
            layout_header.setVisibility(View.VISIBLE);
        }
        onStateChanged(appbar, mCurrentState);
    }

    @Override
    public void onLoading() {
        super.onLoading();
        // Loading shows the loading view and then collapses the page.
        exception();
    }

    @Override
    public void endLoading() {
        super.endLoading();
        normal();
    }

    @Override
    public void onNetworkError(final ApiResponseListener.RefreshCallback callback) {
        if (view_network_err == null) {
            return;
        }
        // A single handler ignores taps while offline and otherwise retries through the callback,
        // or initData without one; unlike the base version, this one also collapses the page.
        view_network_err.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                view_network_err.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onRefreshRequest();
                } else {
                    initData();
                }
            }
        });
        view_network_err.setVisibility(View.VISIBLE);
        exception();
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // i is the vertical offset: 0 means fully expanded, and an absolute value at or above the
        // total scroll range means collapsed; with a range of 300, 0 gives EXPANDED, -150 IDLE and
        // -300 COLLAPSED. onStateChanged fires only on a change, while mCurrentState is updated
        // every time.
        if (i == 0) {
            if (mCurrentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            mCurrentState = AppBarState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            mCurrentState = AppBarState.COLLAPSED;
        } else {
            if (mCurrentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            mCurrentState = AppBarState.IDLE;
        }
    }

    /**
     * AppBarLayout状态改变时回调
     *
     * @param appBarLayout
     * @param state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
