/*
 * Loads one blog with its likes and comments, and handles the detail screen's actions: paging
 * comments, deleting the blog or a comment, adding a comment and filing a complaint. Likes and
 * follows come from BaseBlogPresenter. The comment cursor startid is first set from the detail
 * response and then advanced by each page, so getBlogDetail must finish before getListComment can
 * load anything. Changes are announced on the default EventBus. Deleting the blog posts a
 * BlogCrudEvent, and comment changes post the enum values BlogCRUD.COMMENT_DEL and COMMENT_ADD.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import app.net.PresenterCallback;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import com.zalvodex.mobile.blog.enums.BlogCRUD;
import com.zalvodex.mobile.blog.model.BlogDetailResponse;
import com.zalvodex.mobile.blog.model.CommentListResponse;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.PublicCommentResponse;
import com.zalvodex.mobile.blog.presenter.contract.BlogDetailContract;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class BlogDetailPresenter extends BaseBlogPresenter<BlogDetailContract.View> implements BlogDetailContract.Presenter {

    /**
     * Cursor for the next comment page. While it is null or empty, getListComment makes no request
     * and reports that there is no more content.
     */
    private String startid;

    public BlogDetailPresenter(IBlogModel mModel, BlogDetailContract.View mRootView) {
        super(mModel, mRootView);
    }

    @Override
    public void getBlogDetail(String id) {
        mModel.getBlogDetail(id, new PresenterCallback<BlogDetailResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null)
                    mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null)
                    mRootView.hideCarLoading();
            }

            @Override
            public void onSucceed(BlogDetailResponse detailResponse) {
                // The cursor is stored even when the blog is missing, so paging state always
                // follows the latest detail response.
                startid = detailResponse.getNextid();
                BlogBean blogBean = detailResponse.getBlog();
                // A null blog shows the empty hint, and likes and comments are not shown.
                if (blogBean != null) {
                    mRootView.showBlogDetail(blogBean);
                    //点赞列表
                    mRootView.showListPraise(detailResponse.getLikes());
                    //评论列表
                    mRootView.showListComment(detailResponse.getComments());
                } else {
                    mRootView.showEmptyHint();
                }
            }
        });
    }

    @Override
    public void getListComment(String id) {
        // If the detail response returned an empty nextid, no page request is made, and a toast is
        // shown with the load-more indicator hidden.
        if (!TextUtils.isEmpty(startid)) {
            mModel.getCommentList(id, startid, new PresenterCallback<CommentListResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSucceed(CommentListResponse commentListResponse) {
                    // On a nonzero errcode the method returns before the cursor moves and before
                    // hideLoadMore, so a retry asks for the same page.
                    if (commentListResponse.getNtspheader().getErrcode() != 0) {
                        mRootView.showToast(commentListResponse.getNtspheader().getErrmsg());
                        return;
                    }
                    // The new cursor replaces the old one. An empty value ends paging on the next
                    // call.
                    startid = commentListResponse.getNextid();
                    mRootView.showListComment(commentListResponse.getComments());
                    mRootView.hideLoadMore();
                }
            });
        }else{
            ToastUtils.showToast("没有更多内容啦");
            mRootView.hideLoadMore();
        }
    }

    @Override
    public void deleteBlog(String id) {
        mModel.deleteBlog(id, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean apiResponseBean) {
                if (apiResponseBean.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(apiResponseBean.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(new BlogCrudEvent());
                mRootView.deleteExit();
            }
        });
    }

    @Override
    public void deleteComment(int position, String commentId) {
        mModel.deleteComment(commentId, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean apiResponseBean) {
                if (apiResponseBean.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(apiResponseBean.getNtspheader().getErrmsg());
                    return;
                }
                // This posts an enum constant rather than a BlogCrudEvent. EventBus delivers by
                // event type, so only subscribers for BlogCRUD receive it.
                EventBus.getDefault().post(BlogCRUD.COMMENT_DEL);
                mRootView.hideComment(position);
            }
        });
    }

    @Override
    public void addComment(String replyId, String blogId, String content, String coordinate) {
        // replyId comes first in this method's parameters but is passed last to the model.
        mModel.publicComment(blogId, content, coordinate, replyId, new PresenterCallback<PublicCommentResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(PublicCommentResponse publicCommentResponse) {
                if (publicCommentResponse.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(publicCommentResponse.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(BlogCRUD.COMMENT_ADD);
                mRootView.showComment(publicCommentResponse.getComment());
            }
        });
    }

    @Override
    public void complainBlog(String blogid) {
        // Passes null as the second argument. The confirmation toast is shown on any successful
        // callback, without checking errcode.
        mModel.complainBlog(blogid, null, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                if (mRootView!=null) mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView!=null) mRootView.hideLoading();
            }

            @Override
            public void onSucceed(ApiResponseBean apiResponseBean) {
                ToastUtils.showToast("您的投诉已被受理");
            }
        });
    }
}
