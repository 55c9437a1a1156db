/*
 * Backs the tour-blog editor by uploading cover and scene images through AliUploadFileUtil, using
 * the session's zjid as token, and by saving the article through BlogService. Four fields hold the
 * state shared by these paths: the blog id, the uploaded cover URL, the trip info and a reusable
 * LongArticleEntity. Setters and the cover upload must run before a save for their values to reach
 * getLongArticle, which builds the request payload. Upload callbacks drive a progress dialog, then
 * a one-second success dialog, and only then hand results to the view. A successful save stores
 * the returned id, opens the content screen and finishes the editor.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.blog.tour.entity.BaseInfo;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.blog.tour.entity.TripInfo;
import com.zalvodex.mobile.blog.util.AliUploadFileUtil;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.SaveTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.response.MediaResponse;
import com.zalvodex.mobile.retrofit.blog.response.SaveTourRecordResponse;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import reactive.ResponseObserver;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

import net.cyvolin.database.entity.SessionInfoBean;

import scheduler.Schedulers;
import rx.mainthread.MainSchedulers;
import app.storage.SessionManager;
import app.mvp.BasePresenter;

public class TourAddPresenter extends BasePresenter<Object,TourAddContract.View> implements TourAddContract.Presenter {

    /**
     * Taken once from the RetrofitManager singleton in the constructor and used only by
     * saveTourBlog.
     */
    private BlogService mBlogService;

    /**
     * Sent with every save request; it stays null until setBlogid or a successful save sets it.
     */
    private String mBlogid;
    /**
     * Written by uploadCover's success callback or by setCoverNeturl, and copied into BaseInfo on
     * every getLongArticle call.
     */
    private String coverNeturl;
    private TripInfo mTripInfo;
    /**
     * Reused across getLongArticle calls, either created lazily or supplied through
     * setLongArticleEntity. Fields not overwritten there keep whatever a supplied entity held.
     */
    private LongArticleEntity mLongArticleEntity;

    public TourAddPresenter(TourAddContract.View view) {
        super(view);
        mBlogService = RetrofitManager.instance().getBlogService();
    }

    @Override
    public String getBlogId() {
        return mBlogid;
    }

    @Override
    public String getCoverNeturl() {
        return coverNeturl;
    }


    @Override
    public LongArticleEntity getLongArticle(String carnumber, String content) {
        if (mLongArticleEntity == null){
            mLongArticleEntity = new LongArticleEntity();
        }
        // mTripInfo is passed even when it is null, so the payload always reflects the current
        // setTripInfo value.
        mLongArticleEntity.setTripinfo(mTripInfo);
        BaseInfo baseinfo = mLongArticleEntity.getBaseinfo();
        // A supplied entity may lack BaseInfo, so one is created and attached to give the three
        // setters below a target.
        if(baseinfo == null){
            baseinfo = new BaseInfo();
            mLongArticleEntity.setBaseinfo(baseinfo);
        }
        baseinfo.setCoverurl(this.coverNeturl);
        // carnumber goes into the name field and content into the article body.
        baseinfo.setName(carnumber);
        baseinfo.setLongarticlecontent(content);
        return mLongArticleEntity;
    }

    @Override
    public void saveTourBlog(String carnumber, String content) {

        // Returns the same entity object on each call, refreshed from current presenter state.
        LongArticleEntity longArticleEntity = getLongArticle(carnumber,content);

        SaveTourRecordRequest saveTourRecordRequest = new SaveTourRecordRequest(longArticleEntity,mBlogid);

        // The request runs on a new thread, and observeOn moves every callback to the main thread
        // so the view can be updated directly.
        mBlogService.saveBlogLongArticle(saveTourRecordRequest).subscribeOn(Schedulers.newThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new ResponseObserver<SaveTourRecordResponse>() {

                    @Override
                    public void onComplete() {
                        // onNext also hides loading; both paths hide it so the spinner clears
                        // whichever one runs.
                        if (mRootView != null ) mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the id is left unchanged and the editor stays open, so the
                        // user can save again.
                        if (mRootView != null) mRootView.hideLoading();
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mRootView != null ) mRootView.showLoading();
                    }

                    @Override
                    public void onNext(SaveTourRecordResponse tourRecordResponse) {
                        BlogBean blog = tourRecordResponse.getBlog();
                        String blogid = blog.getBlogid();
                        // The id is stored before the view check, so it is kept even when no view
                        // is attached.
                        mBlogid = blogid;
                        if (mRootView != null){
                            mRootView.hideLoading();
                            // Opens the content screen for the saved blog and closes this editor,
                            // but only when a view is present.
                            BlogTourContentActivity.startBlogTourActivity(mRootView.getContext(),blog.getBlogid());
                            mRootView.finishActivity();
                        }
                    }
                });
    }

    @Override
    public void publishTourBlog(String carnumber, String content) {

    }

    /**
     * Set this before saving so the request carries an existing blog's id rather than null.
     */
    public void setBlogid(String blogid) {
        mBlogid = blogid;
    }

    @Override
    public void setCoverNeturl(String coverNeturl) {
        this.coverNeturl = coverNeturl;
    }

    public void setLongArticleEntity(LongArticleEntity longArticleEntity) {
        mLongArticleEntity = longArticleEntity;
    }

    @Override
    public void setTripInfo(TripInfo tripInfo) {
        this.mTripInfo = tripInfo;
    }

    @Override
    public void uploadCover(String url) {
        SessionInfoBean user = SessionManager.getInstance().getSessionInfo();
        // Uploads need the session's zjid. Without it the upload is skipped with a toast, and no
        // dialog appears.
        if ( user == null || TextUtils.isEmpty(user.getZjid())){
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        // The token has the form "zjid=" followed by the id.
        String token = "zjid=" + user.getZjid();
        AliUploadFileUtil.uploadFile(mRootView.getContext(), 6, token, url, new AliUploadFileUtil.ResponseProgressListener() {
            @Override
            public void onComplete() {
                if (mRootView != null ) mRootView.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null ) mRootView.hideProgressDialog();
            }

            @Override
            public void onProgress(int current, int target) {
                if (mRootView != null ){
                    // For example, current 3 of target 4 gives 0.75, which shows as 75. The cast
                    // truncates, so 2 of 3 shows 66.
                    float pro = (float) current / target;
                    int progress = (int)(pro * 100);
                    LogUtils.log(TAG,"progress:"+progress);
                    mRootView.showProgress(progress);
                }
            }

            @Override
            public void onStart() {
                if (mRootView != null ) mRootView.showProgressDialog();
            }

            @Override
            public void onSuccess(MediaResponse response) {
                // The URL is saved before the view check so that getLongArticle uses it even when
                // no view is attached.
                coverNeturl = response.getUrl();
                if (mRootView == null) return;
                mRootView.hideProgressDialog();
                mRootView.showUploadSuccDialog();
                // The success dialog stays for 1000 ms before the cover is shown. The runnable
                // checks the view again because it can be null by then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView == null) return;
                        mRootView.hideUploadSuccDialog();
                        mRootView.showCoverImage(coverNeturl);
                    }
                }, 1000);

            }

            @Override
            public void onSuccess(List<MediaResponse> response) {

            }
        });
    }

    @Override
    public void uploadSceneImage(List<String> urls) {
        SessionInfoBean user = SessionManager.getInstance().getSessionInfo();
        if ( user == null || TextUtils.isEmpty(user.getZjid())){
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        String token = "zjid=" + user.getZjid();
        // Uses the same token and progress handling as uploadCover, but passes a list, and only
        // the list onSuccess below acts on the results.
        AliUploadFileUtil.uploadFile(mRootView.getContext(), 6, token, urls, new AliUploadFileUtil.ResponseProgressListener() {
            @Override
            public void onComplete() {
                if (mRootView != null ) mRootView.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null ) mRootView.hideProgressDialog();
            }

            @Override
            public void onProgress(int current, int target) {
                if (mRootView != null ){
                    float pro = (float) current / target;
                    int progress = (int)(pro * 100);
                    LogUtils.log(TAG,"progress:"+progress);
                    mRootView.showProgress(progress);
                }
            }

            @Override
            public void onStart() {
                if (mRootView != null ) mRootView.showProgressDialog();
            }

            @Override
            public void onSuccess(MediaResponse response) {

            }

            @Override
            public void onSuccess(List<MediaResponse> response) {
                if (mRootView == null) return;
                mRootView.hideProgressDialog();
                mRootView.showUploadSuccDialog();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView == null) return;
                        mRootView.hideUploadSuccDialog();
                        // A null or empty result list hides the success dialog but shows no
                        // images.
                        if (response != null && response.size() >0){
                            // Entries are keyed by URL in response order. A repeated URL keeps its
                            // first position but holds the later ImgContent.
                            LinkedHashMap<String,ImgContent> map = new LinkedHashMap<>();
                            for (MediaResponse res : response) {
                                ImgContent imgContent = new ImgContent(2,res.getUrl(),res.getWidth(),res.getHeight(),"");
                                map.put(res.getUrl(),imgContent);
                            }
                            mRootView.showSceneImage(map);
                        }
                    }
                }, 1000);
            }
        });
    }
}
