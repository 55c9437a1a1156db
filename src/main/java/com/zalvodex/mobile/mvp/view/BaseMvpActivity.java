/*
 * Base activity for MVP screens that gets its presenter from a PresenterLoader started through the
 * framework LoaderManager in onCreate. The presenter field stays null until onLoadFinished
 * delivers it, then initLoaderData lets the subclass start loading; onLoaderReset clears it again.
 * Between onStart and onStop the presenter is attached to this activity as its view, and the
 * MvpView callbacks map onto progress dialogs, toasts, the login screen and the inherited error
 * and loading views.
 */
package com.zalvodex.mobile.mvp.view;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.mvp.BasePresenter;
import app.mvp.PresenterFactory;
import app.mvp.PresenterLoader;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseNewActivity
        implements MvpView, LoaderManager.LoaderCallbacks<P>{

    /**
     * Fixed id, so initLoader reuses a loader that already exists for this activity instead of
     * creating a new one.
     */
    private static final int LOADER_ID = 101;

    public final String TAG = getClass().getSimpleName();

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        LogUtils.info(TAG,"onCreateLoader start...");
        // Called by LoaderManager only when no loader with this id exists yet; the subclass's
        // factory is passed to the new PresenterLoader.
        return new PresenterLoader<>(this,initPresenterFactory());
    }

    /**
     * init PresenterFactory
     */
    public abstract PresenterFactory<P> initPresenterFactory();

    @Override
    public void onLoadFinished(Loader<P> loader, P presenter) {
        // Runs each time the loader delivers a result, so initLoaderData can run more than once
        // during the activity's life.
        this.presenter = presenter;
        initLoaderData();
    }

    /**
     * init data from Loader complete
     */
    public abstract void initLoaderData();


    @Override
    public void onLoaderReset(Loader<P> loader) {
        LogUtils.info(TAG, "onLoaderReset start...");
        presenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the loader has not yet delivered a presenter.
        if(null != presenter)
            presenter.onViewAttached(this);
    }

    @Override
    public void onStop() {
        // Detach happens before super.onStop, the reverse of the attach order in onStart.
        if(null != presenter)
            presenter.onViewDetached();

        super.onStop();
    }

    @Override
    public Context getContext() {
        return BaseMvpActivity.this;
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(BaseMvpActivity.this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void sessionFailure() {
        Intent intent = new Intent(BaseMvpActivity.this, LoginMVPActivity.class);
        // Only the login screen is started, with FLAG_ACTIVITY_NEW_TASK; this activity is not
        // finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void networkError() {
        // Does nothing when the layout has no error view. A tap retries only once a connection
        // exists, by hiding the view and rerunning initLoaderData; taps while offline are ignored
        // and the view stays.
        if (view_network_err != null) {
            view_network_err.setVisibility(View.VISIBLE);
            view_network_err.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    if (view_network_err != null)
                        view_network_err.setVisibility(View.GONE);
                    initLoaderData();
                }
            });
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Empty default for subclasses to override; it is not part of MvpView.
     */
    public void noData() {}

    @Override
    public void showCarLoading() {
        // Both car-loading methods do nothing when the inherited loadingView is null.
        if (loadingView != null) {
            loadingView.show();
        }
    }

    @Override
    public void hideCarLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

}
