/*
 * Contract for the add-blog screen. The presenter takes text, a Coordinate and a list of path
 * strings, and the view reports progress, shows the upload dialogs and finishes the activity.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

public interface BlogAddContract {
    /**
     * Declares the same methods as BaseProgressView but extends MvpView directly, so it is not a
     * subtype of BaseProgressView.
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
         * 显示进度
         */
        void showProgress(int progress);

        /**
         * 显示进度弹框
         */
        void showProgressDialog();

        /**
         * 隐藏进度弹框
         */
        void hideProgressDialog();

        /**
         * 显示上传成功弹框
         */
        void showUploadSuccDialog();

        /**
         * 隐藏上传成功弹框
         */
        void hideUploadSuccDialog();
        /**
         * Separate from the dialog callbacks; closes the screen itself.
         */
        void finishActivity();
    }

    interface Presenter {

        void addBlog(String content, Coordinate location, List<String> paths);

    }
}
