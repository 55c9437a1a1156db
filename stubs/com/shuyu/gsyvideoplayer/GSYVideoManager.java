// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one shared player's state (playing position and tag, options, paused, muted), with no decoder behind it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only flags: pausing, resuming and releasing change fields, but no video is played, paused
 * or released, unlike the library's manager.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private int playPosition = -1;
    private String playTag = "";
    private boolean paused;
    private boolean fullScreen;
    private boolean needMute;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Leaves full screen if the player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        // Only clears the flag here; no full-screen view is removed, unlike the library.
        boolean was = instance().fullScreen;
        instance().fullScreen = false;
        return was;
    }

    public static void onPause() {
        instance().paused = true;
    }

    public static void onResume() {
        instance().paused = false;
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        m.playPosition = -1;
        m.playTag = "";
        m.paused = false;
        m.fullScreen = false;
    }
}
