// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served): told the play progress.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
