/*
 * Asks the blog service for a device's movement track between two dates and passes the result to
 * the map view. The request runs on the io scheduler, and its callbacks come back on the main
 * thread. Loading is shown on subscribe and hidden on error or on completion. Only a response
 * whose header errcode is 0 reaches showTrackMap.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.DurationTrackRequest;
import com.zalvodex.mobile.retrofit.blog.response.DurationTrackResponse;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.mvp.BasePresenter;

public class TourSelectTrackPresenter extends BasePresenter<Object, TourScreenTrackMapContract.View> implements TourScreenTrackMapContract.Presenter {


    private BlogService mBlogService;

    public TourSelectTrackPresenter(TourScreenTrackMapContract.View mRootView) {
        super(mRootView);
        // The service is fetched once here and reused for every query made by this presenter.
        mBlogService = RetrofitManager.instance().getBlogService();
    }

    @Override
    public void getTrackByDuration(String startDate, String endDate, final int other, String devicecode) {

        // All four arguments go into the request unchanged; the dates and device code are not
        // checked here.
        mBlogService.getTrackByDuration(new DurationTrackRequest(startDate, endDate, other, devicecode))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DurationTrackResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // The throwable's message is shown as it is; Throwable.getMessage can
                            // return null.
                            mRootView.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mRootView != null) {
                            mRootView.showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden on completion rather than in onNext, so it stays
                        // visible until the stream ends.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(DurationTrackResponse entity) {
                        // A null response or a detached view is dropped without any message.
                        if (entity == null || mRootView == null) {
                            return;
                        }
                        // A response with a null header is ignored silently; a non-zero errcode
                        // shows the server's message.
                        if (entity.getNtspheader() != null && entity.getNtspheader().getErrcode() == 0) {
                            mRootView.showTrackMap(entity.getTrack());
                        } else if (entity.getNtspheader() != null) {
                            mRootView.showToast(entity.getNtspheader().getErrmsg());
                        }
                    }
                });

    }
}
