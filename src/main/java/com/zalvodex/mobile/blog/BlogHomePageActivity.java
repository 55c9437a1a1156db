/*
 * Shows one user's profile header and that user's paged list of blog posts, acting as the view
 * half of a HomePagePresenter contract. onCreate reads the "zjid" extra, works out whether it is
 * the signed-in user's own profile, binds the header views and asks the presenter for the profile,
 * which comes back through showHomePage or networkError. List pages come back through
 * refreshListBolg (replace) and showListBolg (append); the adapter is created on the first of
 * these and reused after that. Click and event callbacks either start other screens, call the
 * presenter, or set flags (mIsrefresh, mBlogid) that onResume later acts on.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvodex.mobile.BaseAppCompatActivity;
import com.zalvodex.mobile.BaseCollapsingToolbarActivity;
import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.amap.activity.PoiShowAcitivty;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.blog.adapter.BlogMainAdapter;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.HomeUserInfo;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.enums.AttentionFansEvent;
import com.zalvodex.mobile.blog.enums.BlogCRUD;
import com.zalvodex.mobile.blog.enums.BlogType;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.HomePagePresenter;
import com.zalvodex.mobile.blog.presenter.contract.HomePageContract;
import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.BaseInfoActivity;
import com.zalvodex.mobile.me.UserSummaryActivity;
import com.zalvodex.mobile.message.BaseMessageListActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import app.network.ApiResponseListener;
import app.support.GlideHelper;

import com.bumptech.glide.request.RequestOptions;

import vehicle.CarLogo;

import app.storage.SessionManager;

import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

public class BlogHomePageActivity extends BaseCollapsingToolbarActivity implements View.OnClickListener, HomePageContract.View {
    /**
     * Request codes checked in onActivityResult; REQUEST_SING_UPDATE is the code used when the
     * signature editor is started from onClick.
     */
    public static final int REQUEST_BLOG_DELETE = 0;
    public static final int REQUEST_SING_UPDATE = 1;//签名
    private RecyclerView mRecyclerView;
    private BlogMainAdapter mBlogMainAdapter;
    private CustomeSwipeRefreshLayout mRefreshLayout;
    private HomePagePresenter mHomePagePresenter;
    private HomeUserInfo mUserInfo;
    private ImageView mImgHeader, mImgSex, mImgBox, mImgMirror;
    private TextView mTxtUserName, mTxtAttention, mTxtSingnature, mTxtFllow, mTxtFans, mTxtLeval;
    private RelativeLayout mLayoutHeader;
    private LinearLayout mLayoutCarLogo, mLayouyFollow, mLayoutFans;
    private LinearLayout layoutCarLogo;
    /**
     * Id of the profile being shown, taken from the launch intent; it is reused for the profile
     * and list requests, the follow/fan lists and the message screen.
     */
    private String zjid;
    /**
     * Fallback display name, replaced in showHomePage when the profile has a non-empty nickname,
     * and passed as the title to the message screen.
     */
    private String mNikename = "智驾用户";
    /**
     * True only when zjid is non-empty and equals the zjid of the current session; it hides the
     * follow button, enables header editing and changes the empty-signature text.
     */
    private boolean ismyself;
    /**
     * Holds only the most recent batch handed to refreshListBolg or showListBolg, not the whole
     * list; onStateChanged uses it to decide whether load-more may be enabled.
     */
    private List<BlogBean> mLists;
    /**
     * Id of the last opened post, set in onItemClick so onResume can refresh that item's comments,
     * then cleared.
     */
    private String mBlogid;
    private BlogCRUD mBlogCRUD;
    /**
     * Set by a BlogCrudEvent and consumed once in onResume, so a reload triggered elsewhere runs
     * when this page is visible again.
     */
    private boolean mIsrefresh;

    /**
     * Posting to the refresh layout's queue delays the spinner and the first-page reload until the
     * view has been laid out; initListBlog(zjid) starts again from the first page, whose result
     * arrives in refreshListBolg.
     */
    private void autoRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                mHomePagePresenter.initListBlog(zjid);
            }
        });
    }

    /**
     * Builds the adapter over the given list, stores it in mBlogMainAdapter so later pages and
     * like/comment updates go to the same instance, and routes each item callback to a screen or
     * to the presenter.
     */
    private BlogMainAdapter createAdapter(List<BlogBean> list) {
        mBlogMainAdapter = new BlogMainAdapter(this, list);
        mBlogMainAdapter.setSource(1);
        mBlogMainAdapter.setItemOnClickListener(new BlogMainAdapter.ItemOnClickListener() {
            @Override
            public void onHeaderClick(String zjid) {
                // Opens a fresh home page for the tapped author, even when it is the profile
                // already shown, so a new activity is stacked each time.
                BlogHomePageActivity.startBlogHomePageActivity(BlogHomePageActivity.this, zjid);
            }

            @Override
            public void onCommentClick() {

            }

            @Override
            public void onPoiClick(Coordinate coordinate) {
                // Latitude and longitude are passed as strings built by concatenating with "", so
                // the receiving screen must read them with getStringExtra.
                Intent intent = new Intent(getContext(), PoiShowAcitivty.class);
                intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                intent.putExtra("name", coordinate.getName());
                intent.putExtra("address", coordinate.getAddress());
                intent.putExtra("lat", "" + coordinate.getLat());
                intent.putExtra("lon", "" + coordinate.getLon());
                startActivity(intent);
            }

            @Override
            public void onVideoClick(View v, MediaBean mediaBean) {
                VideoPlayActivity.startVideoPlayActivity(BlogHomePageActivity.this, mediaBean.getThumbnail(), mediaBean.getOriginal(), mediaBean.getImgwidth(), mediaBean.getImgheight());
            }

            @Override
            public void onAttentionClick(int position, String zjid, int state) {
                // Following requires a session; without one the login screen opens and the
                // presenter is not called.
                if (SessionManager.getInstance().isLoggedIn()) {
                    mHomePagePresenter.updateAttentionState(position, zjid, state);
                } else {
                    LoginMVPActivity.launch(getContext());
                }
            }

            @Override
            public void onPraiseClick(int position, String blogid, int state) {
                mHomePagePresenter.addPraise(position, blogid, state);
            }

            @Override
            public void onItemClick(String blogid, int bloghometype) {
                // The id is kept before navigating so onResume can update this post's comments on
                // return; tour posts open the tour page and all other types open the detail page
                // with 0 as its extra argument.
                mBlogid = blogid;
                if (bloghometype == BlogType.NEW_TOUR.getId()) {
                    BlogTourContentActivity.startBlogTourActivity(BlogHomePageActivity.this, blogid);
                } else {
                    BlogDetailActivity.startBlogDetailActivity(BlogHomePageActivity.this, blogid, 0);
                }
            }
        });
        return mBlogMainAdapter;
    }

    /**
     * A non-empty summary is shown as is; otherwise the text depends on ismyself, inviting the
     * owner to write one or telling visitors none is set.
     */
    private void showSummary(String summary) {
        if (!TextUtils.isEmpty(summary)) {
            mTxtSingnature.setText(summary);
        } else {
            if (ismyself) {
                mTxtSingnature.setText("写句签名吧,让大家更了解你~");
            } else {
                mTxtSingnature.setText("她/他还没有想好如何介绍自己呢~");
            }
        }
    }

    /**
     * Entry point for opening a profile; the zjid is read back in onCreate, and a null zjid leaves
     * ismyself false.
     */
    public static void startBlogHomePageActivity(Context context, String zjid) {
        Intent intent = new Intent(context, BlogHomePageActivity.class);
        intent.putExtra("zjid", zjid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the base class's two-layout setContentView, one layout for the collapsing header
        // and one for the body.
        setContentView(R.layout.blog_activity_homepage_newheader, R.layout.blog_activity_homepage_body);
        zjid = getIntent().getStringExtra("zjid");
        SessionInfoBean user = SessionManager.getInstance().getSessionInfo();
        if (!TextUtils.isEmpty(zjid) && user != null) {
            if (zjid.equals(user.getZjid())) {
                ismyself = true;
            }
        }
        mTxtLeval = findViewById(R.id.txt_leval);
        mLayoutCarLogo = findViewById(R.id.layout_homepage_car_logo);
        mLayoutHeader = findViewById(R.id.layout_blog_header);
        mImgHeader = findViewById(R.id.img_homepage_header);
        mTxtUserName = findViewById(R.id.txt_nicename);
        mImgSex = findViewById(R.id.img_sex);
        mTxtAttention = findViewById(R.id.txt_attention);//关注按钮
        mTxtSingnature = findViewById(R.id.txt_signature);//签名
        mTxtFllow = findViewById(R.id.txt_fllow);
        mTxtFans = findViewById(R.id.txt_fans);
        mImgBox = findViewById(R.id.img_box);
        mImgMirror = findViewById(R.id.img_mirror);
        mLayouyFollow = findViewById(R.id.layout_follow);
        mLayoutFans = findViewById(R.id.layout_fans);
        mImgHeader.setOnClickListener(this);
        mLayouyFollow.setOnClickListener(this);
        mLayoutFans.setOnClickListener(this);

        mTxtAttention.setOnClickListener(this);
        // On one's own profile the follow button is hidden and the whole header opens the
        // base-info editor instead.
        if (ismyself) {//自己
            mTxtAttention.setVisibility(View.GONE);
            mLayoutHeader.setOnClickListener(this);
        }
        mRecyclerView = findViewById(R.id.recview_home_page);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置layoutmager为自动测量模式
        mRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        // Nested scrolling is turned off so the list does not start its own nested scroll inside
        // the enclosing scrolling layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.blog_item_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRefreshLayout = findViewById(R.id.reflayout_home_page);
        // Pull-to-refresh stays off except briefly in onResume; load-more starts on but is
        // switched by onStateChanged and enableLoadMore.
        mRefreshLayout.setPullRefreshEnable(false);//设置下拉刷新未启用
        mRefreshLayout.setPullLoadEnable(true);
        mHomePagePresenter = new HomePagePresenter(new BlogModel(), this);
        // Only the profile is requested here; a network failure leads to networkError, whose retry
        // repeats this same call.
        mHomePagePresenter.getHomePageInfo(zjid);
        mTxtLeval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebH5Activity.startWebH5Page(BlogHomePageActivity.this, "", false, "https://appweb.example/introduce/graderule", false);
            }
        });
        mRefreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onPushEnable(boolean enable) {

            }

            public void onPushDistance(int distance) {

            }

            @Override
            public void onLoadMore() {
                // Pushing past the end asks the presenter for the next page, which is appended in
                // showListBolg.
                mHomePagePresenter.getListBlog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; layout_blog_header only reaches this method on one's own
        // profile, because only then is the listener attached.
        int id = v.getId();
        if (id == R.id.layout_blog_header) {
            BaseInfoActivity.start(this, 1);
        } else if (id == R.id.img_homepage_header) {
            //点击图片跳转到图片浏览页面
            if (mUserInfo != null) {
                // The avatar viewer opens only after the profile has loaded and has a non-empty
                // head URL.
                if (!TextUtils.isEmpty(mUserInfo.getHeadurl())) {
                    PhotoExploreActivity.startActivityShowPhoto(this, new String[]{mUserInfo.getHeadurl()});
                }
            }
        } else if (id == R.id.btn_homepage_sign) {
            if (mUserInfo != null && ismyself) {
                //修改签名
                Intent intent = new Intent(this, UserSummaryActivity.class);
                intent.putExtra("summary", mUserInfo.getSummary());
                startActivityForResult(intent, REQUEST_SING_UPDATE);
            }
        } else if (id == R.id.layout_follow) {
            // The second argument selects the list: 0 for the accounts this user follows, 1 for
            // this user's fans.
            BlogFollowListActivity.startBlogFollowListActivity(this, 0, zjid);
        } else if (id == R.id.layout_fans) {
            BlogFollowListActivity.startBlogFollowListActivity(this, 1, zjid);
        } else if (id == R.id.txt_attention) {
            //关注按钮
            mHomePagePresenter.updateAttentionState(0, zjid, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case decides only from the returned data.
        switch (requestCode) {
            case REQUEST_BLOG_DELETE:
                // A returned post only triggers a full reload from the first page when the result
                // carries delete=true.
                if (data != null && data.getBooleanExtra("delete", false)) {
                    autoRefresh();
                }
                break;
            case REQUEST_SING_UPDATE:
                // The new summary is written back into the cached profile and shown again; it is
                // ignored when there is no data or the profile has not loaded yet.
                if (data != null && mUserInfo != null) {
                    mUserInfo.setSummary(data.getStringExtra("summary"));
                    showSummary(mUserInfo.getSummary());
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The message menu is added only on other people's profiles.
        if (!ismyself) {
            getMenuInflater().inflate(R.menu.menu_user_home, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_message) {
            // Opens a private message screen addressed to the shown profile, using the current
            // display name as its title.
            BaseMessageListActivity.startMessageActivity(this, MessageLetterListActivity.class, 1018, zjid, mNikename);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        // In the expanded state the icon and title colours depend on isShowNormal from the base
        // class, and load-more is always off, so paging only works after the header collapses.
        if (state == AppBarState.EXPANDED) {
            if (isShowNormal) {
                toolbar.setNavigationIcon(R.drawable.button_menu_white_back);
                toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_white));
            } else {
                toolbar.setNavigationIcon(R.drawable.button_menu_back);
                toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_black));
            }
            mRefreshLayout.setPullLoadEnable(false);
        } else if (state == AppBarState.COLLAPSED) {
            toolbar.setNavigationIcon(R.drawable.button_menu_back);
            toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_black));
            //收起
            if (mLists == null || mLists.size() == 0) {
                mRefreshLayout.setPullLoadEnable(false);
            } else {
                mRefreshLayout.setPullLoadEnable(true);
            }
        } else {
            // Any state between expanded and collapsed uses the white back icon with a grey title.
            toolbar.setNavigationIcon(R.drawable.button_menu_white_back);
            toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_grey3));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCarLoading() {
        // Car loading maps to the base class's full-screen loading state; the plain showLoading
        // and hideLoading do nothing.
        onLoading();
    }

    @Override
    public void hideCarLoading() {
        endLoading();
    }

    @Override
    public void networkError() {
        // The retry only repeats the profile request; the list is not reloaded here.
        onNetworkError(new ApiResponseListener.RefreshCallback() {
            @Override
            public void onRefreshRequest() {
                mHomePagePresenter.getHomePageInfo(zjid);
            }
        });
    }

    @Override
    public void noData() {

    }

    @Override
    public void showHomePage(HomeUserInfo info) {
        // A null profile is stored as is and leaves every header view unchanged.
        mUserInfo = info;
        if (mUserInfo != null) {
            Context context = getContext();
            if (context != null) {
                try {
                    // Image loading is wrapped in try/catch so a Glide failure here only logs a
                    // stack trace and the rest of the header is still filled in.
                    GlideHelper.with(context).load(mUserInfo.getHeadurl()).placeholder(R.mipmap.letter_icon_head_empty).apply(new RequestOptions().circleCrop()).into(mImgHeader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The box and mirror badges are only ever made visible here, never hidden again.
            if (mUserInfo.getIsboxuser() == 1) {
                mImgBox.setVisibility(View.VISIBLE);
            }
            if (mUserInfo.getIsmirroruser() == 1) {
                mImgMirror.setVisibility(View.VISIBLE);
            }
            mTxtLeval.setText("" + info.getLevel());
            mNikename = TextUtils.isEmpty(mUserInfo.getNickname()) ? "智驾用户" : mUserInfo.getNickname();
            mTxtUserName.setText(mNikename);
            // A gender of 0 or 1 selects an icon; any other value hides the icon.
            if (mUserInfo.getGender() == 0) {//男
                mImgSex.setImageResource(R.mipmap.circle_icon_sex_boy);
                mImgSex.setVisibility(View.VISIBLE);
            } else if (mUserInfo.getGender() == 1) {//女
                mImgSex.setImageResource(R.mipmap.circle_icon_sex_girl);
                mImgSex.setVisibility(View.VISIBLE);
            } else {//未设置
                mImgSex.setVisibility(View.GONE);
            }
            //个性签名
            showSummary(mUserInfo.getSummary());
            // The follow button is shown only when relationtype is 1; 0 and any other value hide
            // it.
            if (mUserInfo.getRelationtype() == 0) {
                mTxtAttention.setVisibility(View.GONE);
            } else if (mUserInfo.getRelationtype() == 1) {
                mTxtAttention.setVisibility(View.VISIBLE);
            } else {
                mTxtAttention.setVisibility(View.GONE);
            }
            // Counts are written only when positive, so a count of 0 keeps the layout's default
            // text, which onEvent later parses as a number.
            if (mUserInfo.getFollowingcount() > 0) {
                mTxtFllow.setText("" + mUserInfo.getFollowingcount());
            }
            if (mUserInfo.getFanscount() > 0) {
                mTxtFans.setText("" + mUserInfo.getFanscount());
            }

            if (mUserInfo.getOwnvehicles() != null && mUserInfo.getOwnvehicles().size() > 0) {
                //车系图标
                mLayoutCarLogo.setVisibility(View.VISIBLE);
                // Each vehicle code gets its own 30x20 dp image that shows the empty-car picture
                // while the logo loads or if loading fails.
                for (String code : mUserInfo.getOwnvehicles()) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils2.dp2px(30.0F), ScreenUtils2.dp2px(20.0F));
                    imageView.setLayoutParams(params);
                    int resId = R.drawable.res_pic_car_empty;
                    GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(code)).placeholder(resId).error(resId).dontTransform().into(imageView);
                    mLayoutCarLogo.addView(imageView);
                }
            } else {
                // With no vehicles, the row is cleared and a single grey "no bound vehicle" label
                // is shown instead.
                mLayoutCarLogo.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText("无绑定设备车辆");
                textView.setTextColor(Color.parseColor("#787878"));
                textView.setTextSize(13);
                mLayoutCarLogo.addView(textView);
            }
        }
    }

    @Override
    public void refreshAttention(int position, int attionType) {
        if (mTxtAttention != null) {
            if (attionType == 2 || attionType == 3) {
                mTxtAttention.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshListBolg(List<BlogBean> lists) {
        mLists = lists;
        if (mBlogMainAdapter == null) {
            mRecyclerView.setAdapter(createAdapter(lists));
        } else {
            mBlogMainAdapter.refreshData(lists);
        }
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.setPullRefreshEnable(false);
    }

    @Override
    public void showListBolg(List<BlogBean> lists) {
        mLists = lists;
        if (mBlogMainAdapter == null) {
            mRecyclerView.setAdapter(createAdapter(lists));
        } else {
            mBlogMainAdapter.loadMoreData(lists);
        }
    }

    @Override
    public void showPraiseState(int position, BlogUserInfo blogUserInfo) {
        mBlogMainAdapter.refreshLike(position, blogUserInfo != null);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void sessionFailure() {

    }

    @Override
    public void enableLoadMore(boolean enable) {
        // The guards keep presenter callbacks that arrive before onCreate has bound the refresh
        // layout from failing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setPullLoadEnable(enable);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void hideLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown so it stops calling back into this
        // finished activity.
        if (mHomePagePresenter != null) {
            mHomePagePresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending reload runs at most once per flag: the flag is cleared first,
        // pull-to-refresh is enabled so the spinner can show, and autoRefresh reloads the first
        // page.
        if (mIsrefresh) {
            mIsrefresh = false;
            mRefreshLayout.setPullRefreshEnable(true);
            autoRefresh();
        }
        //刷新列表中的评论
        if (mBlogCRUD != null && mBlogMainAdapter != null) {
            mBlogMainAdapter.refreshComment(mBlogid, mBlogCRUD);
            mBlogid = null;
            mBlogCRUD = null;
        }
    }

    /**
     * Counters are updated in place by parsing their current text, so "12" becomes "13" on
     * ADD_ATTECTION; text that is not a number throws, which is caught and leaves the counter
     * unchanged.
     */
    public void onEvent(AttentionFansEvent attentionFansEvent) {
        try {
            switch (attentionFansEvent) {
                case ADD_ATTECTION://添加关注
                    mTxtFllow.setText(String.valueOf(Integer.valueOf(mTxtFllow.getText().toString()) + 1));
                    break;
                case DELETE_ATTENTION://取消关注
                    mTxtFllow.setText(String.valueOf(Integer.valueOf(mTxtFllow.getText().toString()) - 1));
                    break;
                case ADD_FANS://增加粉丝
                    mTxtFans.setText(String.valueOf(Integer.valueOf(mTxtFans.getText().toString()) + 1));
                    break;
                case DELETE_FANS://减少粉丝
                    mTxtFans.setText(String.valueOf(Integer.valueOf(mTxtFans.getText().toString()) - 1));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets a flag; the reload itself waits for onResume so it runs when this page is next
     * shown.
     */
    public void onEvent(BlogCrudEvent blogCrudEvent) {//其他地方的事件
        LogUtils.log(BaseAppCompatActivity.TAG, "BlogCrudEvent start...");
        mIsrefresh = true;
    }

}
