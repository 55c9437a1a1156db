/*
 * Loads a user's follow list or fans list page by page through the blog service, and posts
 * follow-state changes on the event bus. getFollowList stops once a loaded page returned no next
 * id, then dispatches to one of two private loaders. Each loader builds a request from the user id
 * and the shared startid cursor, runs it on a new thread and delivers results on the main thread.
 * Both loaders share the isfirst flag: the first page drives the full-screen loader, the network
 * error and the empty layout, while later pages only stop load-more.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.blog.entity.AttentionEvent;
import com.zalvodex.mobile.blog.enums.AttentionFansEvent;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.contract.FollowListContract;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.FansListRequest;
import com.zalvodex.mobile.retrofit.blog.request.FollowListRequest;
import com.zalvodex.mobile.retrofit.blog.response.FansListResponse;
import com.zalvodex.mobile.retrofit.blog.response.FollowListResponse;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

public class FollowListPresenter extends BaseBlogPresenter<FollowListContract.View> implements FollowListContract.Presenter {

    /**
     * Next-page id from the last response; null for the first request.
     */
    private String startid;
    private boolean isfirst = true;
    private final BlogService mBlogService;
    private int source;

    public FollowListPresenter(FollowListContract.View iView) {
        super(new BlogModel(), iView);
        mBlogService = RetrofitManager.instance().getBlogService();
    }

    /**
     * Fetches one page of fans for touserid, starting at startid.
     */
    private void getListFans(final String touserid) {
        mBlogService.getFansList(new FansListRequest(touserid, startid))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FansListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the request is sent, so the loader appears only
                        // while the first page is loading.
                        if (isfirst) mRootView.showCarLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure on the first page replaces the screen with the network error
                        // view; on later pages the items already shown stay and only load-more
                        // ends.
                        if (isfirst) {
                            mRootView.hideCarLoading();
                            mRootView.networkError();
                        } else {
                            mRootView.showLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(FansListResponse data) {
                        // The cursor is stored before the empty check, so a first empty page still
                        // records whatever next id came back.
                        startid = data.getNextid();
                        if (isfirst) {
                            mRootView.hideCarLoading();
                            isfirst = false;
                            // Emptiness is only checked on the first page. For example, an empty
                            // first response shows the empty layout and returns before
                            // showListFollowUser, while an empty later page is still passed to the
                            // view.
                            if (data.getList() == null || data.getList().size() == 0) {
                                mRootView.showEmptyDataLayout();
                                return;
                            }
                        }
                        mRootView.showLoadMore(false);
                        mRootView.showListFollowUser(data.getList());
                    }
                });
    }

    /**
     * Same flow as getListFans, but for the users that touserid follows, using the follow request
     * and response types.
     */
    private void getListFollow(final String touserid) {
        mBlogService.getFollowList(new FollowListRequest(touserid, startid))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowListResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isfirst) mRootView.showCarLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isfirst) {
                            mRootView.hideCarLoading();
                            mRootView.networkError();
                        } else {
                            mRootView.showLoadMore(false);
                        }

                    }

                    @Override
                    public void onNext(FollowListResponse data) {
                        startid = data.getNextid();
                        if (isfirst) {
                            mRootView.hideCarLoading();
                            isfirst = false;
                            if (data.getList() == null || data.getList().size() == 0) {
                                mRootView.showEmptyDataLayout();
                                return;
                            }
                        }
                        mRootView.showLoadMore(false);
                        mRootView.showListFollowUser(data.getList());
                    }

                });
    }

    @Override
    public void getFollowList(int source, String userid) {
        this.source = source;
        // After a page has loaded with no next id there is nothing left to fetch, so only the
        // load-more indicator is stopped.
        if (!isfirst && TextUtils.isEmpty(startid)) {
            mRootView.showLoadMore(false);
            return;
        }
        // Source 0 selects the follow list; any other value, such as 1, selects fans.
        if (source == 0) {
            getListFollow(userid);
        } else {
            getListFans(userid);
        }
    }

    @Override
    public void updateAttentionAndFansState(int type) {
        // The base handling runs first. Type 1 then posts DELETE_ATTENTION, types 2 and 3 post
        // ADD_ATTECTION, and each of these also posts a new AttentionEvent; any other type posts
        // nothing here.
        super.updateAttentionAndFansState(type);
        switch (type) {
            case 1:
                EventBus.getDefault().post(AttentionFansEvent.DELETE_ATTENTION);
                EventBus.getDefault().post(new AttentionEvent());
                break;
            case 2:
            case 3:
                EventBus.getDefault().post(AttentionFansEvent.ADD_ATTECTION);
                EventBus.getDefault().post(new AttentionEvent());
                break;
        }
    }
}
