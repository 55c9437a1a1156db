/*
 * Shows one blog post in detail (author, media grid, location, text, likes and paged comments) and
 * lets the viewer like it, comment on it, reply to a comment, delete their own comments, and open
 * a "more" dialog to complain about or delete the post. A caller opens it through
 * startBlogDetailActivity with a "blogid" extra. onCreate binds the views and wires the listeners,
 * initLoaderData asks the presenter for the post, and the BlogDetailContract.View methods render
 * whatever the presenter delivers. After the first render the like and comment counts exist only
 * as label text: later updates parse the number back out of the label, change it, and write it
 * again. The bottom input bar and the comment editor swap visibility through enableInputmethod,
 * which acts 100 ms after it is called.
 */
package com.zalvodex.mobile.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.amap.activity.PoiShowAcitivty;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.blog.adapter.BlogItemAdapter;
import com.zalvodex.mobile.blog.adapter.CommentAdapter;
import com.zalvodex.mobile.blog.adapter.PraiseAdapter;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.enums.BlogType;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.BlogDetailPresenter;
import com.zalvodex.mobile.blog.presenter.contract.BlogDetailContract;
import com.zalvodex.mobile.blog.view.ExpandableTextView;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.tourrecord.widget.NoTouchLinearLayout;
import com.zalvodex.mobile.utils.DividerGridItemDecoration;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.KeyboardEditText;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

import app.support.GlideHelper;

import app.mvp.PresenterFactory;

import bundle.ShareBuilder;

import vehicle.CarLogo;

import app.storage.SessionManager;

/**
 * 动态详情界面
 */
public class BlogDetailActivity extends BaseMvpActivity<BlogDetailPresenter> implements BlogDetailContract.View, View.OnClickListener {

    /**
     * Author id taken from the post's user info in showBlogDetail. A header click opens the
     * author's home page only when this is non-empty.
     */
    private String mZjid;
    /**
     * Post id read from the "blogid" extra and sent with every presenter request. A click on a
     * comment item replaces it with the blogid that item reports.
     */
    private String mBlogid;
    /**
     * Reply target: this and mTocommentid are set when a comment item is clicked, passed to
     * addComment on send, and reset to null in showComment. When both are null the next send is a
     * top-level comment.
     */
    private String mTozjid;
    private String mTocommentid;
    /**
     * Copied from the post in showBlogDetail. showPraiseAndComment uses the compact layout for 0
     * and the owner layout for any other value. hideComment and showPraiseState read the like
     * count from mTxtPraise0 only when this is 1, and from mTxtPraise1 otherwise.
     */
    private int mIsmine;

    private CustomeSwipeRefreshLayout mReflayoutDetail;
    private LinearLayout mLayoutComment;
    private ImageView imgHeader, mImgBox, mImgMirror, mImgSex, mImgLike, mImgEmpyt;
    public RelativeLayout layoutPoi;
    private TextView txtNicename;
    public TextView txtName, txtTime, txtBlogType, txtAddress;
    private TextView mTxtLeval;
    private LinearLayout mLayoutCarLogo;
    private View mViewLine;

    public TextView txtComment, txtPraise;
    private TextView mTxtComment1;
    private LinearLayout mLayoutPraise;
    private TextView mTxtPraise0, mTxtPraise1;
    private RecyclerView mRecviewPraise;
    private ExpandableTextView mExpandableTextView;
    private RecyclerView mRecviewComment;
    private TextView mTxtInputCom;
    private NoTouchLinearLayout mCommentLayout;
    private Button mCancle, mSend;
    private KeyboardEditText mCommentEdit;
    private LinearLayout mLayoutBottom;
    private View mViewDirver;
    private RecyclerView mRecviewImg;
    private RelativeLayout mEmptyLayout;

    /**
     * Built on the first click of the "more" button and reused on later clicks, so its arguments
     * reflect mIsmine at that first click.
     */
    private ShareDialog mShareDialog;
    private ImageButton btnDelete;

