// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served): the player view's state, cover layout and full-screen switch, with no decoder behind it.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected GSYSampleCallBack mVideoAllCallBack;
    /**
     * The progress listener and the option fields below are only stored, and nothing in this stub
     * reads them. In the library they receive progress updates and steer auto-rotation, landscape
     * locking, release on audio loss, the full-screen animation, touch gestures and locking in
     * full screen.
     */
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected boolean mCache;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedLockFull;
    /** The player put over the window by startWindowFullscreen, while it is there. */
    protected GSYBaseVideoPlayer mFullPlayer;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout of getLayoutId() and lays the cover layout over it. */
    public void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public void setUp(String url, String title, String playTag, int playPosition, GSYSampleCallBack callBack) {
        mUrl = url;
        mTitle = title;
        mPlayTag = playTag;
        mPlayPosition = playPosition;
        mVideoAllCallBack = callBack;
    }

    /** Keeps the address and title to play later; nothing is loaded until startPlayLogic. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mCache = cacheWithPlay;
        setUp(url, title, mPlayTag, mPlayPosition, mVideoAllCallBack);
        return true;
    }

    /**
     * Starts playing: this player becomes the one the manager plays (its tag and position), and,
     * there being no decoder, it is at once prepared and playing.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setPlayTag(mPlayTag);
        GSYVideoManager.instance().setPlayPosition(mPlayPosition);
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    /** Stops playing and lets the manager go of it. */
    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        GSYVideoManager.releaseAllVideos();
    }

    /** The full-screen player while there is one, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        if (mFullPlayer != null && mFullPlayer.getParent() != null) {
            return mFullPlayer;
        }
        return this;
    }

    /** Goes full screen when the screen turns to landscape, and back when it turns upright. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        boolean full = getCurrentPlayer().isIfCurrentIsFullscreen();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!full) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (full) {
            getCurrentPlayer().clearFullscreen();
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageView != null) {
            mThumbImageViewLayout.removeView(mThumbImageView);
        }
        mThumbImageView = view;
        if (view != null) {
            mThumbImageViewLayout.addView(view);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Puts a new player of the same class, set up like this one, over the whole window and
     * returns it; it leaves full screen on a back press.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored in this stub, so both bars stay showing,
        // while the library hides the action bar and status bar as these flags ask.
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " lacks a (Context, Boolean) constructor", e);
        }
        full.setUp(mUrl, mTitle, mPlayTag, mPlayPosition, mVideoAllCallBack);
        full.mCurrentState = mCurrentState;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        GSYVideoManager.instance().setFullScreen(true);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Takes this full-screen player off the window. */
    public void clearFullscreen() {
        if (!mIfCurrentIsFullscreen || getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        GSYVideoManager.instance().setFullScreen(false);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
