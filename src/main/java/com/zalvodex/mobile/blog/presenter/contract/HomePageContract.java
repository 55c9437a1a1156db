/*
 * Contract for a user's home page. The presenter fetches profile info and that user's blog list.
 * The view shows the profile, shows or refreshes the list, toggles load-more and tracks the
 * refresh state. The View builds on BaseBlogContract.View, while the Presenter stands alone.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.HomeUserInfo;

import java.util.List;

public interface HomePageContract {
    /**
     * Inherits the praise, attention and Context methods from BaseBlogContract.View.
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
         * @param listMirrorMediaBlog 圈子列表
         */
        void showListBolg(List<BlogBean> listMirrorMediaBlog);

        /**
         * 显示圈友个人主页信息
         *
         * @param homePageInfo 个人主页
         */
        void showHomePage(HomeUserInfo homePageInfo);

        /**
         * 设置是否允许加载更多
         *
         * @param enable true 允许，false不允许
         */
        void enableLoadMore(boolean enable);

        /**
         * 刷新圈子列表
         *
         * @param listMirrorMediaBlog 圈子列表
         */
        void refreshListBolg(List<BlogBean> listMirrorMediaBlog);

        /**
         * 上拉下拉刷新状态
         *
         * @param refreshing true:刷新; false:结束状态
         */
        void setRefreshing(boolean refreshing);

        /**
         * 隐藏加载更多
         */
        void hideLoadMore();
    }

    /**
     * Does not extend BaseBlogContract.Presenter, so addPraise and updateAttentionState are not
     * part of this interface, even though the View declares their refresh hooks.
     */
    interface Presenter {
        /**
         * 获取圈子列表
         *
         * @param uid 用户id
         */
        void initListBlog(String uid);

        /**
         * 获取当前用户圈友最新发布的圈子列表
         */
        void getListBlog();

        /**
         * 获取用户圈子列表
         *
         * @param uid 这个用户id，圈子列表数据
         */
        void getListBlog(String uid);

        /**
         * 获取用户信息（个人主页信息）
         *
         * @param uid 用户id
         */
        void getHomePageInfo(String uid);

    }
}
