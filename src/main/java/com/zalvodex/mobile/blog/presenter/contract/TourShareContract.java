/*
 * Contract between the tour-share screen and TourSharePresenter. The view must be able to exit
 * after a successful publish, and the presenter offers a short post and a long-article post.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface TourShareContract {
    interface View extends MvpView {
        /**
         * 发表成功 退出页面
         */
        void exitActivity();

        /**
         * 无数据
         */
        void noData();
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
    }

    interface Presenter {

        /**
         * TourSharePresenter passes the second string to the model as its coordinate argument.
         */
        void addBlog(String content, String longArticleContent, Coordinate location);

        /**
         * Same inputs as addBlog plus a LongArticleEntity, which goes into the publish request.
         */
        void publishBlog(String content, String longArticleContent, Coordinate location, LongArticleEntity entity);

    }
}
