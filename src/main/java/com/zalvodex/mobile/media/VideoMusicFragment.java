/*
 * Plays a music track and lets the user choose where a clip of fixed length starts inside it, then
 * cuts that clip out. onCreate starts async preparation of a MediaPlayer, and the seek bar is set
 * up only once both the player is prepared and the view exists. The seek bar's 0–100 progress is a
 * percentage of the track and moves an overlay whose width shows the clip length. Confirm trims
 * the track with VideoEditor from that start for rangeDuration. Playback pauses in onPause,
 * restarts in onResume, and the player is released in onDestroy.
 */
package com.zalvodex.mobile.media;

import VideoHandle.OnEditorListener;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvodex.mobile.utils.LogUtils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;

import com.zalvodex.mobile.utils.ScreenUtils2;
import video.media.VideoEditor;

import java.io.IOException;

public class VideoMusicFragment extends Fragment {

    private static final String ARG_PARAM_PATH = "path";
    private static final String ARG_PARAM_NAME = "name";
    private static final String ARG_PARAM_RANGE = "rangeDuration";

    private Context context;
    private String musicPath;
    private String musicName;
    /**
     * Length of the clip to cut, in milliseconds, as used by the conversions to seconds.
     */
    private long rangeDuration;//播放音乐时长
    /**
     * Track length in milliseconds from the prepared player; it stays 0 until preparation
     * finishes.
     */
    private int duration;
    /**
     * Set only in onPrepared. Together with isViewCreated it gates initSeekBar and onResume
     * playback.
     */
    private boolean isPrepared;
    private boolean isViewCreated;
    private MusicListener mListener;
    private String musicClipPath;//剪切后的音乐

    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.btn_back_out)
    public Button btnBackOut;
    @BindView(R2.id.seekBar_music_range)
    public SeekBar seekBarMusicRange;
    @BindView(R2.id.img_seekBar_pposition)
    public ImageView imgSeekBarPposition;
    @BindView(R2.id.txt_music_name)
    public TextView txtMusicName;

    public Unbinder unbinder;

    private MediaPlayer mMediaPlayer;

    public VideoMusicFragment() {
        // Required empty public constructor
    }

    public interface MusicListener {
        void onMusicClipSaved(String path);

        void onSeekFinished();

        void onMusicBackOut();

        void onMusicNameClicked();
    }

    private void initMusic() {
        // The flags are reset first, so initSeekBar does nothing until the new track reports it is
        // prepared.
        isPrepared = false;
        duration = 0;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // The player is returned to the idle state, so setDataSource can be called again for a
            // new track.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(musicPath);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    duration = mp.getDuration();
                    // Either this call or the one in onViewCreated comes last, and whichever does
                    // finds all three conditions true.
                    initSeekBar();
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initSeekBar() {
        if (duration > 0 && isPrepared && isViewCreated) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgSeekBarPposition.getLayoutParams();
            // The overlay width is the clip's share of the usable track width. E.g. a 15 s clip of
            // a 60 s track on a 900 px track gives 225 px plus 2dp.
            lp.width = (int) ((rangeDuration / 1000f) * (seekBarMusicRange.getWidth() - seekBarMusicRange.getPaddingLeft() - seekBarMusicRange.getPaddingRight()) / (duration / 1000f)) + ScreenUtils2.dp2px(context, 2);
            imgSeekBarPposition.setLayoutParams(lp);
            seekBarMusicRange.setMax(100);
            seekBarMusicRange.setProgress(0);
            seekBarMusicRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float w = seekBarMusicRange.getWidth() - seekBarMusicRange.getPaddingLeft() - seekBarMusicRange.getPaddingRight();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgSeekBarPposition.getLayoutParams();
                    // Moves the overlay left edge to the progress percentage of the usable width,
                    // offset by the left padding.
                    lp.leftMargin = (int) (w / 100 * progress + seekBarMusicRange.getPaddingLeft());
                    imgSeekBarPposition.setLayoutParams(lp);
                    // Caps progress so the clip ends inside the track. E.g. 60000 and 15000 give
                    // (45000 / 60000) * 100 = 75, so any larger progress is set back to 75.
                    if (progress >= (duration - rangeDuration) / (float) duration * 100f) {
                        seekBarMusicRange.setProgress((int) ((duration - rangeDuration) / (float) duration * 100f));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Playback resumes at the chosen start. E.g. progress 40 on a 60000 ms track
                    // seeks to 24000 ms.
                    mMediaPlayer.seekTo((int) (duration * (seekBar.getProgress() / 100f)));
                    mMediaPlayer.start();
                    if (mListener != null) {
                        mListener.onSeekFinished();
                    }
                }
            });
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoMusicFragment.
     */
    public static VideoMusicFragment newInstance(String path, String name, long rangeDuration) {
        VideoMusicFragment fragment = new VideoMusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_PATH, path);
        args.putString(ARG_PARAM_NAME, name);
        args.putLong(ARG_PARAM_RANGE, rangeDuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener exists only when the host activity implements MusicListener, and each
        // callback checks it for null.
        if (context instanceof MusicListener) {
            mListener = (MusicListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            musicPath = getArguments().getString(ARG_PARAM_PATH);
            rangeDuration = getArguments().getLong(ARG_PARAM_RANGE);
            musicName = getArguments().getString(ARG_PARAM_NAME);
        }
        // Preparation starts here, before any view exists, so onPrepared may run before or after
        // onViewCreated.
        initMusic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R2.id.btn_confirm, R2.id.btn_back_out,R2.id.txt_music_name})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            VideoEditor editor = VideoEditor.getInstance(context);
            // The name uses the current time in milliseconds, so each confirm writes a new file in
            // the editor's cache directory.
            musicClipPath = editor.getCacheDirPath() + "/" + System.currentTimeMillis() + ".mp3";
            // Start and length are passed in seconds. E.g. progress 40 on a 60000 ms track with a
            // 15000 ms clip gives a start of 24.0 and a length of 15.0.
            editor.trimVideo(musicPath, musicClipPath, (duration * (seekBarMusicRange.getProgress() / 100f)) / 1000f, rangeDuration / 1000f, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    LogUtils.show("mp3音乐截取完毕");
                    // The listener is notified only after a successful trim.
                    if (mListener != null) {
                        mListener.onMusicClipSaved(musicClipPath);
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(float v) {

                }
            });
        } else if (id == R.id.btn_back_out) {
            if (mListener != null) {
                mListener.onMusicBackOut();
            }
        }else if (id == R.id.txt_music_name){
            if (mListener != null) {
                mListener.onMusicNameClicked();
            }
            if (mMediaPlayer != null) {
                // Playback pauses while the host handles the name click.
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // The player is released here rather than in onDestroyView, because it was created in
            // onCreate.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initSeekBar, whose guard reads it.
        isViewCreated = true;
        txtMusicName.setText(musicName);
        initSeekBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // start is called only after preparation, since MediaPlayer cannot start before it is
        // prepared.
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.start();
        }
    }

    /**
     * 刷新音乐
     */
    public void refreshMusic(String musicPath, String musicName) {
        this.musicPath = musicPath;
        this.musicName = musicName;
        // Requires the view to be bound, because txtMusicName is used directly.
        txtMusicName.setText(musicName);
        initMusic();
        // initMusic has just cleared isPrepared, so this call does nothing; onPrepared sets up the
        // seek bar again for the new track.
        initSeekBar();
    }

    /**
     * 开始播放音乐
     */
    public void startMusic() {
        if (mMediaPlayer != null) {
            // Restarts from the chosen clip start. Before preparation, duration is 0, so the seek
            // goes to 0.
            mMediaPlayer.seekTo((int) (duration * (seekBarMusicRange.getProgress() / 100f)));
            mMediaPlayer.start();
        }
    }
}
