/*
 * Extends MvpView with an empty-data hook and upload callbacks: a numeric progress update plus
 * show and hide pairs for a progress dialog and an upload-success dialog.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.zalvodex.mobile.mvp.view.MvpView;

public interface BaseProgressView extends MvpView {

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
}
