/*
 * Handles likes and follows for the blog screens, and subclasses supply a view that implements
 * BaseBlogContract.View. A like or unlike goes through mModel with a PresenterCallback, and a
 * progress dialog is shown from onStart to onFinish. A nonzero errcode in the response header
 * shows the server message as a toast. Otherwise a BlogCrudEvent is posted on the default EventBus
 * and the row at the given position is redrawn. A follow or unfollow calls the Retrofit blog
 * service directly. On a zero errcode it refreshes the row and calls the overridable hook
 * updateAttentionAndFansState.
 */
package com.zalvodex.mobile.blog.presenter;

import androidx.annotation.NonNull;

import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import com.zalvodex.mobile.blog.enums.AttentionType;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.LikeBlogResponse;
import com.zalvodex.mobile.blog.presenter.contract.BaseBlogContract;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.base.BaseHeader;
import com.zalvodex.mobile.retrofit.blog.request.FollowRequest;
import com.zalvodex.mobile.utils.ProgressDialogUtils;

import de.greenrobot.event.EventBus;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

import rx.mainthread.MainSchedulers;

public class BaseBlogPresenter<V extends BaseBlogContract.View> extends BasePresenter<IBlogModel, V> implements BaseBlogContract.Presenter {

    public BaseBlogPresenter(IBlogModel mModel, V mRootView) {
        super(mModel, mRootView);
    }

    /**
     * Set when the presenter is constructed, from the RetrofitManager singleton. In this class
     * only the follow and unfollow requests use it, while likes go through mModel.
     */
    public BlogService mBlogService = RetrofitManager.instance().getBlogService();

    @Override
    public void addPraise(int position, String blogId, int state) {
        // The state is treated as a toggle: 1 sends unlike, and any other value (0, 2, -1 and so
        // on) sends like.
        if (state == 1) {
            unlike(position, blogId);
        } else {
            like(position, blogId);
        }
    }

    private void like(final int position, String blogId) {
        mModel.like(blogId, new PresenterCallback<LikeBlogResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(LikeBlogResponse likeBlogResponse) {
                // On a nonzero errcode nothing is posted and the view row is left unchanged, so
                // the like count on screen stays as it was.
                if (likeBlogResponse.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(likeBlogResponse.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(new BlogCrudEvent());
                // The user info from the response goes to the view so it can show the liker, while
                // the unlike path passes null for this argument.
                mRootView.showPraiseState(position, likeBlogResponse.getUserinfo());
            }
        });
    }

    private void unlike(final int position, String blogId) {
        mModel.unlike(blogId, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(ApiResponseBean apiResponseBean) {
                if (apiResponseBean.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(apiResponseBean.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(new BlogCrudEvent());
                mRootView.showPraiseState(position, null);
            }
        });
    }

    @Override
    public void updateAttentionState(int position, String userId, int attentionState) {
        // Only 1 triggers a follow. Both 2 and 3 trigger an unfollow, and 0 or any other value
        // does nothing, so no request is made and no dialog is shown.
        switch (attentionState) {
            case 0:
                break;
            case 1:
                addAddention(position, userId);
                break;
            case 2:
                cancelAttention(position, userId);
                break;
            case 3:
                cancelAttention(position, userId);
                break;
            default:
                break;
        }
    }

    /**
     * 添加关注
     *
     * @param followUserId 关注用户ID
     */
    private void addAddention(int position, String followUserId) {
        FollowRequest followRequest = new FollowRequest(followUserId);
        // The request runs on a new thread and the result is observed on the main thread, because
        // the observer touches views. YES_ATTENTION.id is the state the row is redrawn with once
        // the server confirms.
        mBlogService.addAttention(followRequest).subscribeOn(Schedulers.newThread()).observeOn(MainSchedulers.mainThread()).subscribe(getObserver(position, AttentionType.YES_ATTENTION.id));
    }

    /**
     * 取消关注
     *
     * @param followUserId 关注用户ID
     */
    private void cancelAttention(int position, String followUserId) {
        FollowRequest followRequest = new FollowRequest(followUserId);
        // This mirrors addAddention, but the row is redrawn with NO_ATTENTION.id after success.
        mBlogService.cancelAttention(followRequest).subscribeOn(Schedulers.newThread()).observeOn(MainSchedulers.mainThread()).subscribe(getObserver(position, AttentionType.NO_ATTENTION.id));
    }

    @NonNull
    private ResponseObserver<BaseHeader> getObserver(int position, int attentionState) {
        return new ResponseObserver<BaseHeader>() {
            @Override
            public void onSubscribe(Disposable d) {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onNext(BaseHeader header) {
                ProgressDialogUtils.dismissProgress();
                // The row and the hook are updated only after the server confirms. An example is
                // errcode 0 with position 3, which redraws row 3 with the new state.
                if (header.getNtspheader().getErrcode() == 0) {
                    mRootView.refreshAttention(position, attentionState);
                    updateAttentionAndFansState(attentionState);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onComplete() {
                ProgressDialogUtils.dismissProgress();
            }
        };
    }

    /**
     * This is an empty hook that runs after each confirmed follow change, with the new state.
     * Subclasses override it to update extra counters.
     */
    public void updateAttentionAndFansState(int attentionState){

    }
}
