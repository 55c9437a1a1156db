/*
 * Builds ViewPager pages for a media list, one page per item. Image items (media type 1) go into a
 * zoomable PhotoView, loaded through Glide or taken from a shared source bitmap. Every other type
 * gets a lazily set-up GSY video player. Subclasses supply the items and call createItemView when
 * they create a page. Each page is tagged with its position, and getItemPosition compares that tag
 * with playPosition to decide which page a refresh rebuilds. Video callbacks record the playing
 * player and create, enable and release one OrientationUtils, which the public release and
 * configuration methods share.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.GlideHelper;
import app.url.SuffixUrl;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.adapter.BaseViewPagerAdapter;
import com.zalvodex.mobile.mirror.view.SampleCoverVideo;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.widget.photoview.ImageZoomAttacher;
import com.zalvodex.mobile.widget.photoview.PhotoView;

import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

/**
 * 回溯媒体详情页面适配器
 */
public class BaseMediaDetailAdapter<T> extends BaseViewPagerAdapter<T> {

    // 监听器

    public OnClickListener onClickListener;             // 点击监听器
    /**
     * Called without a null check while image pages load, so it must be set through
     * setOnShowProgressDialogListener before image pages are created. An exception there is caught
     * in createItemView and skips the rest of that load step.
     */
    public ProgressDialogListener progressDialogListener; // 刷新源图加载状态

    /**
     * Also given to every video player as its play tag, paired with the page position set on the
     * same player.
     */
    public static final String TAG = "BaseMediaDetailAdapter";

    /**
     * -1 means no page is current. getItemPosition compares page tags with this value, and
     * subclasses set it when a page is selected or its source image is requested.
     */
    public int playPosition = -1; // 当前播放位置

    /**
     * One instance shared by all video pages. It is created in onPrepared, replaced on each new
     * preparation, and set to null by releasePlayback or releasePlayer.
     */
    public OrientationUtils orientationUtils;
    // 视频播放
    public StandardGSYVideoPlayer videoPlayer;             // 当前播放的视频播放器
    /**
     * Set true when a video is prepared and false on completion or in releasePlayback.
     * handleConfigurationChanged and releasePlayer act on the player only while it is true.
     */
    public boolean               isPlaying;

    /**
     * A single bitmap for the whole adapter, filled by subclasses once a full-size image has
     * loaded. createItemView shows it on any image page whose source flag is set.
     */
    public Bitmap sourceBitmap;                          // 源图bitmap

    public BaseMediaDetailAdapter(Context context) {
        super(context);
    }

    public BaseMediaDetailAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * Asks the ViewPager to rebuild only the page showing playPosition. Example: with playPosition
     * 2, the page tagged 2 gets POSITION_NONE and the page tagged 3 keeps POSITION_UNCHANGED. A
     * null or non-Integer tag throws on the cast or unboxing, and the method falls back to the
     * superclass answer.
     */
    @Override
    public int getItemPosition(Object object) {
        // 当前位置的item需要刷新
        View view = (View) object;
        try {
            int currentIndex = playPosition;
            if (currentIndex == (int) view.getTag()) {
                LogUtils.log("MYTAG", "position:" + currentIndex);
                return POSITION_NONE;
            }
        } catch (Exception e) {
            return super.getItemPosition(object);
        }

        return POSITION_UNCHANGED;
    }

