/*
 * Shows one tour blog post in a collapsing-toolbar screen and serves as the view half of
 * TourContentContract, with the presenter calling back into it. onCreate builds a
 * TourContentPresenter and asks it for the post named by the "blogid" extra. The presenter answers
 * through setTourAllContent, setCoverImageUrl, setTitleName, initOverflowMenu and the refresh
 * methods, which mostly feed the RecyclerView's BlogTourContentAdapter. User actions such as
 * likes, follows, comments, overflow items and load-more go back to the presenter, which is
 * attached in onStart and detached in onStop. Comment input switches between a bottom bar and an
 * edit layout, and the reply target fields are held from a comment tap until the send succeeds.
 */
package com.zalvodex.mobile.blog.tour;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.zalvodex.mobile.BaseCollapsingToolbarActivity;
import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.BlogPraiseListActivity;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.tour.presenter.TourContentContract;
import com.zalvodex.mobile.blog.tour.presenter.TourContentPresenter;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.tourrecord.widget.NoTouchLinearLayout;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.KeyboardEditText;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

import app.support.GlideHelper;

import bundle.ShareBuilder;

import app.storage.SessionManager;

/**
 * 畅游详情界面
 */
@Route(path = "/old/BlogTourContentActivity")
public class BlogTourContentActivity extends BaseCollapsingToolbarActivity implements TourContentContract.View {

    /**
     * Reply target for the next comment, passed to presenter.addComment. Both stay null until
     * onItemCommentClick sets them, and addNewComment clears them again so that the next send has
     * no target.
     */
    private String mTocommentid;
    private String mTozjid;

    @BindView(R2.id.recycle_tour_content)
    public RecyclerView recycleTourContent;
    @BindView(R2.id.swipe_refresh_layout)
    public CustomeSwipeRefreshLayout refreshLayout;
    @BindView(R2.id.txt_inputcom)
    public TextView txtInputcom;
    @BindView(R2.id.btn_like)
    public ImageButton btnLike;
    @BindView(R2.id.btn_cancel)
    public Button btnCancel;
    @BindView(R2.id.btn_send)
    public Button btnSend;
    @BindView(R2.id.edit_comment)
    public KeyboardEditText editComment;
    @BindView(R2.id.layout_com_edit)
    public NoTouchLinearLayout layoutComEdit;
    @BindView(R2.id.img_cover)
    public ImageView imgCover;
    @BindView(R2.id.ll_bottom_com_edit)
    public RelativeLayout llBottomComEdit;
    @BindView(R2.id.img_content_empty)
    public ImageView imgContentEmpty;

    private BlogTourContentAdapter contentAdapter;

    private TourContentPresenter presenter;
    private ShareDialog mShareDialog;

