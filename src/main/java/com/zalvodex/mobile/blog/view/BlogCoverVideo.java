/*
 * Video player for the blog editor that builds on a sample cover player, supplying its own layout
 * and a cover image looked up after the base init. Callers toggle the cover's visibility and can
 * add a right margin to the total-time label.
 */
package com.zalvodex.mobile.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.view.SampleCoverVideo;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * Blog 编辑界面的视频播放控件
 *
 */
public class BlogCoverVideo extends SampleCoverVideo {
    private ImageView mImgCover;

    public BlogCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BlogCoverVideo(Context context) {
        super(context);
    }

    public BlogCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.blog_activity_video_cover;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // If the layout has no view with this id, the field stays null and showImgCover does
        // nothing.
        mImgCover = findViewById(R.id.img_gsy_cover);
    }

    /**
     * 设置总时长的Marging
     */
    public void setTotalTimeMarginRight() {
        TextView totalTimeTextView = mTotalTimeTextView;
        if (totalTimeTextView!=null){
            // The cast requires the label's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) totalTimeTextView
                    .getLayoutParams();
            // Only the right margin is set, 16 dp converted to pixels.
            params.setMargins(0,0, ScreenUtils2.dp2px(16f),0);
        }
    }

    /**
     * 显示封面
     *
     */
    public void showImgCover(boolean state) {
        if (mImgCover != null) {
            mImgCover.setVisibility(state ? VISIBLE : GONE);
        }
    }
}
