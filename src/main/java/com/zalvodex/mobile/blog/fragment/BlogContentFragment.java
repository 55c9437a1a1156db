/*
 * Shows a feed of blog posts in a RecyclerView inside a pull-to-refresh layout, acting as the view
 * side of an MVP contract. The presenter loads pages and calls back refreshBlog or showMoreBlog,
 * and the first of these to arrive builds the adapter. Item clicks from the adapter pass a login
 * check and then either call the presenter (follow, praise) or open another screen, logging an
 * analytics event chosen by contentType. EventBus events only set flags, and the reload or comment
 * update they ask for is applied later in onResume or when the fragment is shown again. Video
 * playback through GSYVideoManager is paused, resumed and released with the lifecycle, and also
 * when the playing item scrolls off screen.
 */
package com.zalvodex.mobile.blog.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.PoiShowAcitivty;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.blog.BlogDetailActivity;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.VideoPlayActivity;
import com.zalvodex.mobile.blog.adapter.BlogMainAdapter;
import com.zalvodex.mobile.blog.entity.AttentionEvent;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.enums.BlogCRUD;
import com.zalvodex.mobile.blog.enums.BlogType;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.BlogMainPresenter;
import com.zalvodex.mobile.blog.presenter.contract.BlogMainContract;
import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import app.storage.SessionManager;

public class BlogContentFragment extends BaseFragment implements BlogMainContract.View {
    public static final String TAG = BlogContentFragment.class.getSimpleName();
    private RecyclerView mRecyclerViewBlog;
    private CustomeSwipeRefreshLayout mSwipeRefreshLayout;
    private BlogMainAdapter mBlogMainAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Feed kind: starts at 1 (ContentType.ALL) and is replaced by the "type" argument in
     * onViewCreated. It is passed to the presenter and picks which analytics event each click
     * logs.
     */
    private int contentType = 1;
    /**
     * Set by the EventBus handlers and consumed once, being reset to false, by onResume or by
     * onHiddenChanged(false), which then calls autoRefresh.
     */
    private boolean mIsrefresh;
    /**
     * While true, the scroll listener leaves a playing video running even after its item leaves
     * the visible range.
     */
    private boolean mFull;
    /**
     * Id of the last item opened through onItemClick. It is paired with mBlogCRUD to update that
     * item's comments on return, and both are cleared after use.
     */
    private String mBlogid;
    private BlogCRUD mBlogCRUD;
    private BlogMainPresenter mBlogMainPresenter;

