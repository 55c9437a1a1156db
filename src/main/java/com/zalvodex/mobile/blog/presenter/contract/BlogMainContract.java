/*
 * Contract for the main blog feed. The View gets whole lists or appended pages, the refresh state
 * and a new-message red dot. The Presenter loads the feed or one user's feed and updates the
 * message state.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.zalvodex.mobile.blog.entity.BlogBean;

import java.util.List;

public interface BlogMainContract {

    /**
     * Extends BaseBlogContract.View, so implementers also provide the praise, attention and
     * Context methods declared there.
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
         * 显示圈子列表
         *
         * @param listBlog 圈子列表
         */
        void showMoreBlog(List<BlogBean> listBlog);

        /**
         * 刷新上拉加载列表
         *
         * @param listBlog 圈子列表
         */
        void refreshBlog(List<BlogBean> listBlog);

        /**
         * 上拉下拉刷新状态
         *
         * @param refreshing true:刷新; false:结束状态
         */
        void setRefreshing(boolean refreshing);

        /**
         * 设置是否显示小红点，代表有新消息通知
         *
         * @param isShow false隐藏，true显示
         */
        void showMsgRedPoint(boolean isShow);

        /**
         * A separate method from the inherited getContext, so implementers must supply both.
         */
        Context getContent();
    }

    /**
     * Inherits addPraise and updateAttentionState; getListBlog is overloaded with and without a
     * user id.
     */
    interface Presenter extends BaseBlogContract.Presenter {

        /**
         * 初始化圈子列表
         */
        void initListBlog();

        /**
         * 获取圈子列表
         */
        void getListBlog();

        /**
         * 获取圈友的圈子列表
         *
         * @param uid 圈友id
         */
        void getListBlog(String uid);

        /**
         * 更新消息状态
         */
        void updateMessageState();

    }
}
