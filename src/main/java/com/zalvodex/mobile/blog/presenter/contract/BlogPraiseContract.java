/*
 * Contract for the list of users who liked a blog. The presenter fetches LikeInfo entries by blog
 * code, and the view shows them, shows an empty state or hides load-more.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.zalvodex.mobile.blog.entity.LikeInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

public interface BlogPraiseContract {
    /**
     * Extends MvpView directly rather than BaseBlogContract.View, so no praise or attention hooks
     * are required.
     */
    interface View extends MvpView {
        @Override
        Context getContext();

        @Override
        void hideCarLoading();

        @Override
        void hideLoading();

        @Override
        void networkError();

        @Override
        void sessionFailure();

        @Override
        void showCarLoading();

        @Override
        void showLoading();

        @Override
        void showToast(String msg);

        /**
         * 无数据
         */
        void noData();

        /**
         * 显示点赞列表
         *
         * @param listPraise 点赞列表
         */
        void showListPraise(List<LikeInfo> listPraise);

        /**
         * 隐藏加载更多
         */
        void hideLoadMore();
    }

    /**
     * Keyed only by blog code; no page argument is passed.
     */
    interface Presenter {
        /**
         * 获取点赞列表
         *
         * @param blogCode 圈子编码
         */
        void getListPraise(String blogCode);
    }
}
