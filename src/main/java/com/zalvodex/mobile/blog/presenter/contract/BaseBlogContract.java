/*
 * Pairs a View and a Presenter that several blog screens share. The View re-declares MvpView's
 * callbacks and adds praise, empty-data and per-row attention hooks. The Presenter exposes like
 * and follow toggles that carry a list position, so one row can be refreshed.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface BaseBlogContract {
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
         * 查看是否有人点过赞
         *
         * @param position 位置
         * @param item     数据bean
         */
        void showPraiseState(int position, BlogUserInfo item);

        /**
         * 无数据
         */
        void noData();

        /**
         * 刷新指定位置的关注状态
         *
         * @param position 点击位置
         * @param isAttend 当前关注状态
         */
        void refreshAttention(int position, int isAttend);
    }

    interface Presenter {
        /**
         * 圈友点赞/取消点赞
         *
         * @param position 点赞/取消位置，刷新ui
         * @param likeCode 赞的编码
         * @param isLike   点赞或取消点赞
         */
        void addPraise(int position, String likeCode, int isLike);

        /**
         * Takes the same position that View.refreshAttention receives, so the new follow state can
         * be applied to that one row.
         */
        void updateAttentionState(int position, String attUserId, int isAttention);

    }
}
