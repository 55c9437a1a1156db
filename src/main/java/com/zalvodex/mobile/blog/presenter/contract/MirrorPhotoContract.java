/*
 * Contract for the photo wall: the presenter loads the list of Image entries, and the view shows
 * them and enables or disables load-more.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.zalvodex.mobile.imageselection.bean.Image;

import java.util.List;

public interface MirrorPhotoContract {
    /**
     * Extends BaseProgressView, so implementers also carry its progress and upload-dialog
     * callbacks.
     */
    interface View extends BaseProgressView {
        @Override
        Context getContext();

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
         * 显示图片墙列表
         *
         * @param listMirrorPhotos 图片墙列表
         */
        void showMirrorPhoto(List<Image> listMirrorPhotos);
        /**
         * 设置是否可以加载更多
         *
         * @param enable true可以加载，false 不能记载更多
         */
        void enableLoadMore(boolean enable);
    }

    /**
     * Takes no arguments, so any paging state is kept by the implementation.
     */
    interface Presenter {
        /**
         * 获取图片墙列表
         */
        void getListMirrorPhoto();
    }
}
