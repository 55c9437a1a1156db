/*
 * Video player view built on the GSY standard player that inflates its own cover layout, holds a
 * cover image and a download button, and shows the cover while nothing is playing. The cover is
 * filled either from a URL through Glide or from a drawable resource at a fixed size. Click
 * listeners given to the player itself are stored and fired only by the download button, whose
 * visibility callers toggle separately.
 */
package com.zalvodex.mobile.mirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zalvodex.mobile.R;

import app.support.GlideHelper;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Cover image looked up in init; setCoverImage does nothing while it is null.
     */
    public ImageView mThumbImage;
    /**
     * 保存图片原始路径
     */
    public String mCoverOriginUrl;
    /**
     * 默认封面图片
     */
    public int mDefaultRes;

    public ImageButton mIbMirrorDownload;
    private View.OnClickListener mOnClickListener;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    /**
     * The layout must contain thumbImage and ib_mirror_download, since init looks up both by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mThumbImage = findViewById(R.id.thumbImage);
        mIbMirrorDownload=findViewById(R.id.ib_mirror_download);
        // The button calls whatever listener setOnClickListener last stored, read at click time,
        // so a listener set after init still takes effect; with none stored, the click is ignored.
        mIbMirrorDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnClickListener){
                    mOnClickListener.onClick(v);
                }
            }
        });
        //增加封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1|| mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            // The cover layout is made visible only while the player is idle (state -1 or normal)
            // or in error, so it covers the video surface before playback starts.
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * Remembers the URL and placeholder in public fields, then has Glide show the placeholder
     * until the image arrives; any exception thrown while starting the load is printed and
     * swallowed.
     */
    public void loadCoverImage(String url, int res){
        mCoverOriginUrl=url;
        mDefaultRes=res;
        try {
            // 显示大缩略图
            GlideHelper.with(getContext())
                    .load(url)
                    .placeholder(res)
                    .into(mThumbImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置封面图
     */
    public void setCoverImage(int resId,int coverHeight,int coverWidth) {
        // Both sizes must be positive pixels, and the argument order is height then width:
        // setCoverImage(id, 200, 300) gives a centred image 300 wide and 200 tall.
        if (mThumbImage != null&&coverWidth>0&&coverHeight>0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverWidth,coverHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mThumbImage.setLayoutParams(params);
            mThumbImage.setImageResource(resId);
            mThumbImage.setVisibility(VISIBLE);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast throws ClassCastException if the base class returns a player of another type.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        return sampleCoverVideo;
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Replaces the view's own click handling: the listener is not attached to this view, only
        // stored for the download button.
        this.mOnClickListener =l;
    }

    public void showDownloadBtn(boolean show) {
        if(null != mIbMirrorDownload){
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            mIbMirrorDownload.setVisibility(show?VISIBLE:GONE);
        }
    }

}
