/*
 * Full-screen player for one video URL, opened plainly or with a shared-element transition from a
 * thumbnail. onCreate configures the player view, its callbacks and an OrientationUtils helper. It
 * then calls startPlay, which checks the network and either plays, asks first on mobile data, or
 * only shows a toast. A network receiver, registered in onResume and unregistered in onPause,
 * shows the mobile-data prompt again when the connection switches to 4G. Back first leaves
 * landscape fullscreen, then releases all players and closes the screen, with special orientation
 * handling for translucent or floating windows on Android 8.
 */
package com.zalvodex.mobile.blog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.zalvodex.mobile.utils.ScreenUtils2;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.listener.OnTransitionListener;
import com.zalvodex.mobile.blog.view.BlogCoverVideo;
import com.zalvodex.mobile.mirror.receiver.NetworkConnectChangedReceiver;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends AppCompatActivity {
    public static final String TAG = "VideoPlayActivity";
    /**
     * Shared-element name given to the calling view when the screen starts with a scene
     * transition.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";//转场动画图片
    /**
     * Boolean extra that is true only from the scene-transition starter; it decides how back
     * closes the screen.
     */
    public static final String TRANSITION = "TRANSITION";//是否播放转场动画

    private IntentFilter mFilter;//网络变化
    private BlogCoverVideo coverVideo;
    //外部辅助的旋转，帮助全屏
    private OrientationUtils orientationUtils;
    private boolean isTransition;
    private Transition transition;//转场动画
    public int currPosition = -1;
    /**
     * True from onPrepared until onAutoComplete.
     */
    public boolean isPlay;
    private String mThumb;
    private String mUrl;
    private Point mScreenSize;
    private int mImgHeight;

    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;//监听网络变化

    /**
     * Width and height travel as strings and are parsed in onCreate to choose between portrait and
     * landscape controls.
     */
    public static void startVideoPlayActivity(Context context, String thumb, String url, String width, String height) {
        Intent intent = new Intent(context,VideoPlayActivity.class);
        intent.putExtra("thumb",thumb);
        intent.putExtra("url",url);
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        context.startActivity(intent);
    }

    /**
     * On Lollipop and later, the shared view and the new window are matched by the name
     * IMG_TRANSITION; older versions fall back to a fade in and fade out.
     */
    public static void startVideoPlayActivityBySceneTransition(Activity activity, View shareView,
                                                               String thumb, String url, String width, String height) {
        Intent intent = new Intent(activity,VideoPlayActivity.class);
        intent.putExtra(TRANSITION,true);
        intent.putExtra("thumb",thumb);
        intent.putExtra("url",url);
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,new Pair<View, String>(shareView,IMG_TRANSITION)).toBundle());
        }else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
        }
    }

    /**
     * Asks the platform whether the window theme is translucent or floating. It reads the internal
     * Window styleable array and invokes the hidden static ActivityInfo.isTranslucentOrFloating
     * through reflection. Any lookup or call failure is caught and yields false, so callers then
     * behave as they would for an opaque window.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{

            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m =ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null,ta);
            m.setAccessible(false);
            ta.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    /**
     * Overwrites the orientation in the private mActivityInfo field with
     * SCREEN_ORIENTATION_UNSPECIFIED, so no fixed orientation stays recorded for the activity.
     * Returns false if the field cannot be read or written.
     */
    public boolean fixOrientation(Activity activity){
        try{
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On API 26 exactly, a translucent or floating activity ignores orientation requests, because
     * that release throws when such an activity asks for a fixed orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //透明或悬浮窗口时清除Activity的屏幕方向
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTranslucentOrFloating()){
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_video_play);
        mScreenSize = ScreenUtils2.getScreenSize(this);
        //监听网络变化
        mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The listener only reacts to a switch to 4G; it is created here but receives broadcasts
        // only while the activity is resumed.
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.NetworkChangeListener() {
            @Override
            public void onNetWork4G() {
                showPlayingDialog();
            }
        });

        coverVideo = findViewById(R.id.video_player);
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
        mThumb = getIntent().getStringExtra("thumb");
        mUrl = getIntent().getStringExtra("url");
        String width = getIntent().getStringExtra("width");
        String height = getIntent().getStringExtra("height");

        //不显示缓存按钮
        coverVideo.showDownloadBtn(false);

        // Binds the URL without starting playback; playback begins only through startPlayLogic or
        // the dialog's resume.
        coverVideo.setUpLazy(mUrl, true, null, null, "");

        //全屏按钮切换横竖屏
        coverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                }
            }
        });

        try {
            //竖屏视频
            if (Double.valueOf(height) > Double.valueOf(width)) {
                coverVideo.getFullscreenButton().setVisibility(View.GONE);
                coverVideo.setTotalTimeMarginRight();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        coverVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        //视频播放监听事件
        coverVideo.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        });

        // These callbacks use orientationUtils without a null check. They can only fire after
        // playback starts in startPlay, which runs after the helper is created.
        coverVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // 1 when the player is already fullscreen and 0 otherwise; it is passed as the
                // landscape flag, so rotation tracking starts from the actual state.
                int screenType = coverVideo.getCurrentPlayer().isIfCurrentIsFullscreen() ? 1 : 0;
                GSYVideoManager.instance().setNeedMute(false);
                isPlay = true;
                orientationUtils.setIsLand(screenType);
                // Device rotation drives fullscreen only while a video is playing; onAutoComplete
                // turns it off again.
                orientationUtils.setEnable(true);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LogUtils.log(TAG,"onAutoComplete start...");
                isPlay = false;
                orientationUtils.setEnable(false);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                super.onTouchScreenSeekPosition(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
                // Returns the orientation helper to portrait when fullscreen is left.
                orientationUtils.backToProtVideo();
            }
        });
        GSYVideoType.setShowType(0);
        VideoOptionModel videoOption = new VideoOptionModel(4,"framedrop",30);
        List<VideoOptionModel> mVideoOption = new ArrayList<>();
        mVideoOption.add(videoOption);
        GSYVideoManager.instance().setOptionModelList(mVideoOption);
        // Created after the callbacks are set but before startPlay, the only call here that can
        // trigger them.
        orientationUtils = new OrientationUtils(this, coverVideo);

        startPlay();
    }

    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(coverVideo, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            coverVideo.startPlayLogic();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    coverVideo.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            coverVideo.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        coverVideo.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        // With a scene transition, the default back handling plays the reverse shared-element
        // animation. Otherwise, finish is delayed by 500 ms and followed by a fade.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);

                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        coverVideo.onVideoPause();
        // The receiver is registered only between onResume and onPause. Keeping this pair balanced
        // matters because Android throws when unregistering a receiver that is not registered.
        unregisterReceiver(mNetworkConnectChangedReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        coverVideo.onVideoResume();
        registerReceiver(mNetworkConnectChangedReceiver,mFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    private void startPlay(){
        // 获取当前网络状态
        switch (NetworkUtils.getNetworkType(this)) {
            case NO_NET:
                ToastUtils.showToast("当前找不到网络");
                break;
            case NET_4G:
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setMessage("您当前正在使用移动网络，视频会消耗更多流量，是否继续播放视频？")
                        .setRightButtonText("继续播放")
                        .setLeftButtonText("退出播放")
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                coverVideo.startPlayLogic();
                            }

                            @Override
                            public void doNegativeClick() {
                            }
                        }).build().show(getSupportFragmentManager(),"writeDialog");
                break;
            case WIFI:
                //wifi模式直接播放
                coverVideo.startPlayLogic();
                break;
            default:
                break;
        }
    }

    /**
     * Shown by the network receiver when the connection switches to 4G. Continuing resumes the
     * shared player through GSYVideoManager.onResume, and declining leaves it as it is.
     */
    public void showPlayingDialog(){

        LosDialogFragment dialogFragment = new LosDialogFragment.LosDialogFragmentBuilder()
                .setMessage("您当前正在使用移动网络，视频会消耗更多流量，是否继续播放视频？")
                .setRightButtonText("继续播放")
                .setLeftButtonText("退出播放")
                .setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        LogUtils.log(TAG, "cointue playing...");
                        GSYVideoManager.instance();
                        GSYVideoManager.onResume();
                    }

                    @Override
                    public void doNegativeClick() {
                    }
                }).build();
        // Uses the same fragment tag as the prompt in startPlay.
        dialogFragment.show(getSupportFragmentManager(),"writeDialog");
    }
}
