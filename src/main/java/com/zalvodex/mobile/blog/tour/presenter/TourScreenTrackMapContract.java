/*
 * Declares the view and presenter contract for choosing a movement track by time range. The
 * presenter asks for a track between two dates for one device, with an extra int argument. The
 * view either draws the result with showTrackMap or shows noData; its other methods restate
 * MvpView.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.content.Context;

import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface TourScreenTrackMapContract {


    interface View extends MvpView {

        /**
         * Gets the track from a successful query; TourSelectTrackPresenter passes it on without a
         * null check.
         */
        void showTrackMap(TrackInfo track);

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
        void showToast(String message);
    }


    interface Presenter {
        /**
         * 按时间分段查询移动轨迹
         *
         * @param startDate
         * @param endDate
         * @param devicecode
         */
        void getTrackByDuration(String startDate, String endDate, int other, String devicecode);

    }
}
