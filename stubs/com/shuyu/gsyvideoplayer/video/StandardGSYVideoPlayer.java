// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): the standard controls (title, back, total time, full-screen button) over the base player, with no decoder behind it.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTotalTimeTextView;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Returns 0, so init inflates no layout and builds a plain title, two light squares and a
        // fixed "00:00" time label in code, while the library's standard player inflates its own
        // layout with icons, a seek bar and running times.
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // the back and full-screen buttons: plain light squares, 40dp
        int button = (int) (40 * context.getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        mBackButton.setBackgroundColor(0xCCFFFFFF);
        addView(mBackButton, new LayoutParams(button, button, Gravity.TOP | Gravity.START));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreen();
            }
        });
        LinearLayout bottom = new LinearLayout(context);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setText("00:00");
        bottom.addView(mTotalTimeTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setBackgroundColor(0xCCFFFFFF);
        addView(mFullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.END));
        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIfCurrentIsFullscreen()) {
                    clearFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
    }

    @Override
    public void setUp(String url, String title, String playTag, int playPosition, GSYSampleCallBack callBack) {
        super.setUp(url, title, playTag, playPosition, callBack);
        mTitleTextView.setText(title);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
