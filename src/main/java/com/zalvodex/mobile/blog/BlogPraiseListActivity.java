/*
 * Shows the users who praised one blog post as a paged list. The blog id arrives as the "blogid"
 * extra. The presenter, built with a BlogModel, fetches praise entries for that id on the initial
 * load and on every push-to-load-more, and each batch comes back through showListPraise, which
 * hands it to the adapter. Pull-to-refresh is disabled, so paging forward is the only way to
 * request data again.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.adapter.PraiseListAdaper;
import com.zalvodex.mobile.blog.entity.LikeInfo;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.BlogPraiseListPresenter;
import com.zalvodex.mobile.blog.presenter.contract.BlogPraiseContract;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.List;

import app.mvp.PresenterFactory;

public class BlogPraiseListActivity extends BaseMvpActivity<BlogPraiseListPresenter> implements BlogPraiseContract.View {
    private RecyclerView mRecyclerView;
    private CustomeSwipeRefreshLayout mRefreshLayout;
    private PraiseListAdaper mPraiseListAdaper;
    private String mBlogid;

    public static void startBlogPraiseListActivity(Context context,String blogid){
        Intent intent = new Intent(context,BlogPraiseListActivity.class);
        intent.putExtra("blogid",blogid);
        context.startActivity(intent);
    }

    @Override
    public void hideLoadMore() {
        if (mRefreshLayout != null)
            mRefreshLayout.setLoadMore(false);
    }

    @Override
    public PresenterFactory<BlogPraiseListPresenter> initPresenterFactory() {
        return new PresenterFactory<BlogPraiseListPresenter>() {
            @Override
            public BlogPraiseListPresenter create() {
                return new BlogPraiseListPresenter(new BlogModel(), BlogPraiseListActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        // This uses mBlogid as read from the intent in onCreate; if the extra is missing,
        // getStringExtra gives null and that null is what gets passed on.
        presenter.getListPraise(mBlogid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBlogid = getIntent().getStringExtra("blogid");

        setContentView(R.layout.blog_activity_praise_list);

        mRefreshLayout = findViewById(R.id.layout_refresh);
        mRecyclerView = findViewById(R.id.recview_praise);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Pulling down to refresh is off, so only the push gesture at the bottom triggers another
        // request, and it sends the same blog id.
        mRefreshLayout.setPullRefreshEnable(false);
        mRefreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.getListPraise(mBlogid);
            }
            @Override
            public void onPushEnable(boolean enable) {

            }

            public void onPushDistance(int distance) {

            }
        });
    }

    @Override
    public void showListPraise(List<LikeInfo> likeInfoList) {
        // The adapter is created lazily on the first batch and then reused, so every later batch
        // goes to loarMoreData on the same instance.
        if (mPraiseListAdaper == null) {
            mPraiseListAdaper = new PraiseListAdaper(BlogPraiseListActivity.this);
            mRecyclerView.setAdapter(mPraiseListAdaper);
        }

        mPraiseListAdaper.loarMoreData(likeInfoList);

    }
}
