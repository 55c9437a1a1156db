/*
 * Publishes a new blog post from text, an optional coordinate and a list of media paths. addBlog
 * picks one of three routes. A two-entry list that starts with a video path goes to
 * addBlogByVideoListener, which reports upload progress and then calls addVideoBlog. Otherwise
 * network images become MediaBeans at once, and any local files are uploaded in addBlogByImages
 * before the post. If nothing needs uploading, addBlog() posts straight away. Every post request
 * is built from the shared fields mContent, mCoordinates and mMediaBeans, so these must hold the
 * current draft until the request is made. A successful post resets them and finishes the screen.
 */
package com.zalvodex.mobile.blog.presenter;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mvp.BasePresenter;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.PublicMicoBlogResponse;
import com.zalvodex.mobile.blog.presenter.contract.BlogAddContract;
import com.zalvodex.mobile.blog.util.AliUploadFileUtil;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.BlogAddRequest;
import com.zalvodex.mobile.retrofit.blog.response.MediaResponse;
import com.zalvodex.mobile.utils.MediaUtil;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import reactive.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import net.cyvolin.database.entity.SessionInfoBean;

import scheduler.Schedulers;

import rx.mainthread.MainSchedulers;

import app.storage.SessionManager;

public class BlogAddPresenter extends BasePresenter<IBlogModel, BlogAddContract.View> implements BlogAddContract.Presenter {

    /**
     * Set by addBlog and read later inside the upload callbacks. It is reset to null after a
     * successful post.
     */
    private String mContent;
    private Coordinate mCoordinates; //定位信息
    /**
     * Media collects across steps and is read by every BlogAddRequest. It is cleared after a
     * successful post, when an image post starts, or when a video result replaces it.
     */
    private List<MediaBean> mMediaBeans = new ArrayList<>();
    /**
     * Used by addVideoBlog and addBlog(), while the upload chains fetch the service from
     * RetrofitManager again.
     */
    public BlogService blogService = RetrofitManager.instance().getBlogService();

    public BlogAddPresenter(IBlogModel mModel, BlogAddContract.View mRootView) {
        super(mModel, mRootView);
    }

