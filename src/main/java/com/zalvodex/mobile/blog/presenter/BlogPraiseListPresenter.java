/*
 * Pages through the users who liked a blog. Each getListPraise call asks the model for one page at
 * the stored cursor, hands the likes to the view, and keeps the returned next id as the cursor for
 * the next call. Only the first request needs a network check and shows the full-screen loader;
 * later ones just end the load-more indicator.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.LikeListResponse;
import com.zalvodex.mobile.blog.presenter.contract.BlogPraiseContract;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.net.PresenterCallback;

import app.mvp.BasePresenter;

public class BlogPraiseListPresenter extends BasePresenter<IBlogModel, BlogPraiseContract.View> implements BlogPraiseContract.Presenter {

    /**
     * Next-page cursor: null before the first request, and empty after a page when no further page
     * exists.
     */
    private String startid;
    private boolean isfirst = true;

    public BlogPraiseListPresenter(IBlogModel model, BlogPraiseContract.View iView) {
        super(model, iView);
    }

    @Override
    public void getListPraise(final String blogid) {
        // Once a page has loaded, an empty cursor means the end was reached, so a toast is shown
        // and no request is sent.
        if (!isfirst && TextUtils.isEmpty(startid)) {
            ToastUtils.showToast("没有更多内容啦");
            mRootView.hideLoadMore();
            return;
        }
        // The network is checked only for the first load; later pages go straight to the model.
        if (isfirst && !NetworkUtils.isNetworkConnected()) {
            mRootView.networkError();
            return;
        }
        mModel.getLikeList(startid, blogid, new PresenterCallback<LikeListResponse>() {
            @Override
            public void onStart() {
                if (isfirst) mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                if (isfirst) {
                    mRootView.hideCarLoading();
                }
            }

            @Override
            public void onSucceed(LikeListResponse data) {
                startid = data.getNextid();
                if (isfirst) {
                    // isfirst is cleared just below, so the loader is hidden here rather than
                    // relying on the isfirst check in onFinish.
                    mRootView.hideCarLoading();
                    isfirst = false;
                }
                mRootView.showListPraise(data.getLikes());
                mRootView.hideLoadMore();
            }
        });
    }
}
