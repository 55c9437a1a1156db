/*
 * Shows either the follow list or the fan list of the user named by the zjid extra, chosen by the
 * source extra. A title is set only when someone is logged in, naming the list as the viewer's own
 * or another user's. Otherwise the toolbar title is left unchanged. initLoaderData and every
 * push-to-load-more call the presenter with the same source and zjid, and each result goes to the
 * adapter, which is created on the first result. Follow-button taps go back to the presenter, and
 * the new state returns through refreshAttention.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.adapter.FollowListAdapter;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.entity.FollowUserInfo;
import com.zalvodex.mobile.blog.presenter.FollowListPresenter;
import com.zalvodex.mobile.blog.presenter.contract.FollowListContract;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.List;

import app.mvp.PresenterFactory;

import app.storage.SessionManager;

public class BlogFollowListActivity extends BaseMvpActivity<FollowListPresenter> implements FollowListContract.View {

    private CustomeSwipeRefreshLayout mRefLayout;
    private RecyclerView mRecView;
    private FollowListAdapter mAdapter;
    private RelativeLayout mLayoutDataEmpty;
    /**
     * Id of the user whose list is shown. It is compared with the logged-in user's id to pick the
     * title.
     */
    private String zjid;
    private int source; // 关注列表来源

    /**
     * An empty marker annotation on the source parameter. It declares no retention or allowed
     * values, so it does not restrict the argument.
     */
    public @interface Source {}

    /**
     * Values for source. FOLLOW is the default when the extra is missing, and the title logic
     * treats any other value as the fan list.
     */
    public interface SourceType {
        int FOLLOW = 0;
        int FANS = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_follow_list);
        zjid = getIntent().getStringExtra("zjid"); // 不管是自己的关注还是别人的关注都要零界id
        source = getIntent().getIntExtra("source", SourceType.FOLLOW);
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.isLogin()) { // 登录了
            // The session id is the receiver of equals, so a missing zjid extra yields the
            // other-user title instead of an exception.
            if (sessionManager.getUserInfo().getZjid().equals(zjid)) { // 自己的
                if(source == SourceType.FOLLOW) {
                    toolbarTitle.setText("我的关注");
                } else {
                    toolbarTitle.setText("我的粉丝");
                }
            }else { // 他人的
                if(source == SourceType.FOLLOW) {
                    toolbarTitle.setText("他的关注");
                } else {
                    toolbarTitle.setText("他的粉丝");
                }
            }
        }
        mLayoutDataEmpty = findViewById(R.id.rl_data_empty);
        mLayoutDataEmpty.setVisibility(View.GONE);
        mRefLayout = findViewById(R.id.refview_follow);
        mRecView = findViewById(R.id.recview_follow);
        mRefLayout.setPullRefreshEnable(false);
        mRefLayout.setPullRefreshEnable(true);
        mRefLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {

            }

            public void onPushDistance(int distance) {

            }

            @Override
            public void onLoadMore() {
                // Load-more repeats the initial request with the same source and zjid.
                presenter.getFollowList(source, zjid);
            }
        });
    }

    @Override
    public void initLoaderData() {
        presenter.getFollowList(source, zjid);
    }

    @Override
    public PresenterFactory<FollowListPresenter> initPresenterFactory() {
        return new PresenterFactory<FollowListPresenter>() {
            @Override
            public FollowListPresenter create() {
                return new FollowListPresenter(BlogFollowListActivity.this);
            }
        };
    }

    /**
     * 关注用户列表
     */
    @Override
    public void showListFollowUser(List<FollowUserInfo> follows) {
        // The adapter and its listeners are created on the first result only, and later results
        // reuse them. Follow taps pass position, user id and current status to the presenter, and
        // item taps open that user's home page.
        if (mAdapter == null) {
            mAdapter = new FollowListAdapter(this);
            mAdapter.setOnItemClickLisener(new FollowListAdapter.OnItemClickLisener() {
                @Override
                public void onAttentionClickListener(int position, String userId, int attentionStatus) {
                    presenter.updateAttentionState(position, userId, attentionStatus);
                }

                @Override
                public void onItemClickListener(String userId) {
                    BlogHomePageActivity.startBlogHomePageActivity(BlogFollowListActivity.this, userId);
                }
            });
            mRecView.setLayoutManager(new LinearLayoutManager(this));
            mRecView.setAdapter(mAdapter);
        }
        mAdapter.showMoreFollow(follows);
    }

    /**
     * 没有数据时显示空布局
     */
    @Override
    public void showEmptyDataLayout() {
        mLayoutDataEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 设置正在加载是否显示
     */
    @Override
    public void showLoadMore(boolean refresh) {
        if (mRefLayout != null) {
            mRefLayout.setLoadMore(refresh);
        }
    }

    /**
     * 刷新当前关注列表状态
     */
    @Override
    public void refreshAttention(int position, int state) {
        // Updates that arrive before the first list are ignored, because no adapter exists yet.
        if (mAdapter != null) {
            mAdapter.refreshAddention(position, state);
        }
    }

    @Override
    public void showPraiseState(int position, BlogUserInfo userInfo) {
    }

    /**
     * zjid selects whose list is shown, and source selects follows or fans.
     */
    public static void startBlogFollowListActivity(Context context, @Source int source, String zjid) {
        Intent intent = new Intent(context, BlogFollowListActivity.class);
        intent.putExtra("zjid", zjid);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
