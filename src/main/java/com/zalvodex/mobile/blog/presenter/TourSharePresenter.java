/*
 * Publishes a tour share by two routes: addBlog goes through the IBlogModel with a
 * PresenterCallback, while publishBlog sends a PublishTourRecordRequest straight to the Retrofit
 * BlogService through RxJava. Each route shows the view's loading indicator at the start. On
 * success each one toasts, posts a BlogCrudEvent on the default EventBus and asks the view to
 * exit. mRootView, inherited from BasePresenter, is checked for null before it is used.
 */
package com.zalvodex.mobile.blog.presenter;

import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.PublicMirrormediaBlogResponse;
import com.zalvodex.mobile.blog.presenter.contract.TourShareContract;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.PublishTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.response.PublishTourRecordResponse;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.net.PresenterCallback;

import app.mvp.BasePresenter;

public class TourSharePresenter extends BasePresenter<IBlogModel, TourShareContract.View> implements TourShareContract.Presenter {
    /**
     * Taken once from the RetrofitManager singleton in the constructor and used only by
     * publishBlog.
     */
    private BlogService mBlogService;

    public TourSharePresenter(IBlogModel model, TourShareContract.View rootView) {
        super(model, rootView);
        mBlogService = RetrofitManager.instance().getBlogService();
    }

    @Override
    public void addBlog(String content, String coordinate, Coordinate location) {
        // The second string goes to the model as its coordinate argument. Success is judged from
        // the response header, not from reaching onSucceed alone.
        mModel.publicMirrormediaBlog(location, coordinate, content, new PresenterCallback<PublicMirrormediaBlogResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null)
                    mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null)
                mRootView.hideLoading();
            }

            @Override
            public void onSucceed(PublicMirrormediaBlogResponse res) {
                ResponseNtspHeader header = res.getNtspheader();
                // An errcode of 0 counts as success, and any other value toasts the header's
                // errmsg and leaves the screen open. The toast and event fire even when the view
                // is null; only the exit needs the view.
                if (header.getErrcode() == 0) {
                    ToastUtils.showToast("发表成功");
                    EventBus.getDefault().post(new BlogCrudEvent());
                    if (mRootView != null)
                        mRootView.exitActivity();
                } else {
                    ToastUtils.showToast(header.getErrmsg());
                }
            }
        });
    }

    @Override
    public void publishBlog(String content, String coordinate, Coordinate location, LongArticleEntity entity) {
        PublishTourRecordRequest request = new PublishTourRecordRequest(location, coordinate, entity, content);
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // the view calls in onNext and onError touch the UI on that thread.
        mBlogService.saveAndPublishBlogLongArticle(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<PublishTourRecordResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                if (mRootView != null)
                    mRootView.showLoading();
            }

            @Override
            public void onNext(PublishTourRecordResponse publishTourRecordResponse) {
                // Unlike addBlog, the toast and BlogCrudEvent sit inside the null check, so
                // nothing is posted if the view is gone.
                if (mRootView != null) {
                    mRootView.hideLoading();
                    ToastUtils.showToast("发表成功");
                    EventBus.getDefault().post(new BlogCrudEvent());
                    mRootView.exitActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the indicator is hidden, and the page stays open.
                if (mRootView != null)
                    mRootView.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
