/*
 * Pages the blog feed for one category using a cursor, mStartid, and a flag, isFirst. initListBlog
 * resets both and reloads from the start, while getListBlog() continues from the stored cursor.
 * Once a first load has succeeded, an empty cursor means there are no more pages and the request
 * is skipped.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import app.net.PresenterCallback;
import com.zalvodex.mobile.blog.model.BlogListResponse;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.presenter.contract.BlogMainContract;
import com.zalvodex.mobile.utils.NetworkUtils;

public class BlogMainPresenter extends BaseBlogPresenter<BlogMainContract.View> implements BlogMainContract.Presenter {

    public BlogMainPresenter(IBlogModel mModel, BlogMainContract.View mRootView, int categoryid) {
        super(mModel, mRootView);
        this.categoryid = categoryid;
    }

    private String mStartid;
    private boolean isFirst = true;
    /**
     * Fixed at construction and sent as the category filter with every list request.
     */
    private int categoryid;

    @Override
    public void getListBlog() {
        getListBlog(mStartid);
    }

    @Override
    public void initListBlog() {
        mStartid = null;
        isFirst = true;
        getListBlog();
    }

    /**
     * Stops early without a request when there is no network, or when a later page is asked for
     * with an empty cursor. For example, with isFirst false and nextId null, the method only stops
     * the refresh spinner.
     */
    @Override
    public void getListBlog(String nextId) {
        // 无网络返回
        if (!NetworkUtils.checkNetwork()) {
            mRootView.setRefreshing(false);
            return;
        }
        // 非第一次请求  没有更多数据返回
        if (!isFirst) {
            if (TextUtils.isEmpty(nextId)) {
                mRootView.setRefreshing(false);
                return;
            }
        }
        mModel.getBlogList("",nextId, categoryid,new PresenterCallback<BlogListResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.setRefreshing(false);
                }
            }

            @Override
            public void onSucceed(BlogListResponse blogListResponse) {
                // An empty nextId means a first page, which replaces the list; otherwise the
                // results are appended.
                if (TextUtils.isEmpty(nextId)){
                    mRootView.refreshBlog(blogListResponse.getBlogs());
                }else{
                    mRootView.showMoreBlog(blogListResponse.getBlogs());
                }
                mStartid = blogListResponse.getNextid();
                // The flag is cleared only after a success, so a failed first load can be retried
                // with a null cursor.
                isFirst = false;
            }
        });
    }

    @Override
    public void updateAttentionAndFansState(int attentionState) {
        super.updateAttentionAndFansState(attentionState);
    }

    @Override
    public void updateMessageState() {
    }
}
