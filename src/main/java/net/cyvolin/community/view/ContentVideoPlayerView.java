package net.cyvolin.community.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import player.JZDataSource;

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
    public void D(int width, int height) {
        super.D(width, height);
        // Zero or negative sizes leave Jzvd.b0 unchanged. Otherwise it is 1 when the video is
        // taller than wide and 0 when it is not.
        if (width > 0 && height > 0) {
            if (height > width) {
                Jzvd.b0 = 1;
            } else {
                Jzvd.b0 = 0;
            }
        }
    }

    @Override
    public void A0(int visR, int visS, int visL, int visImage, int visP0, int visM0, int visY0) {
        r.setVisibility(visR);
        // Outside fullscreen, s stays INVISIBLE whatever is requested, and l is GONE inside
        // fullscreen.
        s.setVisibility(isFullscreen ? visS : View.INVISIBLE);
        l.setVisibility(isFullscreen ? View.GONE : visL);

        loadingImage.setVisibility(visImage);
        p0.setVisibility(visP0);
        m0.setVisibility(visM0);
        y0.setVisibility(visY0);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // Outside fullscreen, a tap on the player also counts as a click on l.
        if (!isFullscreen){
            l.performClick();
        }
    }

    @Override
    public void F0() {
        //如果非全屏状态
        if (!isFullscreen) {
            // Only the values 5, 8 and 7 of a get special handling. Any other value leaves l's
            // visibility alone but still resets its image and hides u0.
            if (a == 5) {
                l.setVisibility(View.VISIBLE);
                l.setImageResource(R.drawable.ic_video_play);
                u0.setVisibility(View.GONE);
            } else if (a == 8) {
                l.setVisibility(View.INVISIBLE);
                u0.setVisibility(View.GONE);
            } else if (a == 7) {
                l.setVisibility(View.VISIBLE);
                l.setImageResource(R.drawable.ic_video_play);
                u0.setVisibility(View.VISIBLE);
            } else {
                l.setImageResource(R.drawable.ic_video_play);
                u0.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void g0() {
        super.g0();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_layout_video_player;
    }

    @Override
    public void l() {
        super.l();
        o0.setVisibility(VISIBLE);
        // The flag changes only after super.l(), so anything that call triggers still sees the old
        // state.
        isFullscreen = true;
    }

    @Override
    public void n() {
        super.n();
        // t0 runs while isFullscreen is still true.
        t0();
        o0.setVisibility(INVISIBLE);
        isFullscreen = false;
    }

    @Override
    public void o(Context context) {
        super.o(context);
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

        s.setVisibility(GONE);
        r.setVisibility(GONE);

        m0.getLayoutParams().height = ScreenUtils2.dp2px(1.0f);
        m0.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.communtiy_player_bottom_progress));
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
        this.c.title = title;
        o0.setText(title);
    }


    @Override
    public void t0() {
        if (a != 0
                && a != 8
                && a != 7) {
            // Deferred with post, so hideControls runs after the current UI pass instead of inside
            // it.
            this.post(() -> hideControls());
        }
    }

    private void hideControls() {
        s.setVisibility(INVISIBLE);
        r.setVisibility(INVISIBLE);
        l.setVisibility(INVISIBLE);
        if (w0 != null) {
            w0.dismiss();
        }
        // m0 becomes visible unless b equals 2.
        if (b != 2) {
            m0.setVisibility(VISIBLE);
        }

    }

    @Override
    public void L(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.L(jzDataSource, screen, mediaInterfaceClass);
        o0.setVisibility(INVISIBLE);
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
            // Only o creates a new handler, so after this the animation stays stopped.
            handler = null;
        }
    }

    /**
     * Returns true after calling n() on Jzvd.V when Jzvd.W is not empty and V.b is nonzero. The
     * caller should then skip its own back handling.
     */
    public static boolean handleBackPressed() {
        if (Jzvd.W.size() != 0) {
            Jzvd jzvd = Jzvd.V;
            if (jzvd != null && jzvd.b != 0) {
                jzvd.n();
                return true;
            }
        }
        return false;
    }
}
