/*
 * Sends a tour long article to the blog service so it is saved and published in one request. The
 * request runs on the io scheduler, and its callbacks come back on the Android main thread. The
 * presenter has no model: the constructor fetches BlogService from RetrofitManager, and
 * publishTourBlog calls it directly. Each view call in the observer first checks mRootView for
 * null.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.PublishTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.response.PublishTourRecordResponse;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.mvp.BasePresenter;

public class TourPublishPresenter extends BasePresenter<Object, TourPublishContract.View> implements TourPublishContract.Presenter {

    private BlogService mBlogService;

    /**
     * Only the view goes to the base class; the model type is Object and none is passed, so the
     * service field takes its place.
     */
    public TourPublishPresenter(TourPublishContract.View rootView) {
        super(rootView);
        mBlogService = RetrofitManager.instance().getBlogService();
    }

    @Override
    public void publishTourBlog(String title, Coordinate coordinate, LongArticleEntity longArticleOptionInfo) {
        // The last request argument is always null. Loading shows on subscribe and hides on the
        // first response or on error, where the view is also told of the network error. The
        // response body is not read, and the view gets no success callback.
        mBlogService.saveAndPublishBlogLongArticle(new PublishTourRecordRequest(coordinate, title, longArticleOptionInfo, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PublishTourRecordResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before networkError, so the view does not stay in its
                        // loading state after a failure.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.networkError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mRootView != null) {
                            mRootView.showLoading();
                        }
                    }

                    // Nothing to do here, because loading was already hidden when the response
                    // arrived in onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PublishTourRecordResponse entity) {
                        // Loading is hidden whatever the response holds; its header and errcode
                        // are not checked.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }
}