    /**
     * Swaps the collapsed bottom bar (llBottomComEdit) for the edit layout, or the reverse, and
     * shows or hides the keyboard. The work is posted on a Handler bound to the calling thread's
     * looper and runs 100 ms later, so the views change after the current event has been
     * dispatched.
     */
    private void enableInputmethod(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager localInputMethodManager = (InputMethodManager) editComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    llBottomComEdit.setVisibility(View.GONE);
                    layoutComEdit.setVisibility(View.VISIBLE);
                    editComment.requestFocus();
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open, so if the keyboard is already up this call hides it.
                    localInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    localInputMethodManager.hideSoftInputFromWindow(editComment.getWindowToken(), 0);
                    llBottomComEdit.setVisibility(View.VISIBLE);
                    layoutComEdit.setVisibility(View.GONE);
                }

            }
        }, 100);
    }

    /**
     * Cached in onCreateOptionsMenu and onPrepareOptionsMenu so onStateChanged can recolor item 0.
     * It is null until the menu exists, which is why every use checks it.
     */
    private Menu menu;
    /**
     * Set only by setCoverImageUrl with a non-empty URL. It is read by the share dialog and by the
     * cover tap handler.
     */
    private String coverUrl;

    /**
     * On ACTION_DOWN, the keyboard closes if a focused EditText exists and the touch lands outside
     * its window box. That box is widened by 50 px left and above, 70 px right (left-50 plus
     * width+120) and 250 px below (top-50 plus height+300). All other actions skip
     * super.dispatchTouchEvent: they go straight to the window and fall back to onTouchEvent if
     * the window does not handle them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean shouldHideInput = false;
            // 如果焦点不是EditText则忽略
            if ((v != null) && (v instanceof EditText)) {
                // Example: an EditText at (100, 800) sized 400x100 gives the box x 50..570, y
                // 750..1150. A tap at (300, 1100) keeps the keyboard, while a tap at (300, 600)
                // hides it.
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int left = leftTop[0] - 50;
                int top = leftTop[1] - 50;
                int bottom = top + v.getHeight() + 300;
                int right = left + v.getWidth() + 120;
                if (event(ev, left, top, right, bottom)) {
                    // 点击EditText的事件，忽略它。
                    shouldHideInput = false;
                } else {
                    shouldHideInput = true;
                }
            }
            if (shouldHideInput) {
                enableInputmethod(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Uses strict comparisons, so a touch exactly on an edge of the box counts as outside.
     */
    private static boolean event(MotionEvent event, int left, int top, int right, int bottom) {
        return event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the views are bound, but getBlogTourContent is only
        // called after ButterKnife.bind because its callbacks write to the bound views.
        presenter = new TourContentPresenter(new BlogModel(), this);
        setContentView(R.layout.activity_blog_tour_content_collapsing,
                R.layout.activity_blog_tour_content_header,
                R.layout.activity_blog_tour_content);
        ButterKnife.bind(this);
        // The bottom comment bar starts hidden and appears only when the presenter calls
        // isShowCommentEditLayout(true).
        isShowCommentEditLayout(false);
        recycleTourContent.setLayoutManager(new LinearLayoutManager(this));

        presenter.getBlogTourContent(getIntent().getStringExtra("blogid"));

        // Load-more fetches the next page of comments, which comes back through setListComment and
        // hideLoadMore. onStateChanged allows the gesture only while the app bar is fully
        // collapsed.
        refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onLoadMore() {
                presenter.getMoreCommentList();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras. The cached share dialog is dropped so
        // that the next share is rebuilt for the new post.
        setIntent(intent);
        mShareDialog = null;
        if (intent != null && presenter != null) {
            presenter.getBlogTourContent(getIntent().getStringExtra("blogid"));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showPopupOverflowMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The dialog and its arguments are built once and then reused. The blog id and coverUrl are
     * captured at build time, so a later cover change is not shared until onNewIntent clears
     * mShareDialog.
     */
    private void showShareDialog() {
        if (null == mShareDialog) {
            mShareDialog = new ShareDialog();
            Bundle params = ShareBuilder.withStyle(0)
                    .setShareParams(SharedEnum.BLOG.getType(), presenter.getBlogId(), "", "", coverUrl)
                    .fillDefaults();
            mShareDialog.setArguments(params);
        }
        mShareDialog.show(getSupportFragmentManager(), "dialog");
    }


    @Override
    public void initOverflowMenu(boolean isMyBlog, boolean isPublic) {
        if (isMyBlog && isPublic) {
            initPopupOverflowMenu(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            showShareDialog();
                            break;
                        case 1:
                            new LosDialogFragment.LosDialogFragmentBuilder().setRightButtonText("删除")
                                    .setLeftButtonText("取消")
                                    .setMessage("您确定要删除本条内容？")
                                    .setDialogListener(new LosDialogFragment.DialogListener() {

                                        @Override
                                        public void doPositiveClick() {
                                            presenter.deleteBlogTour(presenter.getBlogId());
                                        }

                                        @Override
                                        public void doNegativeClick() {
                                        }
                                    }).build()
                                    .show(getSupportFragmentManager(),
                                            "DeleteTourDialog");
                            break;
                    }

                }
            }, "分享", "删除");
        }
        if (isMyBlog && !isPublic) {
            initPopupOverflowMenu(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Opens the editor with the same blog id and the article entity the
                            // presenter loaded.
                            BlogTourAddActivity.startBlogTourAddActivity(BlogTourContentActivity.this, presenter.getBlogId(), presenter.mLongArticleEntity);
                            break;
                        case 1:
                            new LosDialogFragment.LosDialogFragmentBuilder().setRightButtonText("删除")
                                    .setLeftButtonText("取消")
                                    .setMessage("您确定要删除本条内容？")
                                    .setDialogListener(new LosDialogFragment.DialogListener() {

                                        @Override
                                        public void doPositiveClick() {
                                            presenter.deleteBlogTour(presenter.getBlogId());
                                        }

                                        @Override
                                        public void doNegativeClick() {
                                        }
                                    }).build()
                                    .show(getSupportFragmentManager(),
                                            "DeleteTourDialog");
                            break;
                        case 2:
                            // Position 2 exists only in the unpublished-own-post menu and asks the
                            // presenter to publish it.
                            presenter.publicRelease();
                            break;
                    }

                }
            }, "继续编辑", "删除", "发布");
        }
        if (!isMyBlog) {
            initPopupOverflowMenu(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            showShareDialog();
                            break;
                        case 1:
                            new LosDialogFragment.LosDialogFragmentBuilder().setRightButtonText("投诉")
                                    .setLeftButtonText("放弃")
                                    .setMessage("该用户发送的消息是否让您感到不适？您是否继续投诉？")
                                    .setDialogListener(new LosDialogFragment.DialogListener() {

                                        @Override
                                        public void doPositiveClick() {
                                            // Only another user's post offers this complaint path,
                                            // behind a confirmation dialog.
                                            presenter.complainBlogTour(presenter.getBlogId());
                                        }

                                        @Override
                                        public void doNegativeClick() {
                                        }
                                    }).build()
                                    .show(getSupportFragmentManager(),
                                            "ComplainDialog");
                            break;
                    }

                }
            }, "分享", "投诉");
        }

    }

    @Override
    public void networkError() {
        if (this.view_network_err != null) {
            this.view_network_err.setVisibility(View.VISIBLE);
            this.view_network_err.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    if (BlogTourContentActivity.this.view_network_err != null) {
                        BlogTourContentActivity.this.view_network_err.setVisibility(View.GONE);
                    }
                    initData();
                }
            });
        }
    }

    @Override
    public void noData() {
        imgContentEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTourAllContent(ArrayList dataList) {
        if (contentAdapter == null) {
            contentAdapter = new BlogTourContentAdapter(this, dataList);
        } else {
            contentAdapter.setContentList(dataList);
        }
        contentAdapter.setItemInteractionListener(new BlogTourContentAdapter.OnItemInteractionListener() {
            @Override
            public void mapRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                if (null != recycleTourContent) {
                    recycleTourContent.requestDisallowInterceptTouchEvent(disallowIntercept);
                }
            }

            @Override
            public void onItemPositionClick(int position, String startPosName, String endPosName, double startLat, double startLng) {
                if (presenter.itemTrack != null) {
                    // The map screen opens only once the presenter holds itemTrack. Coordinates
                    // are passed as strings, so 30.5 becomes "30.5".
                    BlogTourContentMapActivity.showBlogTourContentMapActivity(BlogTourContentActivity.this, presenter.itemTrack, position, startPosName, endPosName, startLat + "", startLng + "");
                }
            }

            @Override
            public void onItemImageClick(String imgLink) {

                // A single image is shown by wrapping its link in a one-element array.
                PhotoExploreActivity.startActivityShowPhoto(BlogTourContentActivity.this, new String[]{imgLink});
            }

            @Override
            public void onItemAttentionClick(String sendZjid, int currentItemPosition) {

                // The presenter gets the item position so it can refresh that row through
                // refreshAttention.
                presenter.updateAttentionState(sendZjid, currentItemPosition);
            }

            @Override
            public void onItemLikeClick(String loginid) {

                BlogHomePageActivity.startBlogHomePageActivity(BlogTourContentActivity.this, loginid);
            }

            @Override
            public void onItemLikeLastClick() {
                BlogPraiseListActivity.startBlogPraiseListActivity(BlogTourContentActivity.this, presenter.getBlogId());
            }

            @Override
            public void onItemCommentClick(String nickname, String tozjid, String tocommentid, String nickName) {


                // Stores the reply target and sets the hint from the last nickName argument, then
                // opens the input. The target persists until a comment is added successfully.
                mTozjid = tozjid;
                mTocommentid = tocommentid;
                editComment.setHint("回复 " + nickName);
                enableInputmethod(true);
            }

            @Override
            public void onItemCommentLongClick(final int currentItemPosition, final String commentId, String commentZjid) {

                //本人可删除本人评论
                SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
                // Only the logged-in user's own comments get the delete dialog. With no session,
                // or for another user's comment, a long press does nothing.
                if (null != sessionInfoBean && sessionInfoBean.getZjid().equals(commentZjid)) {
                    //删除

                    new LosDialogFragment.LosDialogFragmentBuilder().setMessage("确定删除这条信息？")
                            .setRightButtonText("确认")
                            .setLeftButtonText("取消")
                            .setDialogListener(new LosDialogFragment.DialogListener() {

                                @Override
                                public void doPositiveClick() {
                                    presenter.deleteComment(currentItemPosition, commentId);
                                }

                                @Override
                                public void doNegativeClick() {
                                }
                            }).build().show(getSupportFragmentManager(),
                            "cancel");
                }
            }
        });

        recycleTourContent.setAdapter(contentAdapter);
    }

    /**
     * Puts the id under "blogid", the key that onCreate and onNewIntent read.
     */
    public static void startBlogTourActivity(Context context, String blogId) {
        Intent intent = new Intent(context, BlogTourContentActivity.class);
        intent.putExtra("blogid", blogId);
        context.startActivity(intent);
    }

    @Override
    public void setCoverImageUrl(String tourPicUrl) {
        // 畅游封面
        if (!TextUtils.isEmpty(tourPicUrl)) {
            coverUrl = tourPicUrl;
            GlideHelper.with(this).load(tourPicUrl)
                    .placeholder(R.mipmap.travel_pic_banner_empty)
                    .error(R.mipmap.travel_pic_banner_empty)
                    .into(imgCover);
            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoExploreActivity.startActivityShowPhoto(BlogTourContentActivity.this, new String[]{coverUrl});
                }
            });
        }
    }

    @Override
    public void isShowCommentEditLayout(boolean isShow) {
        llBottomComEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleName(String blogTitle) {
        setToolbarTitle(blogTitle);
    }

    @Override
    public void setLikeStart(int praisestarts) {
        // Only the value 1 shows the selected praise icon; any other value shows the plain one.
        btnLike.setImageResource(praisestarts == 1 ? R.mipmap.circle_icon_praise_select : R.mipmap.circle_icon_praise);
    }

    @Override
    public void setListComment(List<BlogComment> commentList) {
        // Comments that arrive before the first setTourAllContent call are dropped because there
        // is no adapter yet.
        if (contentAdapter == null) return;
        contentAdapter.addMoreComment(commentList);
    }

    //=========================Refresh view===============================

    @Override
    public void refreshAttention(int position) {
        // The refresh callbacks below are likewise skipped while no adapter exists.
        if (contentAdapter != null)
            contentAdapter.refreshAttention(position);
    }

    @Override
    public void refreshLikeShow(int position, BlogUserInfo userInfo) {
        if (contentAdapter != null)
            contentAdapter.refreshLikeShow(position, userInfo);
    }

    @Override
    public void deleteComment(int pos) {
        if (contentAdapter != null) {
            contentAdapter.removeContent(pos);
        }
    }

    @Override
    public void deleteExit() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // Paired with onViewDetached in onStop, so the presenter only holds this view between
            // onStart and onStop.
            presenter.onViewAttached(this);
        }
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.EXPANDED) {
            if (isShowNormal) {
                toolbar.setNavigationIcon(R.mipmap.ic_menu_back_circle_white);
                toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_white));
                if (menu != null) {
                    menu.getItem(0).setIcon(R.mipmap.ic_menu_more_circle_white);
                }
            } else {
                toolbar.setNavigationIcon(R.drawable.button_menu_back);
                toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_black));
                if (menu != null) {
                    menu.getItem(0).setIcon(R.mipmap.ic_menu_more_black);
                }
            }
            refreshLayout.setPullLoadEnable(false);
        } else if (state == AppBarState.COLLAPSED) {
            toolbar.setNavigationIcon(R.drawable.button_menu_back);
            toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_black));
            if (menu != null) {
                menu.getItem(0).setIcon(R.mipmap.ic_menu_more_black);
            }
            refreshLayout.setPullLoadEnable(true);
        } else {
            toolbar.setNavigationIcon(R.mipmap.ic_menu_back_circle_white);
            if (menu != null) {
                menu.getItem(0).setIcon(R.mipmap.ic_menu_more_circle_white);
            }
            toolbarTitle.setTextColor(getResources().getColor(R.color.txt_color_grey3));
            refreshLayout.setPullLoadEnable(false);
        }
    }

    @Override
    public void onStop() {
        // The presenter is detached before the base onStop runs.
        if (presenter != null)
            presenter.onViewDetached();
        super.onStop();
    }

    @OnClick({R2.id.txt_inputcom, R2.id.btn_like, R2.id.btn_cancel, R2.id.btn_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txt_inputcom) {
            enableInputmethod(true);
        } else if (id == R.id.btn_like) {
            presenter.updateLiked();
        } else if (id == R.id.btn_cancel) {
            enableInputmethod(false);
        } else if (id == R.id.btn_send) {                //添加评论
            // The check rejects only zero-length text, so text made of spaces is still sent.
            if (TextUtils.isEmpty(editComment.getText().toString())) {
                ToastUtils.showToast("评论不能为空");
                return;
            }
            // mTozjid and mTocommentid are null here unless a comment item was tapped since the
            // last successful send.
            presenter.addComment(editComment.getText().toString(), mTozjid, mTocommentid);
        }
    }

    @Override
    public void sessionFailure() {
        // Opens the login screen with FLAG_ACTIVITY_NEW_TASK and does not finish this activity.
        Intent intent = new Intent(this, LoginMVPActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showCarLoading() {
        // The "car" loading pair uses the base activity's onLoading and endLoading, while
        // showLoading and hideLoading use a global progress dialog.
        onLoading();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideCarLoading() {
        endLoading();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void hideLoadMore() {
        if (refreshLayout != null)
            refreshLayout.setLoadMore(false);
    }

    @Override
    public void addNewComment(BlogComment mBlogCommentBean) {
        // After a successful add, the text is cleared and the new comment inserted. The list
        // scrolls only when the returned index is above 0.
        editComment.setText("");
        if (contentAdapter != null) {
            int index = contentAdapter.addNewComment(mBlogCommentBean);
            if (index > 0) {
                recycleTourContent.smoothScrollToPosition(index);
            }
        }
        // Closes the input and clears the reply target, so the next send goes out without a target
        // unless another comment is tapped.
        enableInputmethod(false);
        mTocommentid = null;
        mTozjid = null;
    }
}