    /**
     * 获取Item View
     */
    @NonNull
    public View createItemView(int position, int mediaType, String coverUrl, String filePath,
                          boolean isShowSourceImg) {
        View view;
        // Type 1 builds an image page; any other value builds a video page.
        if (mediaType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.backmirror_tripmedia_image_item, null);
            final PhotoView photoView = view.findViewById(R.id.iv_tripmedia_content);
            try {
                // A full-size bitmap already in memory wins, and progress is hidden at once
                // because nothing is loading.
                if (isShowSourceImg && sourceBitmap != null) {
                    LogUtils.log("MYTAG", "isShowSourceImg...");
                    photoView.setImageBitmap(sourceBitmap);
                    progressDialogListener.setProgressVisible(false);
                } else if (!TextUtils.isEmpty(filePath)) {
                    progressDialogListener.setProgressVisible(true);
                    // Progress is shown before the asynchronous load, and both listener callbacks
                    // hide it again.
                    GlideHelper.with(context)
                               .loadObject(new SuffixUrl(isShowSourceImg ? filePath : coverUrl, isShowSourceImg ? "mediaurl" : "viewurl")).dontAnimate().listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressDialogListener.setProgressVisible(false);
                            // Returning false lets Glide continue with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressDialogListener.setProgressVisible(false);
                            // Returning false lets Glide put the drawable into the PhotoView
                            // itself.
                            return false;
                        }
                    })
                               .into(photoView);
                } else {
                    // With no file path, the empty placeholder image is shown.
                    photoView.setImageResource(R.mipmap.video_detail_pic_empty);
                }
            } catch (Exception e) {
                // Any exception from the steps above is only printed. The page is still returned
                // with its tap listeners attached.
                e.printStackTrace();
            }

            // Photo taps and plain clicks both forward the page position to onClickListener when
            // one is set. Taps outside the photo do nothing.
            photoView.setOnPhotoTapListener(new ImageZoomAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if(onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                }
            });
        } else {
            // 视频
            view = LayoutInflater.from(context).inflate(R.layout.backmirror_tripmedia_video_item, null);
            // 视频播放器组件
            final SampleCoverVideo video = view.findViewById(R.id.video_player);
            // 隐藏下载按钮
            video.showDownloadBtn(false);
            // 加载视频预览|封面图
            video.loadCoverImage(coverUrl, R.mipmap.video_detail_pic_empty);
            // 初始化视频播放设置
            video.setUpLazy(filePath, true, null, null, "");
            // 隐藏返回按钮
            video.getBackButton().setVisibility(View.GONE);
            // 监听全屏按钮操作
            video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击全屏按钮
                    enterFullscreen(video);
                }
            });
            // With fullscreen handling on, as isFullscreenEnabled returns here, auto-rotation,
            // landscape lock and the fullscreen animation are all turned off for the inline
            // player.
            video.setRotateViewAuto(!isFullscreenEnabled());
            video.setLockLand(!isFullscreenEnabled());
            video.setPlayTag(TAG);
            video.setReleaseWhenLossAudio(false);
            video.setShowFullAnimation(!isFullscreenEnabled());
            video.setIsTouchWiget(false);
            video.setNeedLockFull(true);
            // The play tag and the page position together identify this player to the GSY library.
            video.setPlayPosition(position);
            video.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // The fullscreen state is read here and later passed to initOrientationUtils.
                    boolean full = video.getCurrentPlayer().isIfCurrentIsFullscreen();
                    if (!video.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                        // Sound is turned on through the library's shared manager unless the
                        // player is already fullscreen. Entering fullscreen unmutes separately.
                        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                    }
                    // The prepared player arrives as the second callback argument. It is kept so
                    // that configuration changes and releasePlayer can reach it.
                    videoPlayer = (StandardGSYVideoPlayer) objects[1];
                    isPlaying = true;
                    // Orientation handling is rebuilt for each prepared video and then enabled,
                    // because initOrientationUtils leaves it disabled.
                    if (isFullscreenEnabled()) {
                        initOrientationUtils(video, full);
                        // 视频开始播放，开启方向监听
                        enableOrientation();
                    }
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    super.onEnterFullscreen(url, objects);
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // Completion clears the playing state and drops the orientation listener. A
                    // later preparation creates a new one.
                    videoPlayer = null;
                    isPlaying = false;
                    if (isFullscreenEnabled()) {
                        releasePlayback();
                    }
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                    if (isFullscreenEnabled()) {
                        // Leaving fullscreen returns the screen to portrait through the shared
                        // OrientationUtils, if one exists.
                        backToPortraitInternal();
                    }
                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                }
            });
        }


        // This position tag is what getItemPosition compares against playPosition.
        view.setTag(position);
        return view;
    }

    /**
     * 初始化方向
     */
    public final void initOrientationUtils(StandardGSYVideoPlayer video, boolean full) {
        // The previous listener is released first, so only one orientation listener stays
        // registered.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // The adapter's context must be an Activity here, or the cast throws.
        orientationUtils = new OrientationUtils((Activity) context, video);
        // 播放时方方向监听的开关
        orientationUtils.setEnable(false);
        // 视频全屏时横竖屏处理
        orientationUtils.setIsLand(full?1:0);
    }

    /**
     * 关闭方向监听，释放资源
     */
    public void releasePlayback() {
        // Unlike releasePlayer, this leaves the video player itself alone and only clears
        // orientation handling and isPlaying.
        if(orientationUtils != null) {
            orientationUtils.setEnable(false);
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        isPlaying = false;
    }

    /**
     * 返回竖屏
     */
    public void backToPortrait() {
        if(orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * 屏幕朝向改变时调用
     */
    public void handleConfigurationChanged(Activity activity, Configuration newConfig) {
        // Forwarded only while a prepared video and an orientation handler both exist; otherwise
        // the change is ignored here.
        if(isPlaying && videoPlayer != null && orientationUtils != null) {
            videoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, false, true);
        }
    }

    /**
     * 释放播放器和方向监听
     */
    public void releasePlayer() {
        // The player is released only if a video was prepared and has not completed. Orientation
        // handling is cleared either way.
        if(isPlaying && videoPlayer != null) {
            videoPlayer.getCurrentPlayer().release();
        }

        if(orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

    /**
     * 开启方向监听
     */
    public void enableOrientation() {
        if(orientationUtils != null) {
            orientationUtils.setEnable(true);
        }
    }

    /**
     * Does the same as backToPortrait but is final. The quit-fullscreen callback calls this one.
     */
    public final void backToPortraitInternal() {
        if(orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * 点击时处理方向
     */
    public final void resolveOrientationByClick() {
        if (isFullscreenEnabled() && orientationUtils != null) {
            orientationUtils.resolveByClick();
        }
    }

    /**
     * 进入全屏播放
     */
    public final void enterFullscreen(StandardGSYVideoPlayer video) {
        // This repeats the check inside resolveOrientationByClick. Before any video is prepared,
        // orientationUtils is null, so fullscreen opens with no orientation change.
        if (isFullscreenEnabled() && orientationUtils != null) {
            resolveOrientationByClick();
        }
        video.startWindowFullscreen(context, false, true);
    }

    /**
     * 是否启用方向监听与全屏处理
     */
    public boolean isFullscreenEnabled() {
        // Public and non-final, so a subclass can return false to skip orientation handling and
        // keep the library's auto-rotate and fullscreen animation on.
        return true;
    }

    /**
     * 点击监听
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示进度
     */
    public void setOnShowProgressDialogListener(ProgressDialogListener listener) {
        progressDialogListener = listener;
    }

    /**
     * 点击监听器
     */
    public interface OnClickListener {
        /**
         * 点击
         */
        public void onClick(int position);
    }

    /**
     * 加载显示监听器
     */
    public interface ProgressDialogListener {
        /**
         * 显示或隐藏进度
         */
        public void setProgressVisible(boolean visibility);
    }

}
