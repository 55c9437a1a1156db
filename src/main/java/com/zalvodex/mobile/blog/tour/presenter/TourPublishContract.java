/*
 * Defines the view and presenter contract for publishing a tour record. The View restates
 * MvpView's loading, error, toast and session callbacks and adds noData. The Presenter has one
 * call that takes a title, a coordinate and the long-article entity.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.content.Context;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.mvp.view.MvpView;

/**
 * 发布或保存旅游轨迹
 */
public class TourPublishContract {
    public interface View extends MvpView {

        @Override
        Context getContext();

        @Override
        void hideCarLoading();

        @Override
        void hideLoading();

        @Override
        void networkError();

        /**
         * The one View method here that does not override MvpView.
         */
        void noData();

        @Override
        void sessionFailure();

        @Override
        void showCarLoading();

        @Override
        void showLoading();

        @Override
        void showToast(String message);
    }

    public interface Presenter {
        void publishTourBlog(String title, Coordinate coordinate, LongArticleEntity longArticleOptionInfo);

    }
}
