/*
 * Renders a feed of blog posts in a RecyclerView, where every row uses one layout holding author
 * details, an optional place, expandable text, a nested media grid and like/comment counters.
 * onBindViewHolder first fills the author and post fields through initBaseData, then builds the
 * media grid through MediaViewHolder.bindView. Click handlers look up the post at the holder's
 * current layout position in mList and pass it to the ItemOnClickListener, except that advert rows
 * open a web page. refreshData and loadMoreData replace or extend the list, while refreshLike,
 * refreshAddention and refreshComment change one post in place and rebind only that row.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.enums.BlogCRUD;
import com.zalvodex.mobile.blog.enums.BlogType;
import com.zalvodex.mobile.blog.view.ExpandableTextView;
import com.zalvodex.mobile.blog.view.TouchyRecyclerView;
import com.zalvodex.mobile.utils.DividerGridItemDecoration;
import com.zalvodex.mobile.utils.ScreenUtils2;

import vehicle.CarLogo;

import com.bumptech.glide.request.RequestOptions;

import app.support.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is created as a MediaViewHolder, so all BaseViewHolder fields exist on every holder
 * that is bound.
 */
public class BlogMainAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor and the load methods copy references into this list rather than keeping the
     * caller's list, so the BlogBean objects are shared and the refresh methods change the
     * caller's beans as well.
     */
    private List<BlogBean> mList = new ArrayList();
    /**
     * Stores the expanded or collapsed state of each row's text, keyed by adapter position, so a
     * recycled row keeps its state. refreshData clears it because positions start over, but
     * loadMoreData keeps it because it only appends.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Every click handler checks this for null, so until setItemOnClickListener is called, taps do
     * nothing. This includes advert rows, whose web page is opened inside the null check.
     */
    private ItemOnClickListener mItemOnClickListener;

    /**
     * When set to 1 through setSource, the follow button is hidden on every row whatever the
     * relation type.
     */
    private int source = 0;

    public BlogMainAdapter(Context context, List<BlogBean> list) {
        mContext = context;
        mCollapsedStatus = new SparseBooleanArray();
        // A null or empty list leaves the adapter empty instead of throwing.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Inflating with the parent and false gives the row the parent's
        // layout params without attaching it, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.blog_item_media, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlogBean blog = mList.get(position);
        // This cast holds because onCreateViewHolder only ever creates MediaViewHolder.
        MediaViewHolder mediaVewHolder = (MediaViewHolder) holder;

        initBaseData(position, blog, mediaVewHolder);
        mediaVewHolder.bindView(position);
    }

    /**
     * Each branch sets or resets every view it touches because holders are recycled, and a view
     * left alone would show the previous post's value. For example, a post without userinfo takes
     * the final else branch, which blanks the header, nickname, level and badges.
     */
    private void initBaseData(int position, BlogBean blog, BaseViewHolder baseHolder) {
        final BlogUserInfo userInfo = blog.getUserinfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeadphoto())) {
                GlideHelper.with(mContext)
                        .load(userInfo.getHeadphoto())
                        .placeholder(R.mipmap.letter_icon_head_empty)
                        .dontTransform()
                        .apply(new RequestOptions()
                                .circleCrop())
                        .into(baseHolder.imgHeader);
            } else {
                baseHolder.imgHeader.setImageResource(R.mipmap.letter_icon_head_empty);
            }
            // Gender 0 and 1 choose an icon, and any other value hides the icon.
            if (userInfo.getGender() == 0) {//boy
                baseHolder.imgSex.setImageResource(R.mipmap.circle_icon_sex_boy);
                baseHolder.imgSex.setVisibility(View.VISIBLE);
            } else if (userInfo.getGender() == 1) {//girl
                baseHolder.imgSex.setImageResource(R.mipmap.circle_icon_sex_girl);
                baseHolder.imgSex.setVisibility(View.VISIBLE);
            } else {
                baseHolder.imgSex.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                baseHolder.txtNicename.setText(userInfo.getNickname());
            } else {
                baseHolder.txtNicename.setText("");
            }
            // The badges show only when the flag is exactly 1.
            baseHolder.imgBox.setVisibility(userInfo.getIsboxuser() == 1 ? View.VISIBLE : View.GONE);
            baseHolder.imgMirror.setVisibility(userInfo.getIsmirroruser() == 1 ? View.VISIBLE : View.GONE);
            int leval = userInfo.getLevel();
            // The level is turned into text by concatenation, so a level of 0 shows "0" rather
            // than an empty label.
            baseHolder.txtLeval.setText(leval + "");

            // With source 1 the follow button is always hidden. Otherwise it ends up visible only
            // when relationtype is 1. Tracing relationtype 2: it is not 0, so the button is set
            // VISIBLE, then it is not 1, so the button is set GONE.
            if(source==1){
                baseHolder.txtAttention.setVisibility(View.GONE);
            }else {
                if(userInfo.getRelationtype()==0){
                    baseHolder.txtAttention.setVisibility(View.GONE);
                }else{
                    baseHolder.txtAttention.setVisibility(View.VISIBLE);
                    if(userInfo.getRelationtype()==1){
                        baseHolder.txtAttention.setVisibility(View.VISIBLE);
                    }else{
                        baseHolder.txtAttention.setVisibility(View.GONE);
                    }
                }
            }


            // Logos are added as new child views on every bind, so the container is emptied first.
            // Without this, a recycled row would pile up logos from earlier posts.
            baseHolder.layoutCarlogo.removeAllViews();
            if (userInfo.getOwnvehicles() != null && 0 < userInfo.getOwnvehicles().size()) {
                baseHolder.layoutCarlogo.setVisibility(View.VISIBLE);
                // The row starts with one indicator icon that has a 4dp right margin and is
                // centred vertically, then adds one 30x20dp logo per vehicle code. For example,
                // two codes give three children.
                ImageView handleImg = new ImageView(mContext);
                LinearLayout.LayoutParams imgHandleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imgHandleParams.setMargins(0, 0, ScreenUtils2.dp2px(4.0F), 0);
                imgHandleParams.gravity = Gravity.CENTER_VERTICAL;
                handleImg.setLayoutParams(imgHandleParams);
                handleImg.setImageResource(R.mipmap.circle_pic_have);
                baseHolder.layoutCarlogo.addView(handleImg);
                for (String code : userInfo.getOwnvehicles()) {
                    ImageView imgClo = new ImageView(mContext);
                    LinearLayout.LayoutParams imgCloParams = new LinearLayout.LayoutParams(ScreenUtils2.dp2px(30.0F), ScreenUtils2.dp2px(20.0F));
                    imgClo.setLayoutParams(imgCloParams);
                    // The logo URL is looked up from the vehicle code, and the empty car picture
                    // shows both while loading and when loading fails.
                    GlideHelper.with(mContext)
                            .load(CarLogo.getLogoUrlByCode(code))
                            .placeholder(R.drawable.res_pic_car_empty)
                            .error(R.drawable.res_pic_car_empty)
                            .dontTransform()
                            .into(imgClo);
                    baseHolder.layoutCarlogo.addView(imgClo);
                }
            } else {
                baseHolder.layoutCarlogo.setVisibility(View.GONE);
            }
        } else {
            baseHolder.imgHeader.setImageResource(R.mipmap.letter_icon_head_empty);
            baseHolder.imgSex.setVisibility(View.GONE);
            baseHolder.txtNicename.setText("");
            baseHolder.imgBox.setVisibility(View.GONE);
            baseHolder.imgMirror.setVisibility(View.GONE);
            baseHolder.txtLeval.setText("");
            baseHolder.txtAttention.setVisibility(View.GONE);
            baseHolder.layoutCarlogo.removeAllViews();
            baseHolder.layoutCarlogo.setVisibility(View.GONE);
        }
        Coordinate coordinate = blog.getCoordinate();
        // The place row appears only when name, address, latitude and longitude are all non-empty.
        // A coordinate with a name but no latitude stays hidden.
        if (coordinate != null && !TextUtils.isEmpty(coordinate.getName()) && !TextUtils.isEmpty(coordinate.getAddress())
                && !TextUtils.isEmpty(coordinate.getLat()) && !TextUtils.isEmpty(coordinate.getLon())) {
            baseHolder.layoutPoi.setVisibility(View.VISIBLE);
            baseHolder.txtName.setText(coordinate.getName());
            baseHolder.txtAddress.setText(coordinate.getAddress());
        } else {
            baseHolder.layoutPoi.setVisibility(View.GONE);
        }
        baseHolder.txtTime.setText(blog.getAddtime());
        if (!TextUtils.isEmpty(blog.getText())) {
            // The position is passed so the view can read and record its expanded state in
            // mCollapsedStatus.
            baseHolder.expandableTextView.setText(blog.getText(), mCollapsedStatus, position);
            baseHolder.expandableTextView.setVisibility(View.VISIBLE);
        } else {
            baseHolder.expandableTextView.setVisibility(View.GONE);
        }
        // Advert rows hide the follow button even if the block above showed it, so this check has
        // to run after that block. They also hide the like/comment bar and its divider line.
        if (blog.getBlogtype() == BlogType.ADVERT.getId()) {
            baseHolder.txtAdv.setVisibility(View.VISIBLE);
            baseHolder.txtAttention.setVisibility(View.GONE);
            baseHolder.mLayoutBottomPraise.setVisibility(View.GONE);
            baseHolder.mViewLine.setVisibility(View.GONE);
        } else {
            baseHolder.txtAdv.setVisibility(View.GONE);
            baseHolder.mLayoutBottomPraise.setVisibility(View.VISIBLE);
            baseHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        // An empty source hides the label and clears its text so a recycled row keeps no stale
        // text.
        if (TextUtils.isEmpty(blog.getSource())) {
            baseHolder.txtBlogType.setVisibility(View.GONE);
            baseHolder.txtBlogType.setText("");
        } else {
            // A fixed prefix is placed before the source text.
            baseHolder.txtBlogType.setText("来自" + blog.getSource());
            baseHolder.txtBlogType.setVisibility(View.VISIBLE);
        }
        // A liked flag of 1 chooses the highlighted icon, and any other value chooses the plain
        // icon.
        if (blog.getLiked() == 1) {
            baseHolder.txtPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_icon_praise_select, 0, 0, 0);
        } else {
            baseHolder.txtPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_icon_praise, 0, 0, 0);
        }
        // Counts above 99 are capped and counts of 0 or less show a fixed word. For example, 150
        // shows "99+", 42 shows "42" and 0 shows the word.
        if (blog.getLikecount() > 0) {
            baseHolder.txtPraise.setText(blog.getLikecount() > 99 ? "99+":blog.getLikecount()+"");
        } else {
            baseHolder.txtPraise.setText("赞");
        }
        // Comment counts use the same cap and the same fallback word as the like count.
        if (blog.getCommentcount() > 0) {
            baseHolder.txtComment.setText(blog.getCommentcount() > 99 ? "99+":blog.getCommentcount()+"");
        } else {
            baseHolder.txtComment.setText("评论");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from mList, so any change to the list must be followed by a
        // notify call.
        return mList.size();
    }

    /**
     * Adds the nested media grid to the shared row views. Its listeners are attached once here and
     * read the position at click time, so they stay correct after the holder is reused for other
     * posts.
     */
    public class MediaViewHolder extends BaseViewHolder {
        public TouchyRecyclerView recViewImg;

        public MediaViewHolder(View view) {
            super(view);
            recViewImg = view.findViewById(R.id.recview_img);
            // With change animations turned off, a rebind of the nested grid's items redraws them
            // in place without the cross-fade.
            RecyclerView.ItemAnimator itemAnimator = recViewImg.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // The divider is added once in the constructor. Adding it in bindView would stack one
            // more decoration on every bind.
            recViewImg.addItemDecoration(new DividerGridItemDecoration(mContext));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time,
                    // because the holder may since have been rebound to another post.
                    int position = getLayoutPosition();
                    BlogBean blog = mList.get(position);

                    if (mItemOnClickListener != null) {
                        // Advert rows open their outlink URL in a web page with an empty title,
                        // and other rows report the post id and type. Both happen only when a
                        // listener is set.
                        if (blog.getBlogtype() == BlogType.ADVERT.getId()) {
                            WebH5Activity.startWebH5Page(mContext, "",
                                    false, blog.getOutlinkurl(), false);
                        } else {
                            mItemOnClickListener.onItemClick(blog.getBlogid(), blog.getBlogtype());
                        }
                    }

                }
            });
            // A tap that lands on the grid but on no media item is handled the same way as a tap
            // on the row itself.
            recViewImg.setOnNoChildClickListener(new TouchyRecyclerView.OnNoChildClickListener() {
                @Override
                public void onNoChildClick() {
                    // This handler uses the same position lookup and advert split as the row click
                    // above, so both behave alike.
                    int position = getLayoutPosition();
                    BlogBean blog = mList.get(position);
                    if (mItemOnClickListener != null) {
                        if (blog.getBlogtype() == BlogType.ADVERT.getId()) {
                            WebH5Activity.startWebH5Page(mContext, "",
                                    false, blog.getOutlinkurl(), false);
                        } else {
                            mItemOnClickListener.onItemClick(blog.getBlogid(), blog.getBlogtype());
                        }
                    }
                }
            });
        }

        /**
         * A new layout manager and adapter are built on every bind, so nothing from the previous
         * post's grid carries over.
         */
        public void bindView(int position) {
            BlogBean blog = mList.get(position);
            List<MediaBean> medias = blog.getMedias();
            // With no media, the grid's adapter is removed and the method returns.
            if (medias == null || medias.size() <= 0) {
                recViewImg.setAdapter(null);
                return;
            }
            int spanCount;
            // Choosing spanCount: tour posts use one column, a first media item of type 2 uses one
            // column, and a single item uses one column. Two or four items use two columns, giving
            // a 2x1 or 2x2 grid. Any other count uses three columns, so 5 items give rows of 3 and
            // 2, and 9 give a 3x3 grid.
            if (blog.getBlogtype() == BlogType.TOUR.getId() ||
                    blog.getBlogtype() == BlogType.NEW_TOUR.getId()) {
                spanCount = 1;

            } else if (medias.get(0).getType() == 2) {
                spanCount = 1;
            } else if (medias.size() == 1) {
                spanCount = 1;
            } else if (medias.size() == 2 || medias.size() == 4) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
            // The post type is written onto each media bean before it is handed to the item
            // adapter. This changes the shared beans held in mList.
            for (MediaBean mediaBean : medias) {
                mediaBean.setBlogtype(blog.getBlogtype());
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
            recViewImg.setLayoutManager(gridLayoutManager);
            // The nested adapter gets the same listener plus the post ids and title, so taps on a
            // media item can report which post they belong to.
            BlogItemAdapter adapterImg = new BlogItemAdapter(mContext, medias, mItemOnClickListener);
            adapterImg.setDataid(blog.getDataid());
            adapterImg.setBlogid(blog.getBlogid());
            adapterImg.setTitle(blog.getTitle());
            recViewImg.setAdapter(adapterImg);

        }
    }

    /**
     * The views shared by every row are looked up once here. Their click handlers pass the post at
     * the row's current layout position to mItemOnClickListener.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgHeader, imgSex, imgBox, imgMirror;
        public LinearLayout layoutCarlogo;
        public TextView txtNicename, txtName, txtAddress, txtTime,
                txtPraise, txtComment, txtBlogType;
        /**
         * These fields are private but can still be reached by the enclosing adapter, because they
         * belong to an inner class.
         */
        private TextView txtAttention;
        private TextView txtAdv;
        private TextView txtLeval;
        public RelativeLayout layoutPoi;
        public ExpandableTextView expandableTextView;
        public TextView txtExpandContent;
        private final RelativeLayout mLayoutBottomPraise;
        private final View mViewLine;
        public ImageButton btnDelete;

        public BaseViewHolder(View view) {
            super(view);
            txtAdv = view.findViewById(R.id.txt_adv);
            txtLeval=view.findViewById(R.id.txt_leval);
            imgBox = (ImageView) view.findViewById(R.id.img_box);
            imgMirror = (ImageView) view.findViewById(R.id.img_mirror);
            imgSex = (ImageView) view.findViewById(R.id.img_sex);
            layoutCarlogo = view.findViewById(R.id.layout_car_logo);
            imgHeader = view.findViewById(R.id.img_header);
            txtNicename = view.findViewById(R.id.txt_nicename);
            layoutPoi = view.findViewById(R.id.layout_poi);
            mLayoutBottomPraise = view.findViewById(R.id.layout_bottom_praise);
            mViewLine = view.findViewById(R.id.view_line1);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtAddress = (TextView) view.findViewById(R.id.txt_address);
            txtTime = (TextView) view.findViewById(R.id.txt_time);
            btnDelete = view.findViewById(R.id.btn_delete);
            expandableTextView = view.findViewById(R.id.expand_text_view);
            txtExpandContent = view.findViewById(R.id.expandable_text);
            txtComment = (TextView) view.findViewById(R.id.txt_comment);
            txtPraise = (TextView) view.findViewById(R.id.txt_praise);
            txtBlogType = (TextView) view.findViewById(R.id.txt_blog_type);
            txtAttention=view.findViewById(R.id.txt_attention);
            // A comment tap sends no post data to the listener.
            txtComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onCommentClick();
                    }
                }
            });
            // The place row is only visible when all four coordinate fields are non-empty, so this
            // handler only runs for a complete coordinate.
            layoutPoi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        int position = getLayoutPosition();
                        BlogBean blog = mList.get(position);
                        mItemOnClickListener.onPoiClick(blog.getCoordinate());
                    }
                }
            });
            imgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        int position = getLayoutPosition();
                        BlogBean blog = mList.get(position);
                        BlogUserInfo userInfo = blog.getUserinfo();
                        // A header tap is ignored when the post has no user info.
                        if (userInfo != null) {
                            mItemOnClickListener.onHeaderClick(userInfo.getZjid());
                        }
                    }
                }
            });
            txtPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        int position = getLayoutPosition();
                        BlogBean blog = mList.get(position);
                        // The current liked flag is passed along, and refreshLike can later update
                        // the row at the same position.
                        mItemOnClickListener.onPraiseClick(position, blog.getBlogid(), blog.getLiked());
                    }
                }
            });

            txtLeval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level tap logs an analytics event and opens the rules page whether or
                    // not a listener is set.
                    MobclickAgent.onEvent(mContext,"613Rankrule");
                    WebH5Activity.startWebH5Page(mContext,"",false,"https://app.example/introduce/graderule",false);

                }
            });

            //定义文字点击事件
            txtExpandContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the text sends every post type, adverts included, to onItemClick.
                    if (mItemOnClickListener != null) {
                        BlogBean blog = mList.get(getLayoutPosition());

                        mItemOnClickListener.onItemClick(blog.getBlogid(), blog.getBlogtype());

                    }
                }
            });
            //定义跟随的点击事件
            txtAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemOnClickListener != null) {
                        int position = getLayoutPosition();
                        BlogBean blog = mList.get(position);
                        BlogUserInfo userInfo = blog.getUserinfo();
                        if(userInfo!=null){
                            // The position and the current relation type are passed, and
                            // refreshAddention takes the new type back for the same position.
                            mItemOnClickListener.onAttentionClick(position,userInfo.getZjid(),userInfo.getRelationtype());
                        }
                    }
                }
            });
        }
    }

    /**
     * This appends the new posts and refreshes the whole list. A null or empty input still
     * triggers notifyDataSetChanged.
     */
    public void loadMoreData(List<BlogBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshData(List<BlogBean> list) {
        mList.clear();
        // The collapse state is cleared together with the list because its keys are positions,
        // which would otherwise point at different posts.
        mCollapsedStatus.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the liked flag and moves the count by one. For example, a count of 5 becomes 6 on like
     * and 4 on unlike. Only this row is rebound.
     */
    public void refreshLike(int position, boolean like) {
        BlogBean blog = mList.get(position);
        blog.setLiked(like ? 1 : 0);
        blog.setLikecount(like ? (blog.getLikecount() + 1) : (blog.getLikecount() - 1));
        notifyItemChanged(position);
    }

    public void refreshAddention(int position,int relationType) {
        BlogBean blog = mList.get(position);
        BlogUserInfo userInfo=blog.getUserinfo();
        // The row is rebound only when the post has user info to update.
        if(userInfo!=null){
            userInfo.setRelationtype(relationType);
            notifyItemChanged(position);
        }
    }

    /**
     * Matches posts by blogid and skips posts with an empty id. Because of the break, only the
     * first match is updated. A CRUD value other than add or delete leaves the count unchanged but
     * still rebinds the row.
     */
    public void refreshComment(String blogId, BlogCRUD crud) {
        for (BlogBean blog : mList) {
            if (!TextUtils.isEmpty(blog.blogid) && blog.blogid.equals(blogId)) {
                if (crud == BlogCRUD.COMMENT_ADD) {
                    blog.setCommentcount(blog.getCommentcount() + 1);
                } else if (crud == BlogCRUD.COMMENT_DEL) {
                    blog.setCommentcount(blog.getCommentcount() - 1);
                }
                // indexOf finds the matched post's position so that only its row is rebound.
                int position = mList.indexOf(blog);
                notifyItemChanged(position);
                break;
            }
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /**
     * No notify call is made here, so rows that are already bound keep their follow-button state
     * until they are bound again.
     */
    public void setSource(int source){
        this.source=source;
    }

    /**
     * Callbacks for taps on a row. The same listener instance is also passed to each nested
     * BlogItemAdapter.
     */
    public interface ItemOnClickListener {
        void onCommentClick();//评论点击

        void onHeaderClick(String zjId);//用户头像点击

        void onAttentionClick(int pos,String zjid,int attention);//用于关注

        void onPraiseClick(int pos, String blogId, int praiseOrUnPraise);//点赞点击

        void onPoiClick(Coordinate coordinate);//poi点击

        void onItemClick(String blogId, int blogType);//item点击

        void onVideoClick(View view, MediaBean mediaVideo);//视频点击
    }
}
