/*
 * Lets the user pick a time window of a video for trimming and loops playback inside that window.
 * onCreate runs initData, then initView, setupTimeline and prepareVideoView in that order.
 * initData reads the path and the cut limits from the Intent. setupTimeline builds the range seek
 * bar over a horizontally scrolling strip of frames, which a background thread extracts and posts
 * to FrameHandler. The bar's callbacks and the strip's scroll callbacks both rewrite the shared
 * startTime, endTime and cropOffset, and a 300 ms ticker seeks back to startTime whenever playback
 * passes endTime. The next button passes the window to VideoEditInfoActivity.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.VideoEditEvent;

import com.zalvodex.mobile.utils.FileUtil;
import video.media.FrameExtractThread;
import com.zalvodex.mobile.utils.ScreenUtils2;
import video.media.VideoEditor;
import video.media.VideoMetadata;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoEditActivity extends BaseNewActivity {
    /**
     * Both limits are static, so the values initData writes are seen by every instance of this
     * activity and by any code that reads them.
     */
    public static long maxCutTime = 30 * 1000;
    public static long minCutTime = 3 * 1000;
    public Button nextButton;
    public TextView timeLabel;
    public VideoView videoView;
    public VideoMetadata mediaInfo;
    public String videoPath;
    public FrameLayout bottomLayout;
    public long duration;
    public float msPerPixel;
    public LinearLayout seekBarLayout;
    public RecyclerView frameRecycler;
    public VideoFrameAdapter frameAdapter;
    public RangeSeekBar rangeSeekBar;
    public String tempDir;
    public FrameExtractThread frameTask;
    public final FrameHandler frameHandler = new FrameHandler(this);
    /**
     * Milliseconds the frame strip's scroll adds to the bar's values, which are relative to the
     * visible part of the strip.
     */
    public long cropOffset = 0;
    /**
     * startTime and endTime are absolute positions in the video in milliseconds, that is the bar's
     * value plus cropOffset.
     */
    public long startTime;
    public long endTime;
    public Handler progressHandler = new Handler();
    /**
     * While true, a completed seek does not restart playback, so dragging or scrolling leaves the
     * video paused on the seeked frame.
     */
    public boolean seeking;
    public boolean scrolling;
    public int lastScrollOffset;
    public int touchSlop;
    public float pixelsPerMs;
    /**
     * Set when the next button stops playback, so onResume prepares the video again and onError
     * swallows errors until onPrepared clears it.
     */
    public boolean resumePending;
    public String outputPath;
    public Handler fileCheckHandler = new Handler();
    // Re-checks every second until the output file exists
    public Runnable fileCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(outputPath)) {
                return;
            }
            File file = new File(outputPath);
            if (!file.exists() || !file.isFile()) {
                fileCheckHandler.postDelayed(fileCheckRunnable, 1000);
            }
        }
    };

    @Override
    public void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        File file = new File(videoPath);
        if (!file.exists()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        int videoCutTime = getIntent().getIntExtra("videoCutTime", 30);
        // Only the value 10 switches the limits to 9 s max and 1 s min. Any other value, such as
        // the default 30, sets them back to 30 s max and 3 s min.
        if (videoCutTime == 10) {
            maxCutTime = 9 * 1000;
            minCutTime = 1 * 1000;
        } else {
            maxCutTime = 30 * 1000;
            minCutTime = 3 * 1000;
        }
        mediaInfo = new VideoMetadata(videoPath);
        // The whole clip's length in milliseconds, parsed from the metadata string.
        duration = Long.valueOf(mediaInfo.getDurationString());
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    public final void initView() {
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomLayout = findViewById(R.id.layout_video_bottom);
        seekBarLayout = findViewById(R.id.id_seekBarLayout);
        videoView = findViewById(R.id.uVideoView);
        timeLabel = findViewById(R.id.txt_video_time);
        nextButton = findViewById(R.id.btn_next);
        frameRecycler = findViewById(R.id.id_rv_id);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each frame cell is a tenth of the screen width less 52 dp, the same width setupTimeline
        // uses for its pixel maths.
        frameAdapter = new VideoFrameAdapter(this, (ScreenUtils2.getScreenWidth(this) - ScreenUtils2.dp2px(this, 52)) / 10);
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.addOnScrollListener(scrollListener);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView skips its own error
                // handling while the view is being re-prepared after stopPlayback.
                if (resumePending) {
                    return true;
                }
                return false;
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the absolute start, the window length in milliseconds and the minimum cut
                // in whole seconds.
                VideoEditInfoActivity.launch(VideoEditActivity.this, videoPath, (int) startTime, endTime - startTime, (int) (minCutTime/1000));
                if(videoView != null){
                    videoView.stopPlayback();
                    // Stopping releases the player, so onResume must call prepareVideoView again
                    // instead of just seeking.
                    resumePending = true;
                }
            }
        });
        if (duration >= maxCutTime) {
            timeLabel.setText("已选择" + maxCutTime / 1000 + "s");
        } else {
            // Rounds a short clip up to whole seconds. For example, 4200 ms gives 4, and the 200
            // ms remainder makes it 5 s.
            int nowTime = (int) duration / 1000;
            if (duration % 1000 > 0) {
                nowTime = nowTime + 1;
            }
            timeLabel.setText("已选择:" + (nowTime) + "s");
        }
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any non-idle state marks seeking, so seeks made during the scroll do not restart
            // playback through onSeekComplete.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                seeking = false;
            } else {
                seeking = true;
                if (scrolling) {
                    if (null != videoView && videoView.isPlaying()) {
                        pausePlayback();
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            seeking = false;
            int curScrollOffset = computeScrollOffset();
            // Moves under the touch slop are ignored without updating lastScrollOffset, so small
            // moves add up until they cross the slop.
            if (Math.abs(lastScrollOffset - curScrollOffset) < touchSlop) {
                scrolling = false;
                return;
            } else {// 用户滑动
                scrolling = true;
                // Back at the left edge, the window is simply the bar's own values, with no seek.
                if (curScrollOffset == 0) {
                    cropOffset = 0;
                    startTime = rangeSeekBar.getSelectedMinValue();
                    endTime = rangeSeekBar.getSelectedMaxValue();
                } else {
                    if (videoView != null && videoView.isPlaying()) {
                        pausePlayback();
                    }
                    seeking = true;
                    // For example, at 30 ms per pixel an offset of 200 px gives 6000 ms, so a bar
                    // span of 0 to 30000 becomes 6000 to 36000.
                    cropOffset = (long) (msPerPixel * curScrollOffset);
                    startTime = rangeSeekBar.getSelectedMinValue() + cropOffset;
                    endTime = rangeSeekBar.getSelectedMaxValue() + cropOffset;
                    videoView.seekTo((int) startTime);
                }

            }
            lastScrollOffset = curScrollOffset;
        }
    };
    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressThumb) {
            startTime = minValue + cropOffset;
            endTime = maxValue + cropOffset;
            // Press pauses playback. Drag previews the frame under the moved thumb. Release seeks
            // to the start with seeking cleared, so seek completion resumes looping.
            if (action == MotionEvent.ACTION_DOWN) {
                seeking = false;
                pausePlayback();
            } else if (action == MotionEvent.ACTION_MOVE) {
                showSelectedDuration();
                seeking = true;
                videoView.seekTo((int) (pressThumb == RangeSeekBar.Thumb.MIN ? startTime : endTime));
            } else if (action == MotionEvent.ACTION_UP) {
                seeking = false;
                videoView.seekTo((int) startTime);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        initData();
        // A missing video has closed the editor in initData; nothing is laid out or read.
        if (isFinishing()) {
            return;
        }
        initView();
        setupTimeline();
        prepareVideoView();
    }

    /**
     * Converts the strip's scroll into pixels. This assumes every item has the same width and at
     * least one item is laid out. For example, first visible item 3, width 100 and left -40 give
     * 340.
     */
    public final int computeScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) frameRecycler.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibileChildView = linearLayoutManager.findViewByPosition(position);
        int itemWidth = firstVisibileChildView.getWidth();
        int itemCurWidth = firstVisibileChildView.getLeft();
        return position * itemWidth - itemCurWidth;
    }

    /**
     * 初始化 视频时间轴
     */
    public final void setupTimeline() {
        //计算需要多少帧
        int space = (int) minCutTime;
        // One frame per minCutTime, rounded up. For example, 46000 ms at 3000 ms per frame gives
        // 15, and the remainder makes it 16.
        int frameCount = (int) (duration * 1.0f / (space * 1.0f));
        if (duration % space > 0) {
            frameCount++;
        }
        int frameWidth = (ScreenUtils2.getScreenWidth(this) - ScreenUtils2.dp2px(this, 52)) / 10;
        boolean moreThanThree;
        // A clip longer than maxCutTime starts with a window of maxCutTime, and the rest is
        // reached by scrolling the strip. A shorter clip's window is the whole clip.
        if (duration > maxCutTime) {
            moreThanThree = true;
        } else {
            moreThanThree = false;
        }
        if (moreThanThree) {
            //range seekbar
            rangeSeekBar = new RangeSeekBar(this, 0L, maxCutTime);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(maxCutTime);
        } else {
            //range seekbar
            rangeSeekBar = new RangeSeekBar(this, 0L, duration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(duration);
        }
        //3秒
        rangeSeekBar.setMin_cut_time(3000L);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeListener);
        seekBarLayout.addView(rangeSeekBar);
        // The whole video over the whole strip. For example, 45000 ms in 15 frames of 100 px gives
        // 30 ms per pixel.
        msPerPixel = duration * 1.0f / (frameWidth * frameCount);
        //创建文件夹
        tempDir = FileUtil.createTempDir();
        int frameHeight = ScreenUtils2.dp2px(this, 100);
        int thumbWidth = ScreenUtils2.dp2px(this, 100);
        // Extraction runs on its own thread over the whole clip, and each frame arrives through
        // frameHandler, which adds it to the adapter.
        frameTask = new FrameExtractThread(thumbWidth, frameHeight, frameHandler, videoPath, tempDir, 0L, duration, frameCount);
        frameTask.start();
        //总宽度
        int contentWidth = frameWidth * frameCount;
        //最小毫秒
        startTime = 0L;
        if (moreThanThree) {
            endTime = maxCutTime;
        } else {
            endTime = duration;
        }
        pixelsPerMs = contentWidth * 1.0f / (endTime - startTime);
        // Adds 54 dp to the strip width. Any result at least as wide as the screen becomes -1,
        // which is MATCH_PARENT.
        int layoutWidth = contentWidth + ScreenUtils2.dp2px(this, 54);
        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        layoutWidth = layoutWidth >= ScreenUtils2.getScreenWidth(this) ? -1 : layoutWidth;
        layoutParams.width = layoutWidth;
        bottomLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (null != mediaInfo) {
            mediaInfo.release();
        }
        if (frameRecycler != null) {
            frameRecycler.removeOnScrollListener(scrollListener);
        }
        // Cancelling extraction and clearing both handlers' queues stops queued frames and the
        // ticker from running after destroy and before the temp frames are deleted.
        if (frameTask != null) {
            frameTask.cancel();
        }
        frameHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(tempDir)) {
            FileUtil.deleteFile(new File(tempDir));
        }
        VideoEditor.getInstance(this).clearCache();
    }


    /**
     * Closes the editor when a VideoEditEvent is delivered to it.
     */
    public void onEvent(VideoEditEvent event){
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 500 ms delay comes before the video is prepared again after the next button stopped
        // it. Otherwise the video seeks to the window start, and seek completion restarts
        // playback.
        if (resumePending) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareVideoView();
                }
            }, 500);
        } else {
            if (null != videoView) {
                videoView.seekTo((int) startTime);
            }
        }
    }

    public final void prepareVideoView() {
        videoView.setVideoPath(videoPath);
        // After preparation, every completed seek restarts playback unless seeking is set. This is
        // how the ticker's seek back to startTime keeps the window looping.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!seeking) {
                            startPlayback();
                        }
                    }
                });
                mp.start();
                mp.setLooping(true);
                resumePending = false;
            }
        });
        // Called before preparation finishes, VideoView.start only records the wish to play, and
        // the video starts once prepared. It also starts the ticker.
        startPlayback();
    }

    public final void showSelectedDuration() {
        // Rounds the window up to whole seconds. For example, 9400 ms shows 10 s.
        int nowTime = (int) (endTime - startTime) / 1000;
        if ((endTime - startTime) % 1000 > 0) {
            nowTime = nowTime + 1;
        }
        timeLabel.setText("已选择:" + nowTime + "s");
    }

    public final void pausePlayback() {
        seeking = false;
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            // The ticker is removed only when the video was playing. If the video was already
            // paused, any ticker chain keeps running.
            progressHandler.removeCallbacks(playbackTicker);
        }
    }

    public final void startPlayback() {
        videoView.start();
        // Removing before posting keeps a single ticker chain, however often startPlayback is
        // called.
        progressHandler.removeCallbacks(playbackTicker);
        progressHandler.post(playbackTicker);
    }

    public Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            seekToStartIfPastEnd();
            // Reschedules itself every 300 ms, so playback can run up to about 300 ms past endTime
            // before the jump back.
            progressHandler.postDelayed(playbackTicker, 300);
        }
    };

    public final void seekToStartIfPastEnd() {
        long currentPosition = (long) videoView.getCurrentPosition();
        if (currentPosition >= endTime) {
            videoView.seekTo((int) startTime);
        }
    }

    // Delivers extracted frames to the adapter without leaking the activity
    public static class FrameHandler extends Handler {
        public final WeakReference<VideoEditActivity> activityRef;

        public FrameHandler(VideoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message code 0 carries a VideoFrameInfo. Messages that arrive before the adapter
            // exists are dropped.
            if (msg.what == 0 && activity.frameAdapter != null) {
                VideoFrameInfo info = (VideoFrameInfo) msg.obj;
                activity.frameAdapter.addFrame(info);
            }
        }
    }

    public static void launchWithCutLimit(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("videoPath", videoPath);
        // The value 10 makes initData use a 9 s maximum and a 1 s minimum.
        intent.putExtra("videoCutTime", 10);
        context.startActivity(intent);
    }

    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        // With no videoCutTime extra, initData defaults to 30 and uses the 30 s and 3 s limits.
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

}
