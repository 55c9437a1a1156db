/*
 * Declares the two sides of the screen for writing a tour blog. The presenter turns text, trip
 * info, a cover and scene images into uploads and a save request. It reports back through the
 * view's loading, progress-dialog, upload-success and image callbacks, and getLongArticle builds
 * the payload that a save sends.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.content.Context;

import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.blog.tour.entity.TripInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.LinkedHashMap;
import java.util.List;

public interface TourAddContract {

    interface View extends MvpView{

        Context getContext();

        void showLoading();

        void hideLoading();

        void showCarLoading();

        void hideCarLoading();

        void networkError();

        void sessionFailure();

        void showToast(String msg);

        void showUploadSuccDialog();

        void hideUploadSuccDialog();

        void showProgress(int progress);

        void finishActivity();

        /**
         * Keys are image URLs, and insertion order is the order in which the images are shown.
         */
        void showSceneImage(LinkedHashMap<String,ImgContent> urls);

        void showCoverImage(String url);

        void noData();

        void showProgressDialog();

        void hideProgressDialog();

        void showTripInfo(TripInfo tripInfo);

    }

    interface Presenter {

        void saveTourBlog(String content,String carnumber);

        void publishTourBlog(String content,String carnumber);

        void uploadSceneImage(List<String> urls);

        void uploadCover(String url);

        void setTripInfo(TripInfo info);

        String getBlogId();

        String getCoverNeturl();

        void setCoverNeturl(String url);
        /**
         * The view can also call this to read the article as currently assembled from the
         * presenter's cover URL and trip info.
         */
        public LongArticleEntity getLongArticle(String carnumber, String content);

    }
}
