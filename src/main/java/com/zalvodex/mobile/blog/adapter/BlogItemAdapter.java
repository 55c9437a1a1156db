/*
 * Binds the media of one feed post into a RecyclerView, choosing one cell kind per item: a single
 * cover card for tour posts, a sized image thumbnail, or a video cover with a centred play button.
 * getItemCount and getItemViewType both read the MediaBean list given at construction.
 * onCreateViewHolder inflates a layout per view type, and onBindViewHolder dispatches on the
 * holder class. The post's dataid, blogid and title come from setters and are read when cells are
 * bound or tapped, so they should be set before the list is shown. Taps open the photo viewer or
 * tour screens once the user is logged in, or go to the shared ItemOnClickListener.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogPhotoExplorer;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.enums.BlogType;
import com.zalvodex.mobile.blog.enums.MediaType;
import com.zalvodex.mobile.blog.tour.BlogTourContentActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.mirror.view.SampleCoverVideo;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;

import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import app.support.GlideHelper;

import com.bumptech.glide.load.DataSource;

import app.storage.SessionManager;

/**
 * 朋友圈一条信息对应的Adapter
 */
public class BlogItemAdapter extends RecyclerView.Adapter {

    public static final String TAG = "BlogItemAdapter";
    private Context mContext;
    private List<MediaBean> mList;
    /**
     * May stay null when the two-argument constructor is used, so video taps check for null before
     * forwarding.
     */
    private BlogMainAdapter.ItemOnClickListener mItemOnClickListener;//点击事件监听
    /**
     * Tour record id. Tapping the cover of a TOUR post opens the record editor only when this is
     * non-empty.
     */
    private String dataid;
    /**
     * Blog id. Tapping the cover of a NEW_TOUR post opens the tour content screen only when this
     * is non-empty.
     */
    private String blogid;
    /**
     * Shown on the tour card and passed as the inline video's title. It is read at bind time, so a
     * change needs a rebind to appear.
     */
    private String title;

