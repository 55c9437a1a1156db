package net.cyvolin.community.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.community.R;

/**
 * Video player for feed items, with like and share controls and a looping loading image.
 */
public class ContentVideoPlayerView extends JzvdStd {
    // feed list中的loading图
    public ImageView loadingImage;
    public Handler handler;
    public Runnable loadingRunnable;
    /**
     * Cycles from 0 to 10200 in steps of 200; see updateLoadingLevel.
     */
    public int loadingLevel = 0;
    public InteractionListener interactionListener;
    public CheckBox likeCheckBox;
    public ImageButton shareButton;

    //是否处于全屏状态;
    public boolean isFullscreen = false;

    public interface InteractionListener {
        void onLikeChanged(boolean like);

        void onShareClicked();
    }


    public ContentVideoPlayerView(Context context) {
        super(context);
    }

    public ContentVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        // Zero or negative sizes leave Jzvd.FULLSCREEN_ORIENTATION unchanged. Otherwise it is 1 when the video is
        // taller than wide and 0 when it is not.
        if (width > 0 && height > 0) {
            if (height > width) {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    @Override
    public void setAllControlsVisiblity(int topVisibility, int bottomVisibility, int startVisibility, int loadingVisibility, int posterVisibility, int progressVisibility, int retryVisibility) {
        topContainer.setVisibility(topVisibility);
        // Outside fullscreen, the bottom bar stays INVISIBLE whatever is requested, and the start button is GONE inside
        // fullscreen.
        bottomContainer.setVisibility(isFullscreen ? bottomVisibility : View.INVISIBLE);
        startButton.setVisibility(isFullscreen ? View.GONE : startVisibility);

        loadingImage.setVisibility(loadingVisibility);
        posterImageView.setVisibility(posterVisibility);
        bottomProgressBar.setVisibility(progressVisibility);
        mRetryLayout.setVisibility(retryVisibility);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // Outside fullscreen, a tap on the player also counts as a click on the start button.
        if (!isFullscreen){
            startButton.performClick();
        }
    }

    @Override
    public void updateStartImage() {
        //如果非全屏状态
        if (!isFullscreen) {
            // Only the states 5, 8 and 7 get special handling. Any other value leaves the start button's
            // visibility alone but still resets its image and hides the replay text.
            if (state == 5) {
                startButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.ic_video_play);
                replayTextView.setVisibility(View.GONE);
            } else if (state == 8) {
                startButton.setVisibility(View.INVISIBLE);
                replayTextView.setVisibility(View.GONE);
            } else if (state == 7) {
                startButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.ic_video_play);
                replayTextView.setVisibility(View.VISIBLE);
            } else {
                startButton.setImageResource(R.drawable.ic_video_play);
                replayTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_layout_video_player;
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        titleTextView.setVisibility(VISIBLE);
        // The flag changes only after super.gotoFullscreen(), so anything that call triggers still sees the old
        // state.
        isFullscreen = true;
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        // dissmissControlView runs while isFullscreen is still true.
        dissmissControlView();
        titleTextView.setVisibility(INVISIBLE);
        isFullscreen = false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        loadingImage = findViewById(R.id.img_loading);
        loadingImage.setImageLevel(10000);
        handler = new Handler();
        loadingRunnable = () -> updateLoadingLevel();
        // Starts the loading animation at once. It reposts every 10 ms until
        // removeLoadingCallbacks runs.
        handler.postDelayed(loadingRunnable, 10);
        //控制条的点赞按钮
        likeCheckBox = findViewById(R.id.checkbox_like);
        shareButton = findViewById(R.id.imgbtn_video_share);

        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);

        bottomProgressBar.getLayoutParams().height = ScreenUtils2.dp2px(1.0f);
        bottomProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.communtiy_player_bottom_progress));
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out setChecked calls from setLike, so only real taps reach the
                // listener.
                if (buttonView.isPressed() && interactionListener != null) {
                    interactionListener.onLikeChanged(isChecked);
                }

            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onShareClicked();
                }
            }
        });


    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setLikeNumber(int number) {
        likeCheckBox.setText(number + "");
    }


    public void setLike(boolean like) {
        likeCheckBox.setChecked(like);
    }

    public void setTitle(String title) {
        this.jzDataSource.title = title;
        titleTextView.setText(title);
    }


    @Override
    public void dissmissControlView() {
        if (state != 0
                && state != 8
                && state != 7) {
            // Deferred with post, so hideControls runs after the current UI pass instead of inside
            // it.
            this.post(() -> hideControls());
        }
    }

    private void hideControls() {
        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
        // The bottom progress bar becomes visible unless the screen is tiny (2).
        if (screen != 2) {
            bottomProgressBar.setVisibility(VISIBLE);
        }

    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        titleTextView.setVisibility(INVISIBLE);
    }

    /**
     * feed list中loading图片更新
     */
    private void updateLoadingLevel() {
        // A null handler means removeLoadingCallbacks has run, so a pending runnable stops instead
        // of reposting.
        if (handler == null) {
            return;
        }
        loadingImage.setImageLevel(loadingLevel);
        // Levels go 0, 200, ..., 10000, 10200, then back to 0. That is 52 steps of at least 10 ms,
        // about 520 ms per cycle.
        if (loadingLevel <= 10000) {
            loadingLevel += 200;
        } else {
            loadingLevel = 0;
        }
        handler.postDelayed(loadingRunnable, 10);
    }


    public void removeLoadingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Only init creates a new handler, so after this the animation stays stopped.
            handler = null;
        }
    }

    /**
     * Returns true after calling gotoNormalScreen() on Jzvd.CURRENT_JZVD when Jzvd.CONTAINER_LIST is not empty and its screen is
     * not normal (0). The
     * caller should then skip its own back handling.
     */
    public static boolean handleBackPressed() {
        if (Jzvd.CONTAINER_LIST.size() != 0) {
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            if (jzvd != null && jzvd.screen != 0) {
                jzvd.gotoNormalScreen();
                return true;
            }
        }
        return false;
    }
}
