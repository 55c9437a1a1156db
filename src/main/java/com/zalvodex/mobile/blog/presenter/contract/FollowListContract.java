/*
 * Contract for a following or follower list. The presenter loads FollowUserInfo rows for a user
 * and a list source, and the view shows them, toggles load-more or shows an empty layout.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import com.zalvodex.mobile.blog.BlogFollowListActivity;
import com.zalvodex.mobile.blog.entity.FollowUserInfo;

import java.util.List;

public interface FollowListContract {
    /**
     * Extends BaseBlogContract.View, so the row-level refreshAttention hook is available when a
     * follow state changes.
     */
    interface View extends BaseBlogContract.View {
        @Override
        void hideCarLoading();

        @Override
        void hideLoading();

        @Override
        void networkError();

        @Override
        void noData();

        @Override
        void sessionFailure();

        @Override
        void showCarLoading();

        @Override
        void showLoading();

        @Override
        void showToast(String msg);

        /**
         * 显示关注、粉丝列表
         *
         * @param listFollows 列表数据
         */
        void showListFollowUser(List<FollowUserInfo> listFollows);

        /**
         * 设置是否可以加载更多
         *
         * @param enable true可以加载，false 不能加载
         */
        void showLoadMore(boolean enable);

        /**
         * 显示关注空界面
         */
        void showEmptyDataLayout();
    }

    /**
     * Extends BaseBlogContract.Presenter. The type argument of getFollowList is annotated with
     * Source from BlogFollowListActivity, which ties this contract to that class.
     */
    interface Presenter extends BaseBlogContract.Presenter {
        /**
         * 获取关注、粉丝列表
         *
         * @param type   列表来源
         * @param userId 用户id
         */
        void getFollowList(@BlogFollowListActivity.Source int type, String userId);
    }
}