    /**
     * The list is kept by reference, not copied, so later edits to it show after the adapter is
     * notified.
     */
    public BlogItemAdapter(Context context, List<MediaBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public BlogItemAdapter(Context context, List<MediaBean> list, BlogMainAdapter.ItemOnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mItemOnClickListener = listener;
    }

    public String getDataid() {
        return dataid;
    }

    /**
     * A post whose first bean is TOUR or NEW_TOUR, or whose first bean has type 2, collapses to
     * one cell that shows only mList.get(0). For example, three beans with blogtype TOUR give a
     * count of 1, while three plain images give 3. A null or empty list gives 0.
     */
    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            MediaBean mediaBean = mList.get(0);
            if (mediaBean.getBlogtype() == BlogType.TOUR.getId()) {
                return 1;
            } else if (mediaBean.getBlogtype() == BlogType.NEW_TOUR.getId()) {
                return 1;
            } else if (mediaBean.getType() == 2) {
                return 1;
            } else {
                return mList.size();
            }
        }
        return 0;
    }

    /**
     * Only the two tour blog types map to TOUR. Otherwise a bean whose media type equals
     * MediaType.VIDEO maps to VIDEO, and everything else falls back to IMG. onCreateViewHolder
     * turns these ids into holder classes.
     */
    @Override
    public int getItemViewType(int position) {
        MediaBean mediaBean = mList.get(position);
        if (mediaBean.getBlogtype() == BlogType.TOUR.getId()) {
            return ItemType.TOUR;
        } else if (mediaBean.getBlogtype() == BlogType.NEW_TOUR.getId()) {
            return ItemType.TOUR;
        } else {
            if (mediaBean.getType() == MediaType.VIDEO.getId()) {
                return ItemType.VIDEO;
            } else {
                return ItemType.IMG;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes mList directly. When getItemCount collapses to one cell, only
        // position 0 is ever bound.
        final MediaBean videoBean = mList.get(position);

        if (holder instanceof TourViewHolder) {
            TourViewHolder tourHolder = (TourViewHolder) holder;
            GlideHelper.with(mContext).load(videoBean.getOriginal())
                    .placeholder(R.mipmap.travel_pic_banner_empty).dontAnimate().into(tourHolder.imgCover);

            // An empty or null title hides the text with GONE, so it takes no space on the card.
            if (!TextUtils.isEmpty(title)) {
                tourHolder.txtTitle.setText(title);
                tourHolder.txtTitle.setVisibility(View.VISIBLE);
            } else {
                tourHolder.txtTitle.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgHolder = (ImgViewHolder) holder;
            int emptyDrawableId = R.mipmap.circle_video_acrossbg_empty;
            // A lone image is sized by its aspect ratio. Several images share a fixed square grid
            // size instead.
            if (mList.size() == 1) {
                try {
                    imgHolder.imgThumb.setScaleType(ImageView.ScaleType.FIT_START);
                    String width = videoBean.getImgwidth();
                    String height = videoBean.getImgheight();
                    // Width "1920" and height "1080" give the landscape 288x162 dp box. Equal
                    // sizes, or a taller image, fall into the 150x200 dp box with the vertical
                    // placeholder. If either string is null or not a number, the exception is
                    // printed and the view keeps its current size, but the image below still
                    // loads.
                    if (Double.valueOf(width) > Double.valueOf(height)) {
                        imgHolder.imgThumb.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils2.dp2px(288.0F), ScreenUtils2.dp2px(162.0F)));
                    } else {
                        imgHolder.imgThumb.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils2.dp2px(150.0F), ScreenUtils2.dp2px(200.0F)));
                        emptyDrawableId = R.mipmap.circle_video_verticalbg_empty;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GlideHelper.with(mContext).load(videoBean.getOriginal())
                        .placeholder(emptyDrawableId).dontAnimate().into(imgHolder.imgThumb);
            } else {
                // Each grid cell is 100 dp square. Its pixel size is appended to the URL, so if
                // dp2px returns 300 the request becomes the original URL followed by
                // "@300w_2o_1l".
                int thumbSizePx = ScreenUtils2.dp2px(100.0F);
                imgHolder.imgThumb.setLayoutParams(new ViewGroup.LayoutParams(thumbSizePx, thumbSizePx));
                String urlStr = videoBean.getOriginal() + "@" + thumbSizePx + "w_2o_1l";
                LogUtils.debug(TAG, urlStr);
                GlideHelper.with(mContext).load(urlStr).placeholder(emptyDrawableId)
                        .dontAnimate().into(imgHolder.imgThumb);
            }
        } else if (holder instanceof VideoCoverViewHolder) {
            VideoCoverViewHolder coverHolder = (VideoCoverViewHolder) holder;
            coverHolder.bindView(videoBean);
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.bindView(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIDEO inflates only the cover layout, so inline playback is started through the click
        // listener rather than in the cell.
        if (viewType == ItemType.TOUR) {
            return new TourViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_item_tour, parent, false));
        } else if (viewType == ItemType.VIDEO) {
            return new VideoCoverViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_item_video_cover, parent, false));
        } else {
            return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_item_img, parent, false));
        }
    }

    /**
     * Read only when a tour cover is tapped, not when a cell is bound.
     */
    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setItemOnClickListener(BlogMainAdapter.ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each image has its own cell, so the layout position is also the index of the tapped picture
     * in the URL list.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumb;

        public ImgViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets every image of the post in list order, not just the tapped
                    // one, so the user can page through all of them.
                    List<String> imageList = new ArrayList<>();
                    for (MediaBean videoBean : mList) {
                        imageList.add(videoBean.getOriginal());
                    }
                    // 查看图片
                    if (SessionManager.instance().isLogin()) {
                        BlogPhotoExplorer.startActivityShowPhoto(mContext, 1, getLayoutPosition(), imageList);
                    } else {
                        // When no user is logged in, the tap sends them to login and the viewer is
                        // not opened.
                        LoginMVPActivity.launch(mContext);
                    }
                }
            });
        }
    }

    /**
     * A video cell whose whole item and play button both report the same MediaBean to
     * mItemOnClickListener.
     */
    public class VideoCoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgCover;
        public ImageButton mBtnStart;
        public RelativeLayout layoutItemVideo;

        public VideoCoverViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            mBtnStart = itemView.findViewById(R.id.btn_start);
            layoutItemVideo = itemView.findViewById(R.id.layout_item_video);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the tap happens, so a listener set after the
                    // holder is created still gets the event.
                    if (mItemOnClickListener != null) {
                        MediaBean mediaBean = mList.get(getLayoutPosition());
                        mItemOnClickListener.onVideoClick(view, mediaBean);
                    }
                }
            });
            mBtnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemOnClickListener != null) {
                        MediaBean mediaBean = mList.get(getLayoutPosition());
                        mItemOnClickListener.onVideoClick(view, mediaBean);
                    }
                }
            });
        }

        /**
         * Uses the same landscape and portrait sizes as a lone image. On a bad or missing
         * dimension the cover keeps its layout size and the thumbnail still loads.
         */
        public void bindView(MediaBean videoBean) {
            try {
                int width;
                int height;
                String videoWidth = videoBean.getImgwidth();
                String videoHeight = videoBean.getImgheight();
                if (Double.valueOf(videoWidth) > Double.valueOf(videoHeight)) {
                    width = ScreenUtils2.dp2px(288.0F);
                    height = ScreenUtils2.dp2px(162.0F);
                } else {
                    width = ScreenUtils2.dp2px(150.0F);
                    height = ScreenUtils2.dp2px(200.0F);
                }
                imgCover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loaded as a Bitmap so onResourceReady can read the decoded pixel size and place the
            // play button.
            GlideHelper.with(mContext).asBitmap().load(videoBean.getThumbnail())
                    .placeholder(R.mipmap.circle_video_acrossbg_empty).dontAnimate()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide keep its normal failure handling. The
                            // play button's visibility is left as it was.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // 将播放按钮放在封面图中央
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnStart.getLayoutParams();
                            // The margin is half the bitmap size minus 15 dp. With a 600x338
                            // bitmap and dp2px(15) returning 45, the button gets left 255 and top
                            // 124. It uses the bitmap's pixels, not the view's measured size.
                            layoutParams.setMargins(resource.getWidth() / 2 - ScreenUtils2.dp2px(15.0F), resource.getHeight() / 2 - ScreenUtils2.dp2px(15.0F), 0, 0);
                            mBtnStart.setLayoutParams(layoutParams);
                            mBtnStart.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still set the bitmap into imgCover.
                            return false;
                        }
                    })
                    .into(imgCover);

        }
    }

    /**
     * An inline player cell. One option builder and one thumbnail ImageView are made per holder
     * and reused on every bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "RecyclerView2List";
        public SampleCoverVideo coverVideo;
        public GSYVideoOptionBuilder gsyVideoOptionBuilder;
        public ImageView imageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.coverVideo = itemView.findViewById(R.id.video_player);
            this.gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            // Built in code rather than taken from the layout, so it has no parent until the
            // player cover takes it.
            imageView = new ImageView(mContext);
        }

        /**
         * Landscape sizes set the same FrameLayout params on both player and thumbnail. Portrait
         * sizes set only the player. A NumberFormatException leaves both at their earlier sizes.
         */
        public void bindView(int position) {
            MediaBean videoBean = mList.get(position);
            int width;
            int height;
            FrameLayout.LayoutParams layoutParams = null;
            try {
                String videoWidth = videoBean.getImgwidth();
                String videoHeight = videoBean.getImgheight();
                if (Double.valueOf(videoWidth) > Double.valueOf(videoHeight)) {
                    width = ScreenUtils2.dp2px(288.0F);
                    height = ScreenUtils2.dp2px(162.0F);
                    layoutParams = new FrameLayout.LayoutParams(width, height);
                } else {
                    width = ScreenUtils2.dp2px(150.0F);
                    height = ScreenUtils2.dp2px(200.0F);
                    coverVideo.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (layoutParams != null) {
                coverVideo.setLayoutParams(layoutParams);
                imageView.setLayoutParams(layoutParams);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            // A View can have only one parent. On rebind the reused thumbnail is still attached to
            // the previous cover, so it is detached before being handed over again.
            if (imageView.getParent() != null) {
                ViewGroup parent = ((ViewGroup) imageView.getParent());
                parent.removeView(imageView);
            }
            // The thumbnail loads into the detached ImageView, and the builder chain then sets it
            // as the player's cover. The chain also sets lazy setup, caching while playing, the
            // post title, and this cell's play tag and position.
            GlideHelper.with(mContext).load(videoBean.getThumbnail())
                    .placeholder(R.mipmap.circle_video_acrossbg_empty).dontAnimate().into(imageView);
            //增加封面
            gsyVideoOptionBuilder

                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(videoBean.getOriginal())
                    .setSetUpLazy(true)
                    .setVideoTitle(title)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // Mute is shared state on the GSYVideoManager singleton. These three
                        // callbacks keep it so that sound plays only in fullscreen: entering
                        // fullscreen unmutes, and both preparing inline and leaving fullscreen
                        // mute.
                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // 非全屏时静音播放
                            if (!coverVideo.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }).build(coverVideo);

            // The title and back button are hidden so the inline cell shows only the video and its
            // controls.
            coverVideo.getTitleTextView().setVisibility(View.GONE);
            //隐藏返回键
            coverVideo.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            coverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(coverVideo);
                }
            });
        }

        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            // The fullscreen button opens a fullscreen window from this player, using the
            // adapter's context.
            standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
        }
    }

    /**
     * A tour card where only the cover image responds to taps. The title text does nothing when
     * tapped.
     */
    public class TourViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgCover;
        public TextView txtTitle;

        public TourViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_tour_title);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SessionManager.instance().isLogin()) {
                        MediaBean mediaBean = mList.get(getLayoutPosition());
                        // The target depends on the bean's blog type and on which id was set. A
                        // TOUR post with a dataid opens the record editor with the title, and a
                        // NEW_TOUR post with a blogid opens the tour screen. Any other pairing
                        // does nothing.
                        if (!TextUtils.isEmpty(dataid) && (mediaBean.getBlogtype() == BlogType.TOUR.getId())) {
                            TourRecordContentActivity.startEdit(mContext, dataid, title);
                        } else if (!TextUtils.isEmpty(blogid) && (mediaBean.getBlogtype() == BlogType.NEW_TOUR.getId())) {
                            BlogTourContentActivity.startBlogTourActivity(mContext, blogid);
                        }
                    } else {
                        LoginMVPActivity.launch(mContext);
                    }
                }
            });
        }
    }

    /**
     * View type ids returned by getItemViewType and mapped back to layouts in onCreateViewHolder.
     */
    public interface ItemType {
        int IMG = 0;
        int VIDEO = 1;
        int TOUR = 2;
    }

    /**
     * Empty bodies for the header, POI, praise and item-click callbacks, so a subclass overrides
     * only what it needs. Any ItemOnClickListener methods not listed here, such as onVideoClick
     * called above, are still left for the subclass.
     */
    public static abstract class ItemOnClickListenerAdapter implements BlogMainAdapter.ItemOnClickListener {
        @Override
        public void onHeaderClick(String userid) {

        }

        @Override
        public void onPoiClick(Coordinate coordinate) {

        }

        @Override
        public void onPraiseClick(int status, String blogId, int praiseCount) {

        }

        @Override
        public void onItemClick(String blogId, int position) {

        }

    }
}
