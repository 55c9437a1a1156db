/*
 * A do-nothing MvpView: every callback in it has an empty body and getContext returns null, so a
 * subclass overrides only the callbacks it needs.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;

import com.zalvodex.mobile.mvp.view.MvpView;

public class BaseViewAdapter implements MvpView {

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void noData() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showCarLoading() {

    }

    @Override
    public void hideCarLoading() {

    }

    @Override
    public void sessionFailure() {

    }

    @Override
    public Context getContext() {
        // A caller that needs a real Context gets null unless a subclass overrides this.
        return null;
    }

}