    /**
     * @param content       文字内容
     * @param coordinateBean  定位信息
     * @param path          图片或视频路径
     */
    @Override
    public void addBlog(String content, Coordinate coordinateBean, List<String> path) {
        // A null or empty list returns at once, so a post without any media is never sent through
        // this method.
        if (path == null || path.size()== 0) return;
        this.mContent = content;
        this.mCoordinates = coordinateBean;
        // 判断是视频  判断是图片
        if (MediaUtil.isVideoPath(path.get(0)) && path.size() == 2){
            addBlogByVideoListener(path.get(1),path.get(0));
        }else{
            // 非视频  图片 判断存在
            mMediaBeans.clear();
            // Network images are turned into MediaBeans of type 1 and dropped from the stream, and
            // the remaining local paths are collected synchronously by blockingGet. For example,
            // with one network image and one local file, mMediaBeans holds one bean and filePaths
            // holds one path, so the upload route is taken.
            List<String> filePaths = Observable.fromIterable(path)
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean test(String s) throws Exception {
                            if (MediaUtil.isNetworkImage(s)){
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setType(1);
                                mediaBean.setBlogtype(1);
                                mediaBean.setOriginal(s);
                                mMediaBeans.add(mediaBean);
                                return false;
                            }
                            return true;
                        }
                    }).toList().blockingGet();
            // If every entry was a network image, filePaths is empty and the post goes out at once
            // with the beans already collected.
            if (filePaths.size() > 0) {
                addBlogByImages(filePaths);
            } else {
                addBlog();
            }
        }
    }

    /**
     * Uploads local files using a zjid cookie from the current session, then posts. Uploaded media
     * are appended after any network-image beans, so the network images come first in the request.
     * Each result is typed 1 if its URL is an image, otherwise 2, and its width and height are
     * stored as strings. A null or empty upload result still posts with whatever was already
     * collected.
     */
    public void addBlogByImages(List<String> iamges) {
        SessionInfoBean userInfo = SessionManager.getInstance().getSessionInfo();
        // With no session or no zjid the method stops after a toast. The content and coordinate
        // that addBlog stored stay in the fields.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getZjid())){
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        String cookie = "zjid=" + userInfo.getZjid();
        AliUploadFileUtil.uploadFile(mRootView.getContext(),6,cookie,iamges)
                .flatMap(new Function<List<MediaResponse>, ObservableSource<PublicMicoBlogResponse>>() {
                    @Override
                    public ObservableSource<PublicMicoBlogResponse> apply(List<MediaResponse> mediaResponses) throws Exception {
                        // 上传完成数据
                        if (mediaResponses != null && mediaResponses.size() > 0) {
                            for (MediaResponse mediaResponse : mediaResponses) {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setType(MediaUtil.isImageUrl(mediaResponse.getUrl()) ? 1 : 2);
                                mediaBean.setBlogtype(1);
                                mediaBean.setOriginal(mediaResponse.getUrl());
                                mediaBean.setImgwidth(mediaResponse.getWidth() + "");
                                mediaBean.setImgheight(mediaResponse.getHeight() + "");
                                mMediaBeans.add(mediaBean);
                            }
                        }
                        return RetrofitManager.instance().getBlogService().addBlog(new BlogAddRequest(mCoordinates, mContent, mMediaBeans));
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(getBlogAddObserver());
    }

    /**
     * A reactive variant of the video route. Whatever is in mMediaBeans is replaced by the single
     * uploaded bean, and then the post is sent through the shared observer.
     */
    public void addBlogByVideo(String url, String path) {
        SessionInfoBean userInfo = SessionManager.getInstance().getSessionInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getZjid())){
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        String cookie = "zjid=" + userInfo.getZjid();
        AliUploadFileUtil.uploadVideo(mRootView.getContext(),6,cookie,url,path)
                .flatMap(new Function<MediaBean, ObservableSource<PublicMicoBlogResponse>>() {
                    @Override
                    public ObservableSource<PublicMicoBlogResponse> apply(MediaBean mediaBean) throws Exception {
                        mMediaBeans.clear();
                        mMediaBeans.add(mediaBean);
                        return RetrofitManager.instance().getBlogService().addBlog(new BlogAddRequest(mCoordinates, mContent, mMediaBeans));
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(getBlogAddObserver());
    }

    /**
     * A callback variant of the video route, which is the one addBlog uses. It drives the view's
     * progress dialog and, on success, hands off to addVideoBlog instead of posting through
     * getBlogAddObserver.
     */
    public void addBlogByVideoListener(String url, String path) {
        SessionInfoBean userInfo = SessionManager.getInstance().getSessionInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getZjid())){
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        String cookie = "zjid=" + userInfo.getZjid();
        AliUploadFileUtil.uploadVideo(mRootView.getContext(),6,cookie,url,path, new AliUploadFileUtil.VideoResponseListener() {
            @Override
            public void onStart() {
                if (mRootView!=null )mRootView.showProgressDialog();
            }

            @Override
            public void onProgress(int uploadedSize, int totalSize) {
                // Float division keeps the fraction before the cast. For example, 512 of 2048
                // gives 0.25 × 100 = 25, where integer division would give 0. A totalSize of 0
                // gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                if (mRootView!=null ) mRootView.showProgress((int) ((float) uploadedSize / totalSize * 100f));
            }

            @Override
            public void onSuccess(MediaBean mediaBean) {

                // The uploaded video replaces any earlier media, so the post carries only this
                // bean. The progress dialog is not hidden here and stays up while addVideoBlog
                // sends the request.
                mMediaBeans.clear();
                mMediaBeans.add(mediaBean);
                // 直接发准备好的数据
                addVideoBlog();
            }

            @Override
            public void onError(Throwable t) {
                // Upload failures only hide the dialog, with no toast and no post.
                if (mRootView!=null ) mRootView.hideProgressDialog();
            }

            @Override
            public void onComplete() {
                if (mRootView!=null ) mRootView.hideProgressDialog();
            }
        });
    }
    /**
     * 添加视频
     */
    private void addVideoBlog() {

        // onSubscribe is empty because the upload's progress dialog is still showing. On a nonzero
        // errcode, onNext returns without hiding the dialog, and onError or onComplete hide it.
        blogService.addBlog(new BlogAddRequest(mCoordinates, mContent, mMediaBeans))
                .subscribeOn(Schedulers.newThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new ResponseObserver<PublicMicoBlogResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PublicMicoBlogResponse publicMicoBlogResponse) {
                        if (publicMicoBlogResponse.getNtspheader().getErrcode() != 0) {
                            return;
                        }
                        mRootView.hideProgressDialog();

                        mRootView.showUploadSuccDialog();
                        // A Handler created with no arguments uses the current thread's looper,
                        // which is the main thread because of observeOn. After 2000 ms the success
                        // dialog closes, the event is posted, the draft fields are reset and the
                        // screen finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.hideUploadSuccDialog();
                                EventBus.getDefault().post(new BlogCrudEvent());

                                mMediaBeans.clear();
                                mContent = null;
                                mCoordinates = null;
                                mRootView.finishActivity();
                            }
                        },2000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRootView!=null ) mRootView.hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        if (mRootView!=null ) mRootView.hideProgressDialog();
                    }
                });
    }

    /**
     * Posts the beans already collected, with no upload step.
     */
    private void addBlog() {
        blogService.addBlog(new BlogAddRequest(mCoordinates, mContent, mMediaBeans))
                .subscribeOn(Schedulers.newThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(getBlogAddObserver());
    }


    @NonNull
    private ResponseObserver<PublicMicoBlogResponse> getBlogAddObserver() {
        return new ResponseObserver<PublicMicoBlogResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mRootView!=null ) mRootView.showLoading();
            }

            @Override
            public void onNext(PublicMicoBlogResponse publicMicoBlogResponse) {
                if (publicMicoBlogResponse.getNtspheader().getErrcode() == 0) {
                    EventBus.getDefault().post(new BlogCrudEvent());
                    mMediaBeans.clear();
                    mContent = null;
                    mCoordinates = null;
                    mRootView.finishActivity();
                }
                if (mRootView!=null ) mRootView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView!=null ) mRootView.hideLoading();
                ToastUtils.showToast("添加失败");
            }

            @Override
            public void onComplete() {
                if (mRootView!=null ) mRootView.hideLoading();
            }
        };
    }
}
