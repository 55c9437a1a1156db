/*
 * Renders a tour blog post as one RecyclerView list built from a mixed list of entry objects: a
 * header with author info, a map of the route, text and title blocks, images, numbered places, a
 * like list or like/comment counters, comments, and a placeholder shown when there are no
 * comments. getItemViewType maps each entry's class to a view type. onCreateViewHolder inflates
 * the matching layout and records the usable row width. onBindViewHolder hands the entry to the
 * matching holder. The mutation methods edit the shared contentList in place and send targeted
 * notify calls, keeping counter entries in step with inserted or removed comments. Taps, long
 * presses and map touches are passed out through OnItemInteractionListener.
 */
package com.zalvodex.mobile.blog.tour;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.utils.LogUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.adapter.PraiseAdapter;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.tour.entity.CommentContentEmpty;
import com.zalvodex.mobile.blog.tour.entity.ContentBaseInfoItem;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LikedAndCommentCountItem;
import com.zalvodex.mobile.blog.tour.entity.LikedContentItem;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.PositionInfo;
import com.zalvodex.mobile.blog.tour.entity.TitleContent;
import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.blog.tour.entity.TxtContent;
import com.zalvodex.mobile.utils.DividerGridItemDecoration;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.view.DrawableCenterTextView;
import com.zalvodex.mobile.widget.AutoSplitTextView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.support.GlideHelper;

import com.zalvodex.mobile.utils.NumberFormatUtils;

import vehicle.CarLogo;

import marker.MarkerIconFactory;