    /**
     * The bundle's "type" int is read in onViewCreated, and a missing key or a null bundle gives
     * the ALL feed.
     */
    public static BlogContentFragment newInstance(Bundle bundle) {
        BlogContentFragment fragment = new BlogContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posting defers showing the spinner and starting the first-page load to the view's message
     * queue instead of running them inline while the view is still being set up.
     */
    private void autoRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mBlogMainPresenter.initListBlog();
            }
        });
    }

    /**
     * The null check matters because the presenter is built in onViewCreated before
     * mSwipeRefreshLayout is looked up, and the presenter may call this at any time.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * The first result builds the adapter, and createAdapter also stores it in mBlogMainAdapter.
     * Later results replace the data, and the list jumps back to the top so a reload starts at the
     * first item.
     */
    @Override
    public void refreshBlog(List<BlogBean> blogs) {
        if (mBlogMainAdapter == null) {
            mRecyclerViewBlog.setAdapter(createAdapter(blogs));
        } else {
            mBlogMainAdapter.refreshData(blogs);
        }
        mRecyclerViewBlog.scrollToPosition(0);
    }

    /**
     * Appends a page without scrolling. If no adapter exists yet, this page becomes the initial
     * data instead.
     */
    @Override
    public void showMoreBlog(List<BlogBean> blogs) {
        if (mBlogMainAdapter == null) {
            mRecyclerViewBlog.setAdapter(createAdapter(blogs));
        } else {
            mBlogMainAdapter.loadMoreData(blogs);
        }
    }

    /**
     * Updates the follow state of one item. Only the ALL feed (1) posts AttentionEvent, which
     * instances with contentType OTHER turn into a pending reload, while this instance ignores its
     * own event.
     */
    @Override
    public void refreshAttention(int postion, int state) {
        if (mBlogMainAdapter != null) {
            mBlogMainAdapter.refreshAddention(postion, state);
        }
        if (contentType == 1) {
            EventBus.getDefault().post(new AttentionEvent());
        }
    }

    /**
     * Besides returning the adapter, this assigns mBlogMainAdapter, so the null checks elsewhere
     * switch from building to updating after the first call.
     */
    private BlogMainAdapter createAdapter(List<BlogBean> blogs) {
        mBlogMainAdapter = new BlogMainAdapter(getContext(), blogs);
        mBlogMainAdapter.setItemOnClickListener(new BlogMainAdapter.ItemOnClickListener() {
            @Override
            public void onAttentionClick(final int postion, String blogid, int attentionType) {
                if (SessionManager.getInstance().isLogin()) {
                    mBlogMainPresenter.updateAttentionState(postion, blogid, attentionType);
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onCommentClick() {
                if (contentType == ContentType.ALL) {
                    MobclickAgent.onEvent(getContext(), "613Allcomments");
                } else if (contentType == ContentType.TOUR) {
                    MobclickAgent.onEvent(getContext(), "613Travelcomment");
                } else if (contentType == ContentType.OTHER) {
                    MobclickAgent.onEvent(getContext(), "613followcomment");
                }
            }

            @Override
            public void onHeaderClick(String blogid) {
                if (SessionManager.getInstance().isLogin()) {
                    if (contentType == ContentType.ALL) {
                        MobclickAgent.onEvent(getContext(), "613Allpersonalhomepage");
                    } else if (contentType == ContentType.TOUR) {
                        MobclickAgent.onEvent(getContext(), "613Travelpersonalhomepage");
                    } else if (contentType == ContentType.OTHER) {
                        MobclickAgent.onEvent(getContext(), "613followpersonalhomepage");
                    }
                    BlogHomePageActivity.startBlogHomePageActivity(getActivity(), blogid);
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onItemClick(String blogid, int blogType) {
                mBlogid = blogid;
                if (SessionManager.getInstance().isLogin()) {
                    if (1 == contentType) {
                        MobclickAgent.onEvent(getContext(), "613Detailsofcontent");
                    } else if (2 == contentType) {
                        MobclickAgent.onEvent(getContext(), "613Traveldetails");
                    } else if (contentType == ContentType.OTHER) {
                        MobclickAgent.onEvent(getContext(), "613followDetailsofcontent");
                    }
                    if (BlogType.NEW_TOUR.getId() == blogType) {
                        BlogTourContentActivity.startBlogTourActivity(mActivity, blogid);
                    } else {
                        BlogDetailActivity.startBlogDetailActivity(BlogContentFragment.this, blogid, 0);
                    }
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onPoiClick(Coordinate coordinate) {
                if (SessionManager.getInstance().isLogin()) {
                    if (contentType == ContentType.ALL) {
                        MobclickAgent.onEvent(getContext(), "613Mapdisplay\t");
                    } else if (contentType == ContentType.TOUR) {
                        MobclickAgent.onEvent(getContext(), "613Travelmapdisplay");
                    } else if (contentType == ContentType.OTHER) {
                        MobclickAgent.onEvent(getContext(), "613followmapdisplay");
                    }
                    Intent poiIntent = new Intent(getContext(), PoiShowAcitivty.class);
                    poiIntent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                    poiIntent.putExtra("name", coordinate.getName());
                    poiIntent.putExtra("address", coordinate.getAddress());
                    poiIntent.putExtra("lat", "" + coordinate.getLat());
                    poiIntent.putExtra("lon", "" + coordinate.getLon());
                    startActivity(poiIntent);
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onPraiseClick(final int position, String blogid, int i) {
                if (SessionManager.getInstance().isLogin()) {
                    mBlogMainPresenter.addPraise(position, blogid, i);
                    if (contentType == ContentType.ALL) {
                        MobclickAgent.onEvent(getContext(), "613Givethethumbsup");
                    } else if (contentType == ContentType.TOUR) {
                        MobclickAgent.onEvent(getContext(), "613TravelGivethethumbsup");
                    } else if (contentType == ContentType.OTHER) {
                        MobclickAgent.onEvent(getContext(), "613followGivethethumbsup");
                    }
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onVideoClick(View v, MediaBean media) {
                if (SessionManager.getInstance().isLogin()) {
                    VideoPlayActivity.startVideoPlayActivity(BlogContentFragment.this.getActivity(), media.getThumbnail(), media.getOriginal(), media.getImgwidth(), media.getImgheight());
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }
        });
        return mBlogMainAdapter;
    }

    /**
     * The host registers here to have showToolbar called on event-driven reloads in onResume, and
     * to receive the message red-dot visibility from the presenter.
     */
    public void setViewRefreshLisener(ViewRefreshLisener viewRefreshLisener) {
        this.mViewRefreshLisener = viewRefreshLisener;
    }

    /**
     * Feed kinds read from the "type" argument. OTHER is 0, so a missing argument falls back to
     * ALL rather than OTHER.
     */
    public interface ContentType {
        int ALL = 1;
        int TOUR = 2;
        int OTHER = 0;
    }

    /**
     * Gives the presenter a Context. This is null while the fragment is not attached.
     */
    @Override
    public Context getContent() {
        return getContext();
    }

    /**
     * Forwards the presenter's red-dot state to the host, if one is registered.
     */
    @Override
    public void showMsgRedPoint(boolean isShow) {
        if (mViewRefreshLisener != null) {
            mViewRefreshLisener.showMsgRedPoint(isShow);
        }
    }

    @Override
    public void sessionFailure() {

    }

    @Override
    public void networkError() {
    }

    @Override
    public void showToast(String s) {

    }

    /**
     * Non-null user info is treated as liked and null as not liked. The adapter must already
     * exist, since there is no null check here.
     */
    @Override
    public void showPraiseState(int position, BlogUserInfo blogUserInfo) {
        mBlogMainAdapter.refreshLike(position, blogUserInfo != null);
    }

    @Override
    public void noData() {
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showCarLoading() {

    }

    @Override
    public void hideCarLoading() {

    }

    /**
     * Registering in onCreate and unregistering in onDestroy lets events that arrive while the
     * view is torn down still set the pending flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_maincontent, container, false);
    }

    /**
     * contentType must be read before the presenter is constructed, since the presenter takes it.
     * autoRefresh comes last because it needs both the presenter and the refresh layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            contentType = getArguments().getInt("type", 1);
        }
        mBlogMainPresenter = new BlogMainPresenter(new BlogModel(), this, contentType);
        mSwipeRefreshLayout = view.findViewById(R.id.layout_refresh_blog);
        mRecyclerViewBlog = view.findViewById(R.id.recview_blog);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewBlog.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.blog_item_divider));
        mRecyclerViewBlog.addItemDecoration(itemDecoration);
        // Turning off change animations makes in-place updates such as likes and follows rebind
        // without a cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerViewBlog.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Stops the inline video when its row scrolls away, so that playback does not continue off
        // screen.
        mRecyclerViewBlog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // A negative position means nothing is playing in the list.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0) {
                    // release the playing video once its item has scrolled out of view
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")) {
                        // For example, a video playing at position 3 while rows 5 to 9 are visible
                        // is released, and notifyDataSetChanged then rebinds the rows so none
                        // keeps stale player state.
                        if ((playPosition < firstVisibleItem || playPosition > lastVisibleItem) && !mFull) {
                            GSYVideoManager.releaseAllVideos();
                            if (mBlogMainAdapter != null)
                                mBlogMainAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        // Pulling down reloads the first page, and pushing up asks the presenter for the next
        // page.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mBlogMainPresenter.initListBlog();
            }
        });
        mSwipeRefreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mBlogMainPresenter.getListBlog();
            }

            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        // Loads the first page every time the view is created.
        autoRefresh();
    }

    /**
     * Returns true when GSYVideoManager used the back press to leave full-screen playback. The
     * host must call this itself.
     */
    public boolean onBackPressed() {
        return GSYVideoManager.backFromWindowFull(mContext);
    }

    /**
     * Login and logout change what the feed shows, so both only mark a reload to be run on the
     * next resume or show.
     */
    public void onEvent(LoginEvent event) {
        LogUtils.log("YESWAYTAG", "LoginEvent start...");
        mIsrefresh = true;
    }

    public void onEvent(LogoutEvent event) {
        LogUtils.log("YESWAYTAG", "LogoutEvent start...");
        mIsrefresh = true;
    }

    /**
     * A post created, edited or deleted anywhere marks this feed for reload.
     */
    public void onEvent(BlogCrudEvent blogCrudEvent) {
        LogUtils.log(TAG, "BlogCrudEvent start...");
        mIsrefresh = true;
    }

    /**
     * Only the OTHER feed reloads after a follow change, because the follow state is what decides
     * its content.
     */
    public void onEvent(AttentionEvent attentionEvent) {
        LogUtils.log(TAG, "AttentionEvent start...");
        if (contentType == ContentType.OTHER) {
            mIsrefresh = true;
        }
    }

    /**
     * Stores the comment change until the fragment is visible again, where it is applied to the
     * item in mBlogid.
     */
    public void onEvent(BlogCRUD blogCrud) {
        LogUtils.log(TAG, "onEvent blogCrud source:" + contentType);
        mBlogCRUD = blogCrud;
    }

    /**
     * Pauses shared video playback along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Applies the work queued while the fragment was not visible. A pending reload also asks the
     * host to show its toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        LogUtils.log("YESWAYTAG", "onResume start..." + contentType);
        if (mIsrefresh) {
            mIsrefresh = false;
            LogUtils.log("YESWAYTAG", "mIsrefresh true...");
            if (mViewRefreshLisener != null) {
                LogUtils.log("YESWAYTAG", "showToolbar start...");
                mViewRefreshLisener.showToolbar();
            }
            autoRefresh();
        }
        // Both values are needed. If the adapter has not been built yet, the pending change is
        // kept for a later resume.
        if (mBlogCRUD != null && mBlogMainAdapter != null) {
            LogUtils.log(TAG, "onResume refreshComment:" + contentType);
            mBlogMainAdapter.refreshComment(mBlogid, mBlogCRUD);
            mBlogid = null;
            mBlogCRUD = null;
        }
    }

    /**
     * Fragments shown and hidden through transactions do not get onResume, so the same pending
     * work is applied here. Unlike onResume, this path does not call showToolbar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("YESWAYTAG", "contentType : " + contentType + "hidden:" + hidden);
        if (!hidden) {
            if (mIsrefresh) {
                mIsrefresh = false;
                autoRefresh();
            }
            if (mBlogCRUD != null && mBlogMainAdapter != null) {
                LogUtils.log(TAG, "onHiddenChanged refreshComment:" + contentType);
                mBlogMainAdapter.refreshComment(mBlogid, mBlogCRUD);
                mBlogid = null;
                mBlogCRUD = null;
            }
        }
    }

    /**
     * Unregistering here matches the registration in onCreate. Releasing videos acts on the shared
     * GSYVideoManager, not just on this list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Request code 0 carries a "delete" flag and request code 1 carries an "add" flag. A null
     * result intent, as when the screen closes without a result, is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    data.getBooleanExtra("delete", false);
                }
                break;
            case 1:
                if (data != null) {
                    data.getBooleanExtra("add", false);
                }
                break;
        }
    }

    /**
     * Optional host callback. Every use is null-checked, so the fragment works without one.
     */
    private ViewRefreshLisener mViewRefreshLisener;

    /**
     * Implemented by the host screen: showToolbar is called before an event-driven reload in
     * onResume, and showMsgRedPoint is called with the presenter's unread-message state.
     */
    public interface ViewRefreshLisener {
        void showToolbar();

        void showMsgRedPoint(boolean visibility);
    }
}
