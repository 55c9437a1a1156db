/*
 * Plays a trimmed segment of one video (from startTime for videoDuration milliseconds) in a loop
 * in a VideoView, with an optional background track in a separate MediaPlayer. The sound, music
 * and frame panels swap into one bottom container, and the material panel returns after each. A
 * main-thread Handler polls every 500 ms and rewinds the video and the music when the segment end
 * is passed. Volume edits land in the *BaseVolume fields as previews and reach the committed*
 * fields only through onConfirm, and export reads only the committed values. A successful export
 * posts a VideoEditEvent with the output and cover paths, then closes the screen.
 */
package com.zalvodex.mobile.media;

import VideoHandle.OnEditorListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.VideoEditEvent;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.FileUtil;
import video.media.VideoEditor;
import video.media.VideoMetadata;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class VideoEditInfoActivity extends BaseNewActivity implements VideoMaterialFragment.MaterialListener,
        VideoMusicFragment.MusicListener, VideoSoundFragment.VideoSoundListener, VideoFrameFragment.FrameListener {
    @BindView(R.id.uVideoView)
    public VideoView uVideoView;
    @BindView(R.id.img_video_frame)
    public ImageView imgVideoFrame;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;

    /**
     * Set by exportVideo to a new .mp4 in the export directory, named by the current epoch
     * milliseconds, and read back by the success callback.
     */
    public String outputPath;

    public String videoPath;
    public long startTime;             //视频开始播放时间  毫秒
    public long videoDuration;         //视频时长  毫秒

    public MediaPlayer musicPlayer; //自定义播放音乐
    public String musicPath;
    public VideoMaterialFragment materialFragment;
    public VideoMusicFragment musicFragment;
    /**
     * Preview volumes written live by the sound panel callbacks; onConfirm copies them into the
     * committed pair and onCancel overwrites them from it.
     */
    public float musicBaseVolume = 1.0f;
    public float videoBaseVolume = 1.0f;
    public boolean playbackEnabled = true;

    /**
     * Volumes applied on each prepare and passed to the export; only onConfirm changes them.
     */
    public float committedMusicVolume = 1.0f;
    public float committedVideoVolume = 1.0f;
    /**
     * Drops repeat export taps while a merge runs; only a failure resets it, because success
     * finishes the activity.
     */
    public boolean isProcess = false;
    public String videoFramePath; //视频封面检查路径
    /**
     * Playback position captured on pause so the next prepare can resume there; 0 or -1 means
     * start again at startTime.
     */
    public int savedPosition;
    public int frameBaseIndex;
    public Handler handler = new Handler();
    /**
     * Reposts itself every 500 ms on the main thread; onPause removes it, and onResume removes it
     * before posting so one chain runs from there.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            checkPlaybackLoop();
            handler.postDelayed(progressRunnable, 500);
        }
    };


    /**
     * The extra keys must match the reads in onCreate; both times are in milliseconds.
     */
    public static void launch(Context context, String videoPath, long startTime, long videoDuration, int frameBase) {
        Intent intent = new Intent(context, VideoEditInfoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("startTime", startTime);
        intent.putExtra("videoDuration", videoDuration);
        intent.putExtra("frameBaseIndex", frameBase);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_info);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);
        videoPath = getIntent().getStringExtra("videoPath");
        startTime = getIntent().getLongExtra("startTime", 0);
        videoDuration = getIntent().getLongExtra("videoDuration", 0);
        frameBaseIndex = getIntent().getIntExtra("frameBaseIndex", 3);

        // Returning true consumes playback errors, so VideoView shows no error dialog of its own.
        uVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true; // 返回true表示已处理错误
            }
        });
        // With no path the view gets no source and no listeners, and only onResume starts the
        // polling loop.
        if(!TextUtils.isEmpty(videoPath)) {
            uVideoView.setVideoPath(videoPath);
            uVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 设置进度
                    if (savedPosition > 0) {
                        // Resuming after a pause: jump back to the saved spot, then clear the
                        // marker so later prepares start at startTime.
                        uVideoView.seekTo(savedPosition);
                        savedPosition = -1;
                    }else{
                        // Fresh start: begin at the segment start and restart the music from 0 so
                        // the two stay in step.
                        uVideoView.seekTo((int) startTime);
                        if (musicPlayer != null && !TextUtils.isEmpty(musicPath) && playbackEnabled) {
                            musicPlayer.seekTo(0);
                        }
                    }
                    mp.start();
                    // A fresh prepare plays at full volume, so the committed video volume is
                    // applied again.
                    mp.setVolume(committedVideoVolume, committedVideoVolume);
                    // 开始进度监控
                    handler.post(progressRunnable);
                }
            });

            uVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The file ended before the polling check fired; loop back to startTime and
                    // rewind the music with it.
                    uVideoView.seekTo((int) startTime);
                    mp.start();
                    if (musicPlayer != null && !TextUtils.isEmpty(musicPath) && playbackEnabled){
                        musicPlayer.seekTo(0);
                    }
                }
            });
        }

         // Created once up front; onMusicClipSaved gives it a source, and this prepared listener
         // starts it at the committed volume.
         musicPlayer = new MediaPlayer();
        musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setVolume(committedMusicVolume, committedMusicVolume);
            }
        });

        // Every completed seek restarts the music, so the seekTo(0) rewinds elsewhere also resume
        // it if it was paused.
        musicPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.start();
            }
        });

        musicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });



        // The material panel is the default bottom panel; other panels hide it and
        // showMaterialPanel restores it.
        materialFragment = VideoMaterialFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_bottom_content, materialFragment).commit();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops before uVideoView is nulled, so checkPlaybackLoop cannot run against a
        // null view.
        handler.removeCallbacks(progressRunnable);
        if (uVideoView != null){
            uVideoView.stopPlayback();
            uVideoView = null;
        }
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()){
                musicPlayer.stop();
            }
            // The player is reset and released, then nulled so that the later null checks skip it.
            musicPlayer.reset();
            musicPlayer.release();
            musicPlayer = null;
        }
        VideoEditor.getInstance(this).clearCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Activity 切换到后台时暂停所有媒体
        if (uVideoView != null && uVideoView.isPlaying()) {
            // The position is saved only if the video was playing; otherwise savedPosition keeps
            // its previous value.
            savedPosition = uVideoView.getCurrentPosition();
            uVideoView.pause();
        }

        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }

        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity 切换到前台时恢复播放
        if (uVideoView != null && !TextUtils.isEmpty(videoPath)) {
            // If VideoView has to prepare again, onPrepared uses savedPosition to resume.
            uVideoView.start();
        }

        // Music resumes only when a track exists and playback is not held off while a new track is
        // being picked.
        if (musicPlayer != null && !TextUtils.isEmpty(musicPath) && playbackEnabled) {
            musicPlayer.start();
        }

        // 重新开始进度监控
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @OnClick({R.id.btn_close})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void openSoundPanel() {
        // Passes -1 as the music volume when no track is chosen, otherwise the committed music
        // volume.
        float soundBaseVolume = !TextUtils.isEmpty(musicPath) ? committedMusicVolume : -1f;
        getSupportFragmentManager().beginTransaction().
                hide(materialFragment).
                add(R.id.layout_bottom_content, VideoSoundFragment.newInstance(soundBaseVolume, committedVideoVolume))
                .commit();
    }

    @Override
    public void exportVideo() {
        if (isProcess){
            return;
        }
        isProcess = true;
        ProgressDialogUtils.showProgressWithMessage(this, "影像处理中...");
        VideoEditor instance = VideoEditor.getInstance(this);
        final String exportRootPath = instance.getExportDirPath();
        outputPath = exportRootPath + File.separator + System.currentTimeMillis() + ".mp4";
        // Times go from milliseconds to seconds: startTime 2500 and duration 10000 become 2.5f and
        // 10.0f. musicPath is null when no track was chosen.
        instance.mergeVideos(videoPath,
                startTime / 1000f,
                videoDuration / 1000f,
                outputPath,
                musicPath,
                committedVideoVolume,
                committedMusicVolume
                , new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        VideoEditEvent videoEditEvent = new VideoEditEvent();
                        videoEditEvent.videoPath = outputPath;
                        // With no cover chosen, a frame is taken from the exported file and saved
                        // as a jpeg in the frame directory.
                        if (TextUtils.isEmpty(videoFramePath)) {
                            VideoMetadata videoMetadata = new VideoMetadata(outputPath);
                            videoFramePath = FileUtil.saveFrame(videoMetadata.getFrame(), FileUtil.getFrameDir(), System.currentTimeMillis() + "_frame.jpeg");
                        }
                        videoEditEvent.videoFramePath = videoFramePath;
                        EventBus.getDefault().post(videoEditEvent);

                        LogUtils.info("视频处理完毕,已经保存到指定目录.....");
                        // Broadcasts the new file to the media scanner so it gets indexed.
                        scanMediaFile(outputPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("影像处理完毕,已保存");
                                ProgressDialogUtils.dismissProgress();
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("影像处理失败!");
                                ProgressDialogUtils.dismissProgress();
                            }
                        });
                        // Only a failure clears the guard, so the user can try the export again.
                        isProcess = false;
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
    }

    @Override
    public void onCancel() {
        // Cancel restores the previews from the committed values and applies those to both players
        // before the material panel returns.
        musicBaseVolume = committedMusicVolume;
        videoBaseVolume = committedVideoVolume;
        if(musicPlayer != null){
            musicPlayer.setVolume(committedMusicVolume, committedMusicVolume);
        }
        onOriginalVolumeChanged(committedVideoVolume);
        showMaterialPanel();

    }

    @Override
    public void onConfirm() {
        // Confirm makes the previewed volumes the ones used for playback and export.
        committedMusicVolume = musicBaseVolume;
        committedVideoVolume = videoBaseVolume;
        showMaterialPanel();
    }

    @Override
    public void onBackOut() {
        // Returning from the frame panel: openFrameSelector stopped and hid the video, so it is
        // shown again from the segment start and the still image is hidden.
        showMaterialPanel();
        uVideoView.setVisibility(View.VISIBLE);
        uVideoView.seekTo((int) startTime);
        uVideoView.start();
        imgVideoFrame.setVisibility(View.GONE);
    }

    @Override
    public void onBackgroundVolumeChanged(float volume) {
        if(musicPlayer != null){
            musicPlayer.setVolume(volume, volume);
        }
        musicBaseVolume = volume;
    }

    @Override
    public void onOriginalVolumeChanged(float volume) {
        if (uVideoView != null){
            try {
                // VideoView exposes no volume setter, so its private mMediaPlayer field is read by
                // reflection. A missing field prints the error, and a null player skips the call;
                // either way only videoBaseVolume changes.
                Class<?> aClass = Class.forName("android.widget.VideoView");
                Field mediaPlayer = aClass.getDeclaredField("mMediaPlayer");
                mediaPlayer.setAccessible(true);
                MediaPlayer player = (MediaPlayer) mediaPlayer.get(uVideoView);
                if (player != null){
                    player.setVolume(volume, volume);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        videoBaseVolume = volume;
    }

    @Override
    public void onVolumeChangeFinished() {
    }

    @Override
    public void openFrameSelector() {
        // Music is paused and the video stopped, so the frame panel's picks show as stills in
        // imgVideoFrame.
        musicPlayer.pause();
        uVideoView.stopPlayback();
        uVideoView.setVisibility(View.GONE);
        imgVideoFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().
                hide(materialFragment).
                add(R.id.layout_bottom_content, VideoFrameFragment.newInstance(videoPath, startTime, videoDuration, frameBaseIndex))
                .commit();
    }

    @Override
    public void onSeekFinished() {
        if (uVideoView != null) {
                // After the frame panel finishes a seek, the segment restarts from its start.
                uVideoView.seekTo((int) startTime);
                uVideoView.start();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 256 carries the picked track's path and name in the extras
        // read below.
        if(requestCode == 256 && data != null){
            final String path = data.getStringExtra("select_music_result_path");
            String musicName = data.getStringExtra("select_music_result_name");
            if (!TextUtils.isEmpty(path)){
                // A new track means the next prepare should start at startTime, not at a paused
                // position.
                savedPosition = -1;
                if (musicPlayer != null && musicPlayer.isPlaying()){
                    musicPlayer.pause();
                }
                // Holds the old track in onResume, onPrepared and the loop check until the new
                // clip is saved or the panel is left.
                playbackEnabled = false;
                // An attached music panel is refreshed in place; otherwise a new one replaces the
                // material panel.
                if (musicFragment != null && musicFragment.isAdded()){
                    musicFragment.refreshMusic(path, musicName);
                }else {
                    musicFragment = VideoMusicFragment.newInstance(path, musicName, videoDuration);
                    getSupportFragmentManager().beginTransaction().
                            hide(materialFragment).
                            add(R.id.layout_bottom_content, musicFragment).commit();
                }
            }
        }
    }

    @Override
    public void onMusicNameClicked() {
        openMusicList();
    }

    @Override
    public void onFrameSaved(String path) {
        videoFramePath = path;
        onBackOut();
    }

    @Override
    public void onFrameSelected(Bitmap bitmap, int requestType) {
        if(bitmap != null){
            imgVideoFrame.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onMusicClipSaved(String musicPath) {
        // In each of the three cases the player ends up idle, which setDataSource requires.
        this.musicPath = musicPath;
        if (musicPlayer == null){
            musicPlayer = new MediaPlayer();
        }else if (musicPlayer.isPlaying()){
            musicPlayer.stop();
            musicPlayer.reset();
        } else {
            musicPlayer.reset();
        }
        try {
            playbackEnabled = true;
            musicPlayer.setDataSource(musicPath);
            // Prepares off the main thread; a player created in onCreate starts from its prepared
            // listener at the committed volume.
            musicPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (uVideoView != null) {
            uVideoView.seekTo((int) startTime);
            uVideoView.start();
        }
        showMaterialPanel();
        // With the panel reference cleared, the loop check rewinds musicPlayer itself.
        musicFragment = null;
    }

    @Override
    public void onMusicBackOut() {
        // Leaving the music panel unsaved turns playback back on and restarts the video only when
        // a track already exists.
        showMaterialPanel();
        musicFragment = null;
        playbackEnabled = true;
        if (musicPlayer != null && !TextUtils.isEmpty(musicPath) && uVideoView != null) {
            uVideoView.seekTo((int) startTime);
            uVideoView.start();
        }
    }

    /**
     * Example with startTime 2000 and duration 5000: at position 7000 or later the video jumps
     * back to 2000. An open music panel restarts its own music; otherwise seekTo(0) lets the seek
     * listener restart musicPlayer.
     */
    public final void checkPlaybackLoop() {
        long currentPos = uVideoView.getCurrentPosition();
        if(currentPos >= (startTime + videoDuration)) {
            uVideoView.seekTo((int) startTime);
            if (musicFragment != null){
                musicFragment.startMusic();
            }else
            if (musicPlayer != null && !TextUtils.isEmpty(musicPath) && playbackEnabled) {
                musicPlayer.seekTo(0);
            }

        }
    }


    @Override
    public void openMusicList() {
        // Music is paused before the picker opens; the pick comes back through onActivityResult.
        if (musicPlayer != null && musicPlayer.isPlaying()){
            musicPlayer.pause();
        }
        MusicListActivity.start(this);
    }

    public final void showMaterialPanel() {
        // replace drops whatever other panel is in the container, leaving the material panel as
        // the only one shown.
        getSupportFragmentManager().beginTransaction().show(materialFragment).replace(R.id.layout_bottom_content, materialFragment)
                .commit();
    }

    public void scanMediaFile(String path) {
        // Asks the system media scanner to index the file at this path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri fileUri = Uri.fromFile(file);
        mediaScanIntent.setData(fileUri);
        sendBroadcast(mediaScanIntent);
    }

}