public class BlogTourContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*** 控件类型 */
    private static final int TYPE_CONTENT_TEXT = 1;
    private static final int TYPE_CONTENT_IMAGE = 2;
    private static final int TYPE_CONTENT_POSITION = 3;
    private static final int TYPE_CONTENT_TITLE = 4;

    /**
     * Section types start at 100, apart from the content-block types 1 to 4. Title (4) and text
     * (1) share one layout but keep separate type values, so RecyclerView pools their holders
     * apart and a holder styled bold for a title is never reused for plain text.
     */
    private static final int TYPE_CONTENT_BASE = 100;
    private static final int TYPE_CONTENT_TRACK = 101;
    private static final int TYPE_CONTENT_LIKE = 102;
    private static final int TYPE_CONTENT_LIKE_COMMENT_COUNT = 103;
    private static final int TYPE_CONTENT_COMMENT = 104;
    private static final int TYPE_CONTENT_COMMENT_EMPTY = 105;

    /**
     * Raw list holding every row's entry object in display order; row position equals list index.
     * It is the caller's list itself, not a copy, so every add or remove here also changes the
     * caller's list.
     */
    private ArrayList contentList;
    private AppCompatActivity context;
    /**
     * Usable row width in pixels, which is the parent width minus 16dp on each side.
     * onCreateViewHolder rewrites it and the image binding reads it, so it reflects the parent
     * size at the most recent holder creation.
     */
    private int width;
    public int count;
    /**
     * May be null. Image, place and comment click handlers are wired only when it is set; the map
     * touch handler checks it on every event.
     */
    private OnItemInteractionListener itemInteractionListener;

    public void setItemInteractionListener(OnItemInteractionListener itemInteractionListener) {
        this.itemInteractionListener = itemInteractionListener;
    }

    public BlogTourContentAdapter(@NonNull AppCompatActivity context) {
        this.context = context;
    }

    /**
     * Goes through setContentList so the initial list also triggers a full refresh.
     */
    public BlogTourContentAdapter(@NonNull AppCompatActivity context,@NonNull ArrayList list) {
        this.context = context;
        setContentList(list);
    }
    /**
     * Takes margins in dp and converts them to pixels. It only acts when the view already has
     * MarginLayoutParams. That is the case for rows inflated with the RecyclerView as parent,
     * because RecyclerView.LayoutParams extends MarginLayoutParams.
     */
    private void setMargins (View v,  int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
            p.setMargins(ScreenUtils2.dp2px(l), ScreenUtils2.dp2px(t), ScreenUtils2.dp2px(r), ScreenUtils2.dp2px(b));
            v.requestLayout();
        }
    }

    /**更新攻略评论数量 */
    private void updateCommentCount(int count) {
        // Adds the delta, +1 or -1, to every LikedAndCommentCountItem in the list and redraws each
        // one. The loop has no break, so several counter rows would all be updated.
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i) instanceof LikedAndCommentCountItem) {
                ((LikedAndCommentCountItem) contentList.get(i)).commentcount += count;
                notifyItemChanged(i);
            }
        }
    }

    /**刷新关注状态
     * @param attentionType 关注关系类型*/
    public void refreshAttention(int attentionType) {
        // Only the first ContentBaseInfoItem is updated. The header shows the follow button only
        // while relationtype equals 1, so setting any other value hides the button on redraw.
        if (contentList != null) {
            for (int i = 0; i < contentList.size(); i++) {
                Object obj = contentList.get(i);
                if (obj instanceof ContentBaseInfoItem) {
                    ((ContentBaseInfoItem)obj).userInfo.setRelationtype(attentionType);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
    /**刷新点赞显示
     * @param likeCount 点赞变化量*/
    public void refreshLikeShow(int likeCount, BlogUserInfo likedUserInfo) {
        // Stops at the first LikedContentItem or LikedAndCommentCountItem, whichever comes first,
        // and adjusts only that entry. A likeCount of 0 changes nothing but still redraws the row.
        if (contentList != null) {
            for (int i = 0; i < contentList.size(); i++) {
                Object obj = contentList.get(i);
                if (obj instanceof LikedContentItem) {
                    ((LikedContentItem) obj).likecount += likeCount;
                    // The like-list row shows likes.size() rather than likecount, so adding the
                    // user to the list is what changes the visible number there. The list is
                    // created on demand when it is null.
                    if (likeCount > 0) {
                        //点赞
                        if (((LikedContentItem) obj).likes == null) {
                            ((LikedContentItem) obj).likes = new ArrayList<>();
                        }
                        ((LikedContentItem) obj).likes.add(likedUserInfo);
                    } else if (likeCount < 0) {
                        //取消点赞
                        List<BlogUserInfo> likes = ((LikedContentItem) obj).likes;
                        // Removes only the first liked user whose zjid matches. Calling remove on
                        // the iterator avoids the ConcurrentModificationException that list.remove
                        // would raise during iteration. If likedUserInfo is null, only the count
                        // changes.
                        if (likes != null && likedUserInfo != null) {
                            Iterator<BlogUserInfo> iterator = likes.iterator();
                            while (iterator.hasNext()) {
                                if (likedUserInfo.zjid.equals(iterator.next().zjid)) {
                                    iterator.remove();//此处更新list，必须的方法
                                    break;
                                }
                            }
                        }
                    }
                    notifyItemChanged(i);
                    break;
                } else if (obj instanceof LikedAndCommentCountItem) {
                    ((LikedAndCommentCountItem) obj).likecount += likeCount;
                    // The counter row has no user list, so only the number changes. For example,
                    // likecount 5 with likeCount -1 becomes 4.
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the row index of the new comment, or -1 when the comment or the list is null. A new
     * comment goes above the first existing comment, so the newest comment appears first among the
     * comments.
     */
    public int addNewComment(BlogComment comment) {
        if (comment != null && contentList != null) {
            // Inserting at the first comment's index pushes the older comments down by one. For
            // example, with comments at rows 6 and 7, the new one takes row 6 and the method
            // returns 6.
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i) instanceof BlogComment) {
                    contentList.add(i, comment);
                    notifyItemInserted(i);
                    updateCommentCount(1);
                    return i;
                }
            }
            //当前没有评论,移除"暂无评论"占位提示View(CommentContentEmpty)
            if (contentList.get(contentList.size() - 1) instanceof CommentContentEmpty) {
                // With no comments, the placeholder is expected to be the last entry. After
                // removal the size equals its old index: in a 6-entry list the placeholder at 5 is
                // removed, the size drops to 5, and notifyItemRemoved(5) is sent. The new comment
                // is then appended at index 5.
                contentList.remove(contentList.size() - 1);
                notifyItemRemoved(contentList.size());
            }
            // Appends after everything else and bumps the comment counter by one.
            contentList.add(comment);
            notifyItemInserted(contentList.size() - 1);
            updateCommentCount(1);
            return contentList.size() - 1;
        }
        return -1;
    }

    /**添加更多评论列表 */
    public void addMoreComment(@NonNull List<BlogComment> commentList) {
        // Appends the page of comments after the current last entry and redraws every row. An
        // empty page does nothing. Comment counters are not changed here.
        if (commentList.size() > 0 && contentList != null) {
            contentList.addAll(commentList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so the adapter can exist before setContentList is called.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the view type by testing the entry's class in a fixed order. The first matching
        // instanceof wins, so an entry matching several classes gets the earliest type.
        if (contentList.get(position) instanceof ContentBaseInfoItem) {
            return TYPE_CONTENT_BASE;
        }

        if (contentList.get(position) instanceof TrackInfo) {
            return TYPE_CONTENT_TRACK;
        }

        if (contentList.get(position) instanceof TxtContent) {
            return TYPE_CONTENT_TEXT;
        }

        if (contentList.get(position) instanceof TitleContent) {
            return TYPE_CONTENT_TITLE;
        }

        if (contentList.get(position) instanceof ImgContent) {
            return TYPE_CONTENT_IMAGE;
        }

        if (contentList.get(position) instanceof LocationContent) {
            return TYPE_CONTENT_POSITION;
        }

        if (contentList.get(position) instanceof LikedContentItem) {
            return TYPE_CONTENT_LIKE;
        }

        if (contentList.get(position) instanceof LikedAndCommentCountItem) {
            return TYPE_CONTENT_LIKE_COMMENT_COUNT;
        }

        if (contentList.get(position) instanceof BlogComment) {
            return TYPE_CONTENT_COMMENT;
        }

        if (contentList.get(position) instanceof CommentContentEmpty) {
            return TYPE_CONTENT_COMMENT_EMPTY;
        }

        // An unlisted class falls through to super's value, 0. onCreateViewHolder has no case for
        // 0 and returns null for it.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // These are final so the anonymous click listeners below can capture the bound entry.
        final ImgContent contentImage;
        final LocationContent locationContent;
        if (holder instanceof BaseContentViewHolder
                && contentList.get(position) instanceof ContentBaseInfoItem) {
            ((BaseContentViewHolder)holder).initData((ContentBaseInfoItem) contentList.get(position));
        }
        if (holder instanceof TrackContentViewHolder
                && contentList.get(position) instanceof TrackInfo) {
            ((TrackContentViewHolder)holder).initData((TrackInfo) contentList.get(position));
        }
        if (holder instanceof CountLikeAndCommentContentViewHolder
                && contentList.get(position) instanceof LikedAndCommentCountItem) {
            ((CountLikeAndCommentContentViewHolder)holder).initData((LikedAndCommentCountItem) contentList.get(position));
        }
        if (holder instanceof CountLikeContentViewHolder
                && contentList.get(position) instanceof LikedContentItem) {
            ((CountLikeContentViewHolder)holder).initData((LikedContentItem) contentList.get(position));
        }
        if (holder instanceof TextContentViewHolder
                && contentList.get(position) instanceof TxtContent) {
            ((TextContentViewHolder)holder).txt_content.setText(((TxtContent) contentList.get(position)).getContent());
        }
        // The title style, 17sp with fake bold, is applied only here. That holds because titles
        // have their own view type, so their holders are never reused for plain text rows.
        if (holder instanceof TextContentViewHolder
                && contentList.get(position) instanceof TitleContent) {
            ((TextContentViewHolder)holder).txt_content.setTextSize(17.0f);
            ((TextContentViewHolder)holder).txt_content.getPaint().setFakeBoldText(true);
            ((TextContentViewHolder)holder).txt_content.setText(((TitleContent) contentList.get(position)).getContent());
        }
        if (holder instanceof ImageContentViewHolder
                && contentList.get(position) instanceof ImgContent) {
            contentImage = ((ImgContent) contentList.get(position));
            ViewGroup.LayoutParams params = ((ImageContentViewHolder)holder).img_scene.getLayoutParams();
            //根据屏幕宽度自适应图片大小，图片宽度小于屏幕时需拉伸图片，最大不可超过屏幕
            int imgHeight;
            int imgWidth;
            // The view is always as wide as the usable row width, and its height scales to keep
            // the image's aspect ratio. With width 1000: a 500x300 image keeps 500x300 for the
            // request and the view becomes 1000x600. A 2000x1000 image is requested at 1000x500
            // and the view becomes 1000x500.
            if (contentImage.getWidth() < this.width) {
                //使用对应尺寸，图片不拉伸
                imgHeight = contentImage.getHeight();
                imgWidth = contentImage.getWidth();
                params.height = (int) (contentImage.getHeight() * ((float) this.width / contentImage.getWidth()));
            } else {
                //使用屏幕等宽尺寸(将对应尺寸自适应屏幕,等比缩放)
                imgHeight = (int) (contentImage.getHeight() * ((float) this.width / contentImage.getWidth()));
                imgWidth = this.width;
                params.height = imgHeight;
            }
            params.width = this.width;
            ((ImageContentViewHolder)holder).img_scene.setLayoutParams(params);

            // The requested size is appended to the image URL after "@", for example
            // url@300h_500w_2o_1l for a 500x300 image. The URL reported on tap is the plain one
            // without these parameters.
            GlideHelper.with(context)
                    .load(TextUtils.concat(contentImage.getUrl(), "@", imgHeight + "h", "_", imgWidth + "w", "_2o_1l"))
                    .into(((ImageContentViewHolder)holder).img_scene);
            // A caption is shown only when the description is non-empty. Otherwise it is set to
            // GONE, so a reused holder does not show the previous caption.
            if(TextUtils.isEmpty(contentImage.getDescribe())){
                ((ImageContentViewHolder) holder).txt_title.setVisibility(View.GONE);
            }else{
                ((ImageContentViewHolder) holder).txt_title.setVisibility(View.VISIBLE);
                ((ImageContentViewHolder) holder).txt_title.setText(contentImage.getDescribe());
            }
            // 图片点击反馈
            if (itemInteractionListener != null)
                ((ImageContentViewHolder)holder).img_scene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the bare image URL captured when the row was bound.
                        itemInteractionListener.onItemImageClick(contentImage.getUrl());
                    }
                });
        }
        if (holder instanceof PositionContentViewHolder
                && contentList.get(position) instanceof LocationContent) {
            // The heading joins the "地点" label, the place's index, a colon and its name. The index
            // comes from the entry and is not the row position.
            locationContent = ((LocationContent) contentList.get(position));
            ((PositionContentViewHolder)holder).txt_name.setText("地点" + locationContent.getIndex()+":"+locationContent.getName());
            ((PositionContentViewHolder)holder).txt_address.setText(locationContent.getDescribe());
            if (itemInteractionListener != null)
                (((PositionContentViewHolder)holder)).layout_poi.setOnClickListener(new View.OnClickListener() {//poi点击
                    @Override
                    public void onClick(View v) {
                        // Passes the place's index, name, description and coordinates so the
                        // listener can act without looking up the entry.
                        itemInteractionListener.onItemPositionClick(locationContent.getIndex(),
                                locationContent.getName(), locationContent.getDescribe(), locationContent.getLatitude(), locationContent.getLongitude());
                    }
                });
        }
        if (holder instanceof CommentContentViewHolder
                && contentList.get(position) instanceof BlogComment) {
            ((CommentContentViewHolder) holder).initData(((BlogComment) contentList.get(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Recomputed each time a holder is created. Image binding uses it, and every image holder
        // is created before it is first bound.
        width = parent.getWidth() - ScreenUtils2.dp2px(16) * 2;
        switch (viewType) {
            // Both types inflate the same layout. Their styling differs only in onBindViewHolder.
            case TYPE_CONTENT_TITLE:
            case TYPE_CONTENT_TEXT:
                viewHolder = new TextContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_tour_content_text, parent, false));
                break;
            case TYPE_CONTENT_IMAGE:
                viewHolder = new ImageContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_editor_view_img, parent, false));
                break;

            case TYPE_CONTENT_POSITION:
                viewHolder = new PositionContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_editor_view_location, parent, false));
                break;
            case TYPE_CONTENT_BASE:
                viewHolder = new BaseContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_blog_tour_content_baseinfo, parent, false));
                break;
            case TYPE_CONTENT_TRACK:
                viewHolder = new TrackContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_blog_tour_content_track, parent, false));
                // The route map holder is excluded from reuse, so its map view and the overlays
                // drawn on it are never handed to another row.
                viewHolder.setIsRecyclable(false);
                break;
            case TYPE_CONTENT_LIKE:
                viewHolder = new CountLikeContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_blog_tour_content_praise, parent, false));
                break;
            case TYPE_CONTENT_LIKE_COMMENT_COUNT:
                viewHolder = new CountLikeAndCommentContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_blog_tour_content_count, parent, false));
                break;
            case TYPE_CONTENT_COMMENT:
                viewHolder = new CommentContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_item_comment, parent, false));
                break;
            case TYPE_CONTENT_COMMENT_EMPTY:
                viewHolder = new CommentContentEmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_blog_tour_comment_empty, parent, false));
                break;
            // Types with no case produce a null holder. See the fallback in getItemViewType.
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Pauses the map view of a route holder when the framework hands it back, matching the
        // onResume call made at bind time.
        if (holder instanceof TrackContentViewHolder) {
            LogUtils.info("轨迹模块销毁了!!!");
            TextureMapView mapView = ((TrackContentViewHolder) holder).mapView;
            mapView.onPause();
        }
    }

    public void removeContent(int deleteIndex) {
        // Indices at or beyond the list size are ignored. When the removed entry is a comment, the
        // counter drops by one. If no comment remains, the placeholder row is appended at the end.
        if (contentList != null && deleteIndex < contentList.size()) {
            Object removeObj = contentList.remove(deleteIndex);
            if (removeObj instanceof BlogComment) {
                notifyItemRemoved(deleteIndex);
                updateCommentCount(-1);
                boolean hasComment = false;
                for (int i = 0; i < contentList.size(); i++) {
                    if (contentList.get(i) instanceof BlogComment) {
                        hasComment = true;
                        break;
                    }
                }
                // Without this, the comment section would be empty. The scan covers the whole list
                // because comments can sit anywhere after the header sections.
                if (!hasComment) {
                    contentList.add(new CommentContentEmpty());
                    notifyItemInserted(contentList.size()-1);
                }
            } else {
                // Non-comment entries need only the removal notice. Counters are unaffected.
                notifyItemRemoved(deleteIndex);
            }
        }
    }


    public void setContentList(@NonNull ArrayList contentList) {
        // Replaces the list reference and redraws every row. There is no diffing, so any previous
        // row state is dropped.
        this.contentList = contentList;
        notifyDataSetChanged();
    }


    /**
     * Header row with the post title, date, author avatar, nickname, gender, level, badges,
     * vehicle logos and follow button.
     */
    public class  BaseContentViewHolder extends RecyclerView.ViewHolder{
        public AutoSplitTextView txt_tour_name;
        public TextView  txt_tour_time;
        public ImageView img_header;
        public TextView txt_nicename;
        public ImageView img_sex;
        public TextView txt_leval;
        public TextView txt_adv;
        public ImageView img_mirror;
        public ImageView img_box;
        public DrawableCenterTextView txt_attention;
        public LinearLayout layout_car_logo;
        public BaseContentViewHolder(View view) {
            super(view);
            txt_tour_name = view.findViewById(R.id.txt_tour_name);
            txt_tour_time = view.findViewById(R.id.txt_tour_time);
            txt_nicename = view.findViewById(R.id.txt_nicename);
            txt_adv = view.findViewById(R.id.txt_adv);
            txt_leval = view.findViewById(R.id.txt_leval);
            img_header = view.findViewById(R.id.img_header);
            img_sex = itemView.findViewById(R.id.img_sex);
            img_box = itemView.findViewById(R.id.img_box);
            img_mirror = itemView.findViewById(R.id.img_mirror);
            txt_attention = view.findViewById(R.id.txt_attention);
            layout_car_logo = view.findViewById(R.id.layout_car_logo);
            // INVISIBLE rather than GONE, so the divider still takes its space in this header
            // while not being drawn.
            view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        }
        /**
         * The title and date are always set. Everything tied to the author is updated only when
         * userInfo is non-null, so a null author leaves the views as they were.
         */
        public void initData(ContentBaseInfoItem infoItem){
            txt_tour_name.setText(infoItem.titleName);
            txt_tour_time.setText(TimeUtils.toDateOnlyString(infoItem.time));
            final BlogUserInfo userInfo = infoItem.userInfo;
            // The avatar is loaded, cropped to a circle, only when the photo URL is non-empty.
            // Tapping it opens that author's blog home page.
            if (userInfo != null) {
                txt_nicename.setText(userInfo.nickname);//设置昵称
                if(!TextUtils.isEmpty(infoItem.userInfo.getHeadphoto())){//设置头像(先判空)
                    GlideHelper.with(context).load(infoItem.userInfo.getHeadphoto())
                            .apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.letter_icon_head_empty).into(img_header);
                }
                img_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlogHomePageActivity.startBlogHomePageActivity(context, infoItem.userInfo.getZjid());
                    }
                });
                // Gender 0 shows the boy icon and 1 shows the girl icon. Any other value hides the
                // icon.
                if (infoItem.userInfo.getGender() == 0) {//性别: 1女，0男
                    img_sex.setImageResource(R.mipmap.circle_icon_sex_boy);
                    img_sex.setVisibility(View.VISIBLE);
                } else if (infoItem.userInfo.getGender() == 1) {
                    img_sex.setImageResource(R.mipmap.circle_icon_sex_girl);
                    img_sex.setVisibility(View.VISIBLE);
                } else {
                    img_sex.setVisibility(View.GONE);
                }
                txt_leval.setText(infoItem.userInfo.getLevel() + "");
                img_box.setVisibility(infoItem.userInfo.getIsboxuser() == 1 ? View.VISIBLE : View.GONE);//是否是盒子用户
                img_mirror.setVisibility(infoItem.userInfo.getIsmirroruser() == 1 ? View.VISIBLE : View.GONE);//是否车镜
                // Adds one 30x20dp logo per owned vehicle code. The placeholder image also serves
                // as the error image for codes whose logo fails to load.
                if (infoItem.userInfo.getOwnvehicles() != null && infoItem.userInfo.getOwnvehicles().size() > 0) {
                    layout_car_logo.setVisibility(View.VISIBLE);
                    // Clearing first keeps rebinds from stacking another set of logos onto the
                    // reused layout.
                    layout_car_logo.removeAllViews();
                    for(String sCode : infoItem.userInfo.getOwnvehicles()) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils2.dp2px(30), ScreenUtils2.dp2px(20));
                        imageView.setLayoutParams(params);
                        GlideHelper.with(context)
                                .load(CarLogo.getLogoUrlByCode(sCode))
                                .placeholder(R.drawable.res_pic_car_empty)
                                .error(R.drawable.res_pic_car_empty)
                                .dontTransform()
                                .into(imageView);
                        layout_car_logo.addView(imageView);
                    }
                } else {//未认证车辆
                    // With no vehicles, a single grey 13sp text label replaces any logos left from
                    // an earlier bind.
                    layout_car_logo.removeAllViews();
                    String sAuthCar = "未认证车辆";
                    TextView textView = new TextView(context);
                    textView.setText(sAuthCar);
                    textView.setTextColor(Color.parseColor("#787878"));
                    textView.setTextSize(13f);
                    layout_car_logo.addView(textView);
                }
                //添加关注
                if (infoItem.userInfo.getRelationtype() == 1) {
                    // The tap reports the author's zjid and the current relation type to the
                    // listener.
                    txt_attention.setVisibility(View.VISIBLE);
                    txt_attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemInteractionListener.onItemAttentionClick(
                                    infoItem.userInfo.zjid, infoItem.userInfo.relationtype);
                        }
                    });
                } else {
                    txt_attention.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shared by text and title rows. The title styling is applied at bind time.
     */
    public class TextContentViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_content;

        public TextContentViewHolder(View itemView) {
            super(itemView);
            // Insets the row 16dp on both sides, matching the 32dp that onCreateViewHolder
            // subtracts from width.
            setMargins(itemView, 16, 0,16, 0);
            txt_content = itemView.findViewById(R.id.txt_content);
        }
    }

    /**
     * Image row that reuses the editor's image layout, with its edit features turned off.
     */
    public class ImageContentViewHolder extends RecyclerView.ViewHolder {
        public int paddingLeft;
        public int paddingRight;
        public ImageView img_scene;
        public EditText txt_title;

        public ImageContentViewHolder(View itemView) {
            super(itemView);
            setMargins(itemView, 16, 0,16, 16);

            paddingLeft = itemView.getPaddingLeft();
            paddingRight = itemView.getPaddingRight();
            img_scene = itemView.findViewById(R.id.img_scene);
            txt_title = itemView.findViewById(R.id.txt_title);
            // The caption reuses an EditText, and making it non-focusable keeps it from being
            // edited or taking focus in this read-only list.
            txt_title.setFocusable(false);
            // The editor's delete button is hidden because this list is for viewing only.
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
    }

    public class PositionContentViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public TextView txt_address;
        public View layout_poi;
        /**
         * Place row that reuses the editor's location layout with the delete button hidden. The
         * bottom margin is 15dp, not 16dp.
         */
        public PositionContentViewHolder(View itemView) {
            super(itemView);
            setMargins(itemView, 16, 0,16, 15);
            layout_poi = itemView.findViewById(R.id.layout_poi);
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            txt_name = itemView.findViewById(R.id.txt_poi_name);
            txt_address = itemView.findViewById(R.id.txt_poi_address);
        }
    }

    /**
     * Like row showing the liked-user count and a grid of liked users.
     */
    public class CountLikeContentViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_praise0;
        public RecyclerView recview_praise;

        public CountLikeContentViewHolder(View itemView) {
            super(itemView);
            txt_praise0 = itemView.findViewById(R.id.txt_praise0);
            recview_praise = itemView.findViewById(R.id.recview_praise);
        }

        public void initData(LikedContentItem item) {
            if (item != null && item.likes != null) {
                // The number shown is the size of the likes list, not likecount. When likes is
                // null, the whole row keeps its previous contents.
                txt_praise0.setText("赞 " + item.likes.size());
                // Nine avatars per grid row.
                recview_praise.setLayoutManager(new GridLayoutManager(context, 9));
                // The holder is reused, so the divider is added only on the first bind. Adding it
                // on every bind would stack the dividers.
                if (recview_praise.getItemDecorationCount() == 0) {
                    recview_praise.addItemDecoration(new DividerGridItemDecoration(context));
                }
                // A fresh PraiseAdapter is built on each bind and filled with the current like
                // list.
                PraiseAdapter adapter = new PraiseAdapter(context);
                recview_praise.setAdapter(adapter);
                adapter.addMoreUserInfo(item.likes);
            }
        }
    }

    public class CountLikeAndCommentContentViewHolder extends RecyclerView.ViewHolder{

        public TextView txt_praise_count;
        public TextView txt_comment_count;

        public CountLikeAndCommentContentViewHolder(View itemView) {
            super(itemView);
            txt_praise_count = itemView.findViewById(R.id.txt_praise_count);
            txt_comment_count = itemView.findViewById(R.id.txt_comment_count);
        }

        /**
         * Counter row for likes and comments.
         */
        public void initData(LikedAndCommentCountItem item) {
            // A negative like count hides the like label. For example, -1 hides it while 0 shows
            // "赞 0". The comment count is always shown.
            if (item.likecount >= 0) {
                txt_praise_count.setText("赞 " + item.likecount);
                txt_praise_count.setVisibility(View.VISIBLE);
            } else {
                txt_praise_count.setVisibility(View.GONE);
            }
            txt_comment_count.setText("评论 " + item.commentcount);
        }
    }

    /**
     * Route map row: a map view plus distance, fuel cost and duration labels.
     */
    public class TrackContentViewHolder extends RecyclerView.ViewHolder{
        public TextureMapView mapView;
        public AMap mAmap ;
        public TextView txt_distance;
        public TextView txt_fuebills;
        public TextView txt_duration;
        public View layout_trackInfo;

        public TrackContentViewHolder(View itemView) {
            super(itemView);
            txt_distance = itemView.findViewById(R.id.txt_distance);
            txt_fuebills = itemView.findViewById(R.id.txt_fuebills);
            txt_duration = itemView.findViewById(R.id.txt_duration);
            layout_trackInfo = itemView.findViewById(R.id.layout_trackInfo);
            mapView = itemView.findViewById(R.id.amap);
            // The map view is created with no saved state. Its lifecycle continues through
            // onResume at bind time and onPause on recycle.
            mapView.onCreate(null);
            // mAmap is always null at this point in a new holder, so the map and touch listener
            // are set up once per holder.
            if (mAmap == null) {
                mAmap = mapView.getMap();
                //地图扩展手势事件,解决滑动冲突
                mAmap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        // Any action other than ACTION_UP asks the list's parents not to intercept
                        // touches, so dragging the map does not scroll the list. Lifting the
                        // finger hands touch control back.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (itemInteractionListener != null) {
                                itemInteractionListener.mapRequestDisallowInterceptTouchEvent(false);//地图手势向上时不拦截父元素的touch事件
                            }
                        } else {
                            if (itemInteractionListener != null) {
                                itemInteractionListener.mapRequestDisallowInterceptTouchEvent(true);//地图手势摁下时拦截父元素的touch事件
                            }
                        }
                    }
                });
            }
        }

        /**
         * Draws the route, stop markers and place markers, then moves the camera to fit them all.
         * A null entry leaves the map untouched.
         */
        public void initData(TrackInfo trackInfo) {
            if(trackInfo == null){
                return;
            }
            if(mAmap == null){ //判空解析高德地图
                mAmap = mapView.getMap();
            }
            if(mAmap != null) { //关闭高德地图缩放悬浮键
                mAmap.getUiSettings().setZoomControlsEnabled(false);
            }
            // Resumed on every bind to pair with the onPause in onViewRecycled.
            mapView.onResume();
            if(mAmap != null){
                ArrayList<MarkerOptions> markerList = new ArrayList<>();
                LatLngBounds.Builder bounds = LatLngBounds.builder();
                boolean hasTrackPosition = false;//是否有轨迹/移动轨迹点
                //轨迹点
                ArrayList<LatLng> trackPositions = trackInfo.parseTrackPositions();
                // Each track point is added to the camera bounds. The route gets a textured line,
                // an end marker on the last point and a start marker on the first.
                if(trackPositions != null && trackPositions.size() > 0){
                    hasTrackPosition = true;
                    for(LatLng position : trackPositions){
                        bounds.include(position);//把自动到达的区域放入进去
                    }
                    // The same texture is reused when the line is drawn from stop positions.
                    PolylineOptions grayPolyline = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).addAll(trackPositions);
                    mAmap.addPolyline(grayPolyline);
                    //终点
                    MarkerOptions markerEnd = new MarkerOptions().position(trackPositions.get(trackPositions.size() - 1)).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end));
                    mAmap.addMarker(markerEnd);
                    //起始点
                    MarkerOptions markerStart = new MarkerOptions().position(trackPositions.get(0)).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start));
                    mAmap.addMarker(markerStart);
                }
                //移动轨迹点
                List<PositionInfo> passPositionList = trackInfo.passpos;
                // Each stop becomes a centered marker with a raised z-index, and its position is
                // added to the bounds. The stop markers are added in one batch with the place
                // markers.
                if(passPositionList != null && passPositionList.size() > 0){//添加移动轨迹
                    hasTrackPosition = true;
                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    for(int i = 0; i < passPositionList.size(); i++){
                        PositionInfo positionItem = trackInfo.passpos.get(i);
                        LatLng currentPosition = new LatLng(positionItem.lat, positionItem.lon);
                        latLngs.add(currentPosition);
                        MarkerOptions currentMarkerOptions = new MarkerOptions();
                        currentMarkerOptions.position(currentPosition);
                        currentMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_flameout_bg));
                        currentMarkerOptions.anchor(0.5f, 0.5f);
                        currentMarkerOptions.zIndex(100.f);
                        currentMarkerOptions.setInfoWindowOffset(currentMarkerOptions.getInfoWindowOffsetX(), -ScreenUtils2.dp2px(2));

                        bounds.include(currentPosition);
                        markerList.add(currentMarkerOptions);
                    }
                    // Stop positions are joined by a line only when there are no track points, so
                    // the map never shows two lines for the same route.
                    if(trackPositions == null || trackPositions.size() == 0){
                        //无轨迹点时用移动轨迹点连线
                        PolylineOptions grayPolyline = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).addAll(latLngs);
                        mAmap.addPolyline(grayPolyline);
                    }
                }
                // The stats panel is shown only when there is at least one track point or stop;
                // otherwise it is hidden.
                if (trackPositions != null && trackPositions.size() > 0 ||
                        passPositionList != null && passPositionList.size() > 0) {
                    // The distance is divided by 1000 before formatting, since the label is in Km.
                    txt_distance.setText("里程数: " + NumberFormatUtils.format(trackInfo.distance / 1000) + "Km");
                    txt_fuebills.setText("油费: " + trackInfo.fuebills + "元");
                    // Only the first two parts returned by splitDuration are shown, joined with no
                    // separator.
                    String[] strings = NumberFormatUtils.splitDuration(trackInfo.duration);
                    txt_duration.setText("用时: " + strings[0] + strings[1]);
                    layout_trackInfo.setVisibility(View.VISIBLE);
                }else layout_trackInfo.setVisibility(View.GONE);//无轨迹,隐藏轨迹信息
                //地点
                List<LocationContent> locationContentList = trackInfo.locationContentList;
                if(locationContentList != null && locationContentList.size() > 0){
                    for(int i = 0; i < locationContentList.size();i++){
                        LocationContent locationContent = locationContentList.get(i);
                        LatLng currentPosition = new LatLng(locationContent.getLatitude(), locationContent.getLongitude());
                        MarkerOptions currentMarkerOptions = new MarkerOptions();
                        currentMarkerOptions.position(currentPosition);
                        // Place markers are numbered from 1 in list order, so the third place gets
                        // the label 3.
                        currentMarkerOptions.icon(MarkerIconFactory.createIcon(context.getResources(), ""+(i + 1)));
                        currentMarkerOptions.anchor(0.5f, 0.5f);
                        currentMarkerOptions.zIndex(100.f);
                        currentMarkerOptions.setInfoWindowOffset(currentMarkerOptions.getInfoWindowOffsetX(), -ScreenUtils2.dp2px(2));

                        bounds.include(currentPosition);
                        markerList.add(currentMarkerOptions);
                    }
                }
                // All stop and place markers are added in one call.
                if(markerList.size() > 0){
                    mAmap.addMarkers(markerList, false);
                }
                //有地点或轨迹点时移动相机视角
                if (hasTrackPosition || (locationContentList != null && locationContentList.size() > 0)) {
                    // The condition ensures at least one point went into the bounds, as
                    // LatLngBounds.Builder.build() needs one. Padding 0 fits the points to the
                    // map's edges.
                    mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));//移动相机视角(包含至所有轨迹点)
                }
            }
        }
    }
    /**
     * Placeholder row with no data to bind.
     */
    public class CommentContentEmptyViewHolder extends RecyclerView.ViewHolder {
        public CommentContentEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Comment row with avatar, nickname, text and relative time.
     */
    public class CommentContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgHeader;
        public TextView txtNicename, txtTime;
        public TextView txtContent;

        public CommentContentViewHolder(@NonNull View itemView) {
            super(itemView);
            setMargins(itemView, 16, 0,16, 0);
            imgHeader = itemView.findViewById(R.id.img_header);
            txtNicename = itemView.findViewById(R.id.txt_nicename);
            txtContent = itemView.findViewById(R.id.txt_content);
            txtTime = itemView.findViewById(R.id.txt_time);
        }

        /**
         * With no author info, a default avatar and a fixed default nickname are used, and empty
         * nicknames also get the default. Click handlers are wired only when a listener is set.
         */
        public void initData(BlogComment infoItem) {
            final BlogUserInfo userInfo = infoItem.getUserinfo();
            if (userInfo != null) {
                GlideHelper.with(context).load(userInfo.getHeadphoto())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.mipmap.letter_icon_head_empty).into(imgHeader);
                txtNicename.setText(!TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : "智驾用户");
            } else {
                imgHeader.setImageResource(R.mipmap.letter_icon_head_empty);
                txtNicename.setText("智驾用户");
            }
            String content = infoItem.getContent();
            BlogUserInfo replyUserInfo = infoItem.getReplyuserinfo();
            //用户回复与被回复
            if (!TextUtils.isEmpty(infoItem.getReplycommentid()) && replyUserInfo != null && !TextUtils.isEmpty(replyUserInfo.getNickname())) {
                // The reply prefix appears only when the comment has a reply comment id and the
                // replied-to user has a non-empty nickname. Otherwise the plain content is shown.
                String replyUserName = replyUserInfo.getNickname();
                // Layout: the two-character "回复" at indices 0–1, a space at 2, the nickname
                // starting at 3, then a space and the content.
                String replyContent = "回复 " + replyUserName + " " + content;
                //分割评论内容：当前回复用户与被回复用户
                SpannableStringBuilder builder = new SpannableStringBuilder(replyContent);
                //ForegroundColorSpan 为文字前景色
                ForegroundColorSpan commentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_gray3));
                // The grey span covers [0,2), which is "回复", and the blue span covers the
                // nickname, [3, 3+length). For a 3-character nickname, the blue span is [3,6) and
                // the content starts at index 7.
                ForegroundColorSpan replaySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_blue5));
                //原文字回复
                builder.setSpan(commentSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //当前用户与被回复的用户
                builder.setSpan(replaySpan, 3, replyUserName.toCharArray().length + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtContent.setText(builder);
            } else {
                txtContent.setText(content);
            }
            // The time is shown relative to now instead of as a date.
            txtTime.setText(TimeUtils.formatTimeAgo(infoItem.getAddtime()));
            //添加item的点击事件
            if (itemInteractionListener != null) {
                // A tap reports the blog id, the comment author's id and nickname (empty strings
                // when there is no author info) and the comment id.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemInteractionListener.onItemCommentClick(infoItem.getBlogid(),
                                (userInfo != null ? userInfo.getZjid() : ""), infoItem.getCommentid(),
                                (userInfo != null ? userInfo.getNickname() : ""));
                    }
                });
                //添加item的长按事件
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getLayoutPosition is read at press time, so the index is the row's
                        // current position even if rows shifted after binding.
                        itemInteractionListener.onItemCommentLongClick(getLayoutPosition(),
                                infoItem.getCommentid(), ((userInfo != null? userInfo.getZjid():"")));
                        // Returning true consumes the long press, so the normal click does not
                        // also fire.
                        return true;
                    }
                });
                //添加头像的点击事件
                imgHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到用户详情页
                        if (userInfo!=null) {
                            // Opens the author's home page only when author info exists. Otherwise
                            // the tap does nothing.
                            BlogHomePageActivity.startBlogHomePageActivity(context, userInfo.getZjid());
                        }
                    }
                });
            }
        }
    }

    /**
     * Callbacks from this adapter to its host. The host decides what each tap does, since the
     * adapter only reports the data of the tapped entry.
     */
    public interface OnItemInteractionListener{
        /** 图片点击*/
        void onItemImageClick(String url);
        /** 点赞 */
        void onItemLikeLastClick();
        /** 点赞 */
        void onItemLikeClick(String url);
        /** 评论点击 */
        void onItemCommentClick(String blogId, String replyUserId,String commentId,String nickname);
        /** 评论长按 */
        void onItemCommentLongClick(int position, String commentId, String createUserId);
        /** 地点点击 */
        void onItemPositionClick(int index, String name, String address, double latitude, double longitude);
        /**
         * Called by the map's touch listener with true while the finger is on the map and false
         * when it is lifted. The host is expected to forward this to the list's parents.
         */
        void mapRequestDisallowInterceptTouchEvent(boolean disallow);
        /**
         * Receives the author's zjid and the current relation type from the header's follow
         * button. The host can then call refreshAttention with the new type.
         */
        void onItemAttentionClick(String zjid, int relationType);//关注
    }

}