    /**
     * Both adapters are created on the first list delivery; later deliveries append to them.
     */
    private PraiseAdapter mPraiseAdapter;
    private CommentAdapter mCommentAdapter;

    /**
     * Location of the last shown post. The layout_poi click handler passes its fields to the map
     * screen.
     */
    private Coordinate mCoordinate;

    /**
     * Request codes for callers. The starters below forward whatever requestCode they receive.
     */
    public static final int REQUEST_BLOG_DETAIL = 0;
    public static final int REQUEST_BLOG_ADD = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_detail);

        // The extra name must match the one the static starters write.
        mBlogid = getIntent().getStringExtra("blogid");
        mReflayoutDetail = findViewById(R.id.reflayout_detail);
        mTxtLeval = findViewById(R.id.txt_leval);        //达人等级
        mLayoutCarLogo = findViewById(R.id.layout_car_logo);     //车logo
        mViewLine = findViewById(R.id.view_blog_line);      //分割线
        imgHeader = findViewById(R.id.img_header);      //头像
        txtNicename = findViewById(R.id.txt_nicename);     //昵称
        mImgBox = (ImageView) findViewById(R.id.img_box); //盒子标签
        mImgMirror = (ImageView) findViewById(R.id.img_mirror);   //拟态镜标签
        mImgSex = (ImageView) findViewById(R.id.img_sex);   //性别
        layoutPoi = findViewById(R.id.layout_poi);   //地址信息
        txtName = findViewById(R.id.txt_name);   //地址标题
        txtAddress = (TextView) findViewById(R.id.txt_address);   //地址
        txtTime = (TextView) findViewById(R.id.txt_time);         //时间

        txtBlogType = (TextView) findViewById(R.id.txt_blog_type);
        txtComment = findViewById(R.id.txt_comment);     //评论数
        txtPraise = (TextView) findViewById(R.id.txt_praise);       //点赞数
        // These two count labels stay hidden in this class; counts are shown through mTxtPraise0,
        // mTxtPraise1 and mTxtComment1 instead.
        txtComment.setVisibility(View.GONE);
        txtPraise.setVisibility(View.GONE);
        btnDelete = findViewById(R.id.btn_delete); //更多
        btnDelete.setVisibility(View.VISIBLE);
        mExpandableTextView = findViewById(R.id.expand_text_view);
        mRecviewImg = findViewById(R.id.recview_img);
        mLayoutPraise = findViewById(R.id.layout_praise);
        mTxtPraise0 = findViewById(R.id.txt_praise0);        //点赞数
        mTxtPraise1 = (TextView) findViewById(R.id.txt_praise1);        //点赞数
        mTxtComment1 = findViewById(R.id.txt_comment1);

        mRecviewPraise = findViewById(R.id.recview_praise);
        // Liker avatars are laid out nine per row.
        mRecviewPraise.setLayoutManager(new GridLayoutManager(this, 9));
        mRecviewPraise.addItemDecoration(new DividerGridItemDecoration(this));
        mLayoutComment = findViewById(R.id.layout_comment);
        mRecviewComment = findViewById(R.id.recview_comment);    //评论列表
        mRecviewComment.setLayoutManager(new LinearLayoutManager(this));
        mTxtInputCom = findViewById(R.id.txt_inputcom);
        mImgLike = (ImageView) findViewById(R.id.img_like);  //点赞
        mImgEmpyt = (ImageView) findViewById(R.id.img_empty);  //占位图
        mCommentLayout = findViewById(R.id.layout_com_edit);   //评论编辑框整体布局
        mCancle = findViewById(R.id.btn_cancel);
        mSend = (Button) findViewById(R.id.btn_send);
        mCommentEdit = findViewById(R.id.edit_comment);
        mLayoutBottom = findViewById(R.id.ll_bottom_edit);
        mViewDirver = findViewById(R.id.view_driver);

        mEmptyLayout = findViewById(R.id.rl_data_empty);
        // Stays hidden until showPraiseAndComment or hideComment finds the comment count is zero.
        mEmptyLayout.setVisibility(View.GONE);

        mTxtLeval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WebH5Activity.startWebH5Page(BlogDetailActivity.this, "", false,
                        "https://appweb.example/introduce/graderule", false);
            }
        });

        // Runs after every findViewById above, because initListener dereferences these fields.
        initListener();//初始化监听事件
    }

    public void initListener() {
        // Pulling up fetches the next comment page. showListComment appends it, and hideLoadMore
        // stops the loading indicator.
        mReflayoutDetail.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.getListComment(mBlogid);
                }
            }

            @Override
            public void onPushEnable(boolean pushEnable) {

            }

            public void onPushDistance(int distance) {

            }
        });

        imgHeader.setOnClickListener(this);
        layoutPoi.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mLayoutBottom.setOnClickListener(this);
        mImgLike.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // The back key while typing closes the editor and restores the bottom bar at once, without
        // the 100 ms delay that enableInputmethod uses.
        mCommentEdit.setOnbackListener(new KeyboardEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                mCommentLayout.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public PresenterFactory<BlogDetailPresenter> initPresenterFactory() {
        // The presenter gets a fresh BlogModel and this activity as its view, so its results come
        // back through the View methods of this class.
        return new PresenterFactory<BlogDetailPresenter>() {
            @Override
            public BlogDetailPresenter create() {
                return new BlogDetailPresenter(new BlogModel(), BlogDetailActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        // Starts loading the post identified by the intent extra; nothing is shown until
        // showBlogDetail runs.
        presenter.getBlogDetail(mBlogid);
    }


    @Override
    public void showBlogDetail(BlogBean blogBean) {
        // Must be stored before showPraiseAndComment is called further down, because that method
        // branches on it.
        mIsmine = blogBean.ismine;

        final BlogUserInfo userInfo = blogBean.getUserinfo();

        if (userInfo != null) {
            mZjid = userInfo.getZjid();
            if (!TextUtils.isEmpty(userInfo.getHeadphoto()) && getContext() != null) {
                // 头像
                GlideHelper.with(getContext()).load(userInfo.getHeadphoto())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.mipmap.letter_icon_head_empty)
                        .into(imgHeader);
            }
            // Appending "" makes a String; passing the bare int to setText would be treated as a
            // string resource id.
            mTxtLeval.setText(userInfo.getLevel() + "");
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                txtNicename.setText(userInfo.getNickname());
            }

            // 性别
            if (userInfo.getGender() == 0) {
                mImgSex.setImageResource(R.mipmap.circle_icon_sex_boy);
                mImgSex.setVisibility(View.VISIBLE);
            } else if (userInfo.getGender() == 1) {
                mImgSex.setImageResource(R.mipmap.circle_icon_sex_girl);
                mImgSex.setVisibility(View.VISIBLE);
            } else {
                mImgSex.setVisibility(View.GONE);
            }

            mImgBox.setVisibility(userInfo.getIsboxuser() == 1 ? View.VISIBLE : View.GONE);
            mImgMirror.setVisibility(userInfo.getIsmirroruser() == 1 ? View.VISIBLE : View.GONE);

            int level = userInfo.getLevel();        //达人等级

            // 车logo
            if (userInfo.getOwnvehicles() != null && userInfo.getOwnvehicles().size() > 0) {
                mLayoutCarLogo.setVisibility(View.VISIBLE);
                List<String> cars = userInfo.getOwnvehicles();

                for (String str : cars) {
                    // 车系列
                    ImageView imageview = new ImageView(this);
                    imageview.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils2.dp2px(30.0F), ScreenUtils2.dp2px(20.0F)));
                    GlideHelper.with(this)
                            .load(CarLogo.getLogoUrlByCode(str)).placeholder(R.drawable.res_pic_car_empty)
                            .error(R.drawable.res_pic_car_empty)
                            .dontTransform().into(imageview);

                    mLayoutCarLogo.addView(imageview);
                }
            } else {
                mLayoutCarLogo.removeAllViews();
                TextView txt = new TextView(this);
                txt.setText("未设置车辆");
                txt.setTextColor(Color.parseColor("#787878"));
                txt.setTextSize(13);
                mLayoutCarLogo.addView(txt);
            }

        }

        // 是否点赞
        mImgLike.setTag(blogBean.getLiked());
        // The tag stores the liked flag as a boxed Integer. The like click reads it back for
        // addPraise, and showPraiseState rewrites it as 1 or 0.
        mImgLike.setImageResource(blogBean.getLiked() == 1 ? R.mipmap.circle_icon_praise_select : R.mipmap.circle_icon_praise);

        // 图片
        final List<MediaBean> medias = blogBean.getMedias();
        if (medias != null && medias.size() > 0) {
            // Tour posts and posts whose first media has type 2 use one column. Otherwise 1 item
            // gives 1 column, 2 or 4 items give 2 columns, and any other count gives 3. For
            // example, 4 photos give 2 columns and 5 photos give 3.
            int spanCount = blogBean.getBlogtype() == BlogType.TOUR.getId() ? 1 : (medias.get(0).getType() == 2 ? 1
                    :
                    (medias.size() == 1 ? 1 :                   //默认一行三列显示，单图一行一列
                            ((medias.size() == 2 || medias.size() == 4) ? 2 : 3)));

            // Every media item gets the post's type copied onto it before the adapter sees the
            // list.
            for (MediaBean mediaBean : medias) {
                mediaBean.setBlogtype(blogBean.getBlogtype());
            }
            mRecviewImg.addItemDecoration(new DividerGridItemDecoration(this));
            mRecviewImg.setLayoutManager(new GridLayoutManager(this, spanCount));
            BlogItemAdapter blogItemAdapter = new BlogItemAdapter(this, medias, new BlogItemAdapter.ItemOnClickListenerAdapter() {

                @Override
                public void onVideoClick(View v, MediaBean mediaBean) {
                    VideoPlayActivity.startVideoPlayActivity(BlogDetailActivity.this, mediaBean.getThumbnail(), mediaBean.getOriginal(),
                            mediaBean.getImgwidth(), mediaBean.getImgheight());
                }

                @Override
                public void onCommentClick() {

                }

                // Changing follow state requires a logged-in session; without one the login screen
                // opens instead.
                @Override
                public void onAttentionClick(int position, String zjid, int state) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        presenter.updateAttentionState(position, zjid, state);
                    } else {
                        LoginMVPActivity.launch(getContext());
                    }
                }
            });
            blogItemAdapter.setDataid(blogBean.getDataid());
            blogItemAdapter.setTitle(blogBean.getTitle());
            mRecviewImg.setAdapter(blogItemAdapter);
        }

        // Reads mIsmine, which was set at the top of this method.
        showPraiseAndComment(blogBean);

        // 位置信息
        mCoordinate = blogBean.getCoordinate();
        // The location row appears only when name, address, latitude and longitude are all
        // non-empty; otherwise it is hidden.
        if (mCoordinate != null && !TextUtils.isEmpty(mCoordinate.getName())
                && !TextUtils.isEmpty(mCoordinate.getAddress()) && !TextUtils.isEmpty(mCoordinate.getLat())
                && !TextUtils.isEmpty(mCoordinate.getLon())) {
            layoutPoi.setVisibility(View.VISIBLE);
            txtName.setText(mCoordinate.getName());
            txtAddress.setText(mCoordinate.getAddress());
        } else {
            layoutPoi.setVisibility(View.GONE);
        }

        // 时间
        txtTime.setText(blogBean.getAddtime());

        // 动态
        if (!TextUtils.isEmpty(blogBean.getText())) {
            // The text is expanded fully and its toggle hidden, so the whole post always shows
            // here.
            mExpandableTextView.setText(blogBean.getText());
            mExpandableTextView.setVisibility(View.VISIBLE);
            mExpandableTextView.expandView();
            mExpandableTextView.showToogleView(false);
        } else {
            mExpandableTextView.setVisibility(View.GONE);
        }

        // 来源
        if (TextUtils.isEmpty(blogBean.getSource())) {
            // The text is also cleared, so no stale source remains when the row is hidden.
            txtBlogType.setVisibility(View.GONE);
            txtBlogType.setText("");
        } else {
            txtBlogType.setText("来自" + blogBean.getSource());
            txtBlogType.setVisibility(View.VISIBLE);
        }

    }

    //点赞数和评论数显示
    private void showPraiseAndComment(BlogBean blogBean) {
        // Non-owner (0): a single row holds both "likes" and "comments" labels and is hidden when
        // both counts are zero. Owner: likes go in the separate praise block with the avatar grid,
        // and the comment row shows only when comments exist. Example: an owner post with 3 likes
        // and 0 comments shows the praise block and hides the comment row.
        if (mIsmine == 0) {
            mLayoutPraise.setVisibility(View.GONE);
            mTxtComment1.setVisibility(View.VISIBLE);
            mTxtPraise1.setVisibility(View.VISIBLE);
            if (blogBean.getCommentcount() == 0 && blogBean.getLikecount() == 0) {
                mLayoutComment.setVisibility(View.GONE);
            } else {
                mLayoutComment.setVisibility(View.VISIBLE);
                mTxtPraise1.setText(String.format(getString(R.string.blog_praise), blogBean.getLikecount()));
                mTxtComment1.setText(String.format(getString(R.string.blog_comment), blogBean.getCommentcount()));
            }
        } else {
            mLayoutPraise.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
            mTxtPraise1.setVisibility(View.GONE);
            mTxtComment1.setText(String.format(getString(R.string.blog_comment), blogBean.getCommentcount()));

            if (blogBean.getLikecount() == 0) {
                mLayoutPraise.setVisibility(View.GONE);
            } else {
                mLayoutPraise.setVisibility(View.VISIBLE);
                mTxtPraise0.setText(String.format(getString(R.string.blog_praise), blogBean.getLikecount()));
            }

            if (blogBean.getCommentcount() == 0) {
                mLayoutComment.setVisibility(View.GONE);
            } else {
                mLayoutComment.setVisibility(View.VISIBLE);
            }
        }

        // Zero comments shows the empty hint, turns off pull-to-load and hides the line above the
        // list, because there is nothing to page.
        if (blogBean.getCommentcount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mReflayoutDetail.setPullLoadEnable(false);
            mViewLine.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mReflayoutDetail.setPullLoadEnable(true);
            mViewLine.setVisibility(View.VISIBLE);
        }

        //头部与评论区域之间的分割线
        if (blogBean.getLikecount() == 0 && blogBean.getCommentcount() == 0) {
            mLayoutComment.setVisibility(View.GONE);
            mViewDirver.setVisibility(View.GONE);
        } else {
            mViewDirver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListComment(List<BlogComment> list) {
        // The adapter and its click handlers are built once. Later pages only go through
        // addMoreComment below.
        if (mCommentAdapter == null) {
            mCommentAdapter = new CommentAdapter(this);
            mCommentAdapter.setItemClickListener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String blogid, String tozjid, String tocommentid, String nickname) {
                    mBlogid = blogid;
                    mTozjid = tozjid;
                    mTocommentid = tocommentid;
                    mCommentEdit.setHint("回复 " + nickname);
                    enableInputmethod(true);
                }

                @Override
                public void onItemLongClick(final int position, final String comid, String zjid) {
                    // 如果这条评论是用户的，那么就支持删除
                    final SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
                    if (sessionInfo == null) {
                        return;
                    }
                    if (sessionInfo.getZjid().equals(zjid)) {
                        new LosDialogFragment.Builder()
                                .setMessage("确定删除这条信息？")
                                .setRightButtonText("确认")
                                .setLeftButtonText("取消")
                                .setDialogListener(new LosDialogFragment.DialogListener() {
                                    @Override
                                    public void doPositiveClick() {
                                        presenter.deleteComment(position, comid);
                                    }

                                    @Override
                                    public void doNegativeClick() {

                                    }
                                })
                                .build().show(getSupportFragmentManager(), "cancel");
                    }

                }
            });
            mRecviewComment.setAdapter(mCommentAdapter);
        }
        // Appends this page to whatever is already listed.
        mCommentAdapter.addMoreComment(list);
    }

    /**
     * 显示评论
     *
     * @param blogComment
     */
    @Override
    public void showComment(BlogComment blogComment) {
        // A comment now exists, so paging is re-enabled and the empty hint and divider are
        // replaced by the comment row.
        mReflayoutDetail.setPullLoadEnable(true);
        mCommentAdapter.addComment(blogComment);
        mEmptyLayout.setVisibility(View.GONE);
        mLayoutComment.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);

        enableInputmethod(false);
        String commentNum = mTxtComment1.getText().toString();

        try {
            // The replace keeps only the digits captured after the label prefix and space: for
            // example "评论 4" becomes "4", and the label is rewritten with 5. An empty result skips
            // the update.
            commentNum = commentNum.replaceAll("评论 (\\d*)", "$1");

            if (!TextUtils.isEmpty(commentNum)) {
                int commentNumber = Integer.parseInt(commentNum);
                mTxtComment1.setText(String.format(getString(R.string.blog_comment), (commentNumber + 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing the text and the reply target makes the next send a top-level comment again.
        mCommentEdit.setText("");
        // 清空回复
        mTocommentid = null;
        mTozjid = null;

    }

    @Override
    public void hideComment(int positon) {
        // If the list becomes empty, paging is switched off and the empty hint comes back.
        mCommentAdapter.removeComment(positon);
        if (mCommentAdapter.isEmpty()) {
            mReflayoutDetail.setPullLoadEnable(false);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
        }
        // The like count is read from whichever label the current layout uses, so the comment-row
        // rule below can take both counts into account.
        String str = mIsmine == 1 ? mTxtPraise0.getText().toString() : mTxtPraise1.getText().toString();
        String comStr = mTxtComment1.getText().toString();

        try {
            str = str.replaceAll("赞 (\\d*)", "$1");
            comStr = comStr.replaceAll("评论 (\\d*)", "$1");
            int praiseNum = 0, comNum = 0;

            if (!TextUtils.isEmpty(comStr)) {
                // One is subtracted for the removed comment; an empty label leaves comNum at 0.
                // For example, a label of 1 with 0 likes gives 0 and 0, which hides the row.
                comNum = Integer.parseInt(comStr) - 1;
            }
            if (!TextUtils.isEmpty(str)) {
                praiseNum = Integer.parseInt(str);
            }
            mTxtComment1.setText(String.format(getString(R.string.blog_comment), comNum));
            if (comNum == 0 && praiseNum == 0) {
                mLayoutComment.setVisibility(View.GONE);
            } else {
                mLayoutComment.setVisibility(View.VISIBLE);
            }
            // In the owner layout likes live in their own block, so the comment row hides whenever
            // comments reach 0, whatever the like count.
            if (mIsmine == 1) {
                if (comNum == 0) {
                    mLayoutComment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关注和取消关注回调方法
     *
     * @param position
     * @param state
     */
    @Override
    public void refreshAttention(int position, int state) {

    }

    /**
     * 显示点赞
     *
     * @param position
     * @param user
     */
    @Override
    public void showPraiseState(int position, BlogUserInfo user) {
        // A non-null user means the post is now liked and a null user means the like was removed.
        // The icon and tag are updated before any parsing, so they change even if the count update
        // below throws.
        mImgLike.setTag(user != null ? 1 : 0);
        mImgLike.setImageResource(user != null ? R.mipmap.circle_icon_praise_select : R.mipmap.circle_icon_praise);
        String str = mIsmine == 1 ? mTxtPraise0.getText().toString() : mTxtPraise1.getText().toString();
        String comStr = mTxtComment1.getText().toString();
        try {
            str = str.replaceAll("赞 (\\d*)", "$1");
            comStr = comStr.replaceAll("评论 (\\d*)", "$1");
            if (!TextUtils.isEmpty(str)) {
                // Example: a label reduced to "2" becomes 3 after a like and 1 after an unlike.
                // The comment label must also reduce to digits, or parseInt throws and the count
                // update is skipped.
                int praiseNum = Integer.parseInt(str);
                int comNum = Integer.parseInt(comStr);
                if (user != null) {
                    praiseNum = praiseNum + 1;
                } else {
                    praiseNum = praiseNum - 1;
                }
                if (mIsmine == 1) {
                    // The praise block is shown only while the new count is above zero.
                    if (praiseNum > 0) {
                        mLayoutPraise.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutPraise.setVisibility(View.GONE);
                    }
                    mTxtPraise0.setText(String.format(getString(R.string.blog_praise), praiseNum));
                    // The owner layout also updates the avatar grid at the given position.
                    mPraiseAdapter.addUserInfo(position, user);
                } else {
                    mTxtPraise1.setText(String.format(getString(R.string.blog_praise), praiseNum));
                    // In the non-owner layout the shared row hides only when both likes and
                    // comments are zero.
                    if (praiseNum == 0 && comNum == 0) {
                        mLayoutComment.setVisibility(View.GONE);
                    } else {
                        mLayoutComment.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showListPraise(List<BlogUserInfo> list) {
        // The last avatar opens the full liker list for this post; any other avatar opens that
        // user's home page.
        if (mPraiseAdapter == null) {
            mPraiseAdapter = new PraiseAdapter(this);
            mPraiseAdapter.setListener(new PraiseAdapter.OnItemClickListener() {
                @Override
                public void onLastItemClick() {
                    BlogPraiseListActivity.startBlogPraiseListActivity(BlogDetailActivity.this, mBlogid);
                }

                @Override
                public void onNormalItemClick(String zjId) {
                    BlogHomePageActivity.startBlogHomePageActivity(BlogDetailActivity.this, zjId);
                }
            });
            mRecviewPraise.setAdapter(mPraiseAdapter);
        }
        mPraiseAdapter.addMoreUserInfo(list);
    }

    @Override
    public void showEmptyHint() {
        // Used when the post cannot be shown: all content and both input bars are hidden, leaving
        // only the placeholder image.
        mReflayoutDetail.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mCommentLayout.setVisibility(View.GONE);
        mImgEmpyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadMore() {
        // Stops the load-more indicator; the null check guards against a call before onCreate has
        // bound the view.
        if (mReflayoutDetail != null) {
            mReflayoutDetail.setLoadMore(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a touch outside a padded box around the focused EditText hides the
        // keyboard. The event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // 点击输入框周围区域以外时收起键盘
            boolean shouldHideKeyboard = false;
            if (v != null && (v instanceof EditText)) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                // The box extends 50 px left and up, and right and down by width+120 and
                // height+300. Example: an edit box at (100, 800), 600 wide and 80 high, gives x
                // between 50 and 770 and y between 750 and 1130.
                int left = location[0] - 50, top = location[1] - 50, bottom = top + v.getHeight() + 300, right = left
                        + v.getWidth() + 120;

                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    shouldHideKeyboard = false;
                } else {
                    shouldHideKeyboard = true;
                }
            }

            if (shouldHideKeyboard) {
                enableInputmethod(false);
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions follow the same order as Activity.dispatchTouchEvent: the window gets the
        // event first, and onTouchEvent runs only if the window does not consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Switches between the comment editor with keyboard (true) and the bottom bar with keyboard
     * hidden (false). The work is posted 100 ms later on the calling thread's Handler.
     */
    private void enableInputmethod(boolean isFocus) {
        final boolean isfocus = isFocus;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isfocus) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mCommentEdit.requestFocus();
                    // toggleSoftInput flips the keyboard's current state, so this call shows the
                    // keyboard only when it is currently hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    mCommentLayout.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    @Override
    public void deleteExit() {
        // Finishes this screen with the "delete" flag in the result extras.
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        // The result code is RESULT_CANCELED, so a deletion can be told apart only by the "delete"
        // extra.
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_header) {//点击用户头像,用户主页
            if (!TextUtils.isEmpty(mZjid)) {
                BlogHomePageActivity.startBlogHomePageActivity(this, mZjid);
            }

        } else if (id == R.id.btn_cancel) { //点击软键盘取消
            enableInputmethod(false);

        } else if (id == R.id.btn_send) {// 点击评论发送按钮
            // An empty editor shows a toast and sends nothing.
            if (TextUtils.isEmpty(mCommentEdit.getText().toString())) {
                ToastUtils.showToast("评论不能为空");
                return;
            }
            presenter.addComment(mBlogid, mCommentEdit.getText().toString(), mTozjid, mTocommentid);

        } else if (id == R.id.ll_bottom_edit) {// 点击底部隐藏输入框
            enableInputmethod(true);

        } else if (id == R.id.img_like) {// 点击点赞按钮
            // The tag holds the liked flag set by showBlogDetail or showPraiseState; the presenter
            // receives it together with position 0 and the post id.
            Integer tag = (Integer) mImgLike.getTag();
            presenter.addPraise(0, mBlogid, tag);

        } else if (id == R.id.btn_delete) {// 点击右上方更多按钮（删除和投诉）
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog();
                // Style 9 is used for the viewer's own post and 8 for anyone else's. Because this
                // activity is the dialog's click listener, the txt_share_complaint and
                // txt_share_delete branches below handle that dialog's item clicks.
                int operator = mIsmine == 1 ? 9 : 8;
                Bundle args = ShareBuilder.withStyle(operator)
                        .setShareParams(SharedEnum.BLOG.getType(), mBlogid, "", "", "").fillDefaults();
                mShareDialog.setArguments(args);
                mShareDialog.setOnClickListener(this);
            }
            mShareDialog.show(getSupportFragmentManager(), "dialog");

        } else if (id == R.id.txt_share_complaint) {// 投诉
            LosDialogFragment dialogFragment = new LosDialogFragment.Builder().setRightButtonText("投诉")
                    .setLeftButtonText("放弃")
                    .setMessage("该用户发送的消息是否让您感到不适？您是否继续投诉？")
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // The complaint is sent only after the user confirms in this dialog;
                            // "放弃" does nothing.
                            presenter.complainBlog(mBlogid);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build();
            dialogFragment.show(getSupportFragmentManager(), "DeleteCardialog");

        } else if (id == R.id.txt_share_delete) {// 删除
            LosDialogFragment dialogDelete = new LosDialogFragment.Builder().setRightButtonText("删除")
                    .setLeftButtonText("取消")
                    .setMessage("您确定要删除本条内容？")
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // The delete request for the whole post goes to the presenter only
                            // after the user confirms.
                            presenter.deleteBlog(mBlogid);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    }).build();
            dialogDelete.show(getSupportFragmentManager(), "DeleteCardialog");
        } else if (id == R.id.layout_poi) {// 点击位置信息
            // The lat and lon values are prefixed with "" so they are stored as String extras.
            if (mCoordinate != null) {
                Intent intent = new Intent(getContext(), PoiShowAcitivty.class);
                intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                intent.putExtra("name", mCoordinate.getName());
                intent.putExtra("address", mCoordinate.getAddress());
                intent.putExtra("lat", "" + mCoordinate.getLat());
                intent.putExtra("lon", "" + mCoordinate.getLon());
                startActivity(intent);
            }
        } else if (id == R.id.layout_leval) {// 点击我的用车达人等级
            WebH5Activity.startWebH5Page(this, "", false, "https://appweb.example/introduce/graderule", false);
        }
    }

    /**
     * Both starters write the "blogid" extra that onCreate reads and open this screen for a
     * result, so deleteExit's result reaches the caller's result callback.
     */
    public static void startBlogDetailActivity(Fragment fragment, String blogid, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BlogDetailActivity.class);
        intent.putExtra("blogid", blogid);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startBlogDetailActivity(Activity activity, String blogid, int requestCode) {
        Intent intent = new Intent(activity, BlogDetailActivity.class);
        intent.putExtra("blogid", blogid);
        activity.startActivityForResult(intent, requestCode);
    }

}
