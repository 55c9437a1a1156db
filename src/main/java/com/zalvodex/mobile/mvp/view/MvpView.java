/*
 * Callbacks a presenter uses on its view: a context, two kinds of loading indicator, session
 * expiry, network errors and toasts.
 */
package com.zalvodex.mobile.mvp.view;

import android.content.Context;

public interface MvpView {

    public Context getContext();

    public void showLoading();

    public void hideLoading();

    public void sessionFailure();

    public void networkError();

    public void showToast(String message);

    public void showCarLoading();

    public void hideCarLoading();
}
