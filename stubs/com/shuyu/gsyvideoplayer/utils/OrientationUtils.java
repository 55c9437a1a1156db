// Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the activity between portrait and landscape for a player, with no sensor behind it.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int isLand;
    private boolean enable = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    /** The full-screen button: landscape when upright, upright when landscape. */
    public void resolveByClick() {
        if (isLand == 0) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    /** Back to portrait; returns 0 when it was landscape and turned, else 500. */
    public int backToProtVideo() {
        if (isLand > 0) {
            isLand = 0;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 0;
        }
        return 500;
    }

    private void setOrientation(int orientation) {
        screenType = orientation;
        activity.setRequestedOrientation(orientation);
    }

    public int getScreenType() {
        return screenType;
    }

    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    public int getIsLand() {
        return isLand;
    }

    /** Turns following the device's rotation on or off. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void releaseListener() {
        enable = false;
    }
}
