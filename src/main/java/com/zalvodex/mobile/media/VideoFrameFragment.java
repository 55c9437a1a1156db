/*
 * Shows a video's frames as a horizontal thumbnail strip and a seek bar so the user can pick one
 * frame and save it as a JPEG. The arguments set in newInstance are read in onCreate, and the
 * views are bound in onCreateView. onViewCreated then builds the adapter and starts a
 * FrameExtractThread that sends thumbnails back through FrameHandler. The seek bar's position is
 * measured from startTime and is turned into a frame that the hosting activity receives through
 * FrameListener. The confirm button saves that frame to disk, and the back button discards the
 * extracted thumbnail folder.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;

import com.zalvodex.mobile.utils.FileUtil;
import video.media.FrameExtractThread;
import com.zalvodex.mobile.utils.ScreenUtils2;
import video.media.VideoMetadata;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoFrameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoFrameFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so each value must use the same
     * key on both sides.
     */
    private static final String ARG_PARAM_VIDEO_PATH = "video_path";
    private static final String ARG_PARAM_VIDEO_START_TIME = "video_start_time";
    private static final String ARG_PARAM_VIDEO_DURATION = "video_duration";
    private static final String ARG_PARAM_VIDEO_FRAME_BASE_TIME = "video_frame_base_time";

    private Context context;
    private String videoPath;
    private long startTime;
    private long videoDuration;
    /**
     * Seconds between extracted thumbnails. The default of 3 is replaced in onCreate by the
     * argument value whenever arguments exist.
     */
    private int base = 3;
    private String outPutFramePath;
    private FrameListener mListener;
    private VideoFrameAdapter videoFrameAdapter;
    private FrameExtractThread mExtractFrameWorkThread;
    /**
     * Built by a field initializer, so it uses the looper of the thread that constructs the
     * fragment, and the extract thread posts its thumbnails to it.
     */
    private FrameHandler handler = new FrameHandler(this);
    /**
     * The frame currently selected. It is set when the view is created and after each seek, and
     * the confirm button saves it.
     */
    private Bitmap bitmap;
    private VideoMetadata videoUtil;

    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.btn_back_out)
    public Button btnBackOut;
    @BindView(R2.id.recycler_video_frame)
    public RecyclerView recyclerVideoFrame;
    @BindView(R2.id.seekBar_video_frame)
    public SeekBar seekBarVideoFrame;
    @BindView(R2.id.layout_video_frame)
    public FrameLayout layoutVideoFrame;

    public Unbinder unbinder;

    public VideoFrameFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the fragment only weakly, so pending messages do not keep it alive; once the fragment
     * is collected, its messages are dropped.
     */
    public static class FrameHandler extends Handler {

        public final WeakReference<VideoFrameFragment> fragmentRef;

        public FrameHandler(VideoFrameFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFrameFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // A message with what 0 carries one VideoFrameInfo in obj. If the adapter is
                    // not built yet, the thumbnail is dropped rather than queued.
                    case 0:
                        if (fragment.videoFrameAdapter != null) {
                            VideoFrameInfo frameInfo = (VideoFrameInfo) msg.obj;
                            fragment.videoFrameAdapter.addFrame(frameInfo);
                        }
                        break;
                }
            }
        }
    }

    private void initSeekBar() {
        // Progress counts from zero at startTime, so the bar spans only the chosen section of the
        // video.
        seekBarVideoFrame.setMax((int) videoDuration);
        seekBarVideoFrame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // The offset is added back to get a position in the video, e.g. startTime 2000
                    // and progress 1500 give 3500.
                    bitmap = videoUtil.getFrameAt(seekBar.getProgress() + startTime);
                    mListener.onFrameSelected(bitmap, (int) (seekBar.getProgress() + startTime));
                }
            }
        });
    }

    private void initVideoFrame() {

        int w = ScreenUtils2.dp2px(context, 100);
        int h = ScreenUtils2.dp2px(context, 100);

        // Number of thumbnails is the duration divided by base seconds, truncated, e.g. 15000 / (3
        // * 1000) = 5.
        int framesMaxCount = (int) ((videoDuration * 1.0f) / (base * 1000L * 1.0f));  //获取指定时间内的帧
        outPutFramePath = FileUtil.getCachePath() + "temp/";//存放提取视频帧的文件夹
        mExtractFrameWorkThread = new FrameExtractThread(w, h, handler, videoPath, outPutFramePath, startTime, videoDuration, framesMaxCount);
        mExtractFrameWorkThread.start();

        // Each thumbnail takes a tenth of the screen width minus a 24dp margin, plus that margin
        // once. E.g. a 1080 px screen where 24dp is 72 px gives (1008 / 10) * 5 + 72 = 572.
        int frameWidth = ((ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(context, 24)) / 10) * framesMaxCount + ScreenUtils2.dp2px(context, 24);
        ViewGroup.LayoutParams lp = layoutVideoFrame.getLayoutParams();
        // A strip as wide as the screen or wider is capped to MATCH_PARENT. With the numbers
        // above, 11 thumbnails give 1172, which is capped.
        lp.width = frameWidth >= ScreenUtils2.getScreenWidth(context) ? ViewGroup.LayoutParams.MATCH_PARENT : frameWidth;
        layoutVideoFrame.setLayoutParams(lp);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoFrameFragment.
     */
    public static VideoFrameFragment newInstance(String videoPath, long startTime, long videoDuration, int baseTime) {
        VideoFrameFragment fragment = new VideoFrameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_VIDEO_PATH, videoPath);
        args.putLong(ARG_PARAM_VIDEO_START_TIME, startTime);
        args.putLong(ARG_PARAM_VIDEO_DURATION, videoDuration);
        args.putInt(ARG_PARAM_VIDEO_FRAME_BASE_TIME, baseTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The listener exists only when the host activity implements FrameListener. Every callback
        // is skipped while it is null.
        if (context instanceof FrameListener) {
            mListener = (FrameListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoPath = getArguments().getString(ARG_PARAM_VIDEO_PATH);
            startTime = getArguments().getLong(ARG_PARAM_VIDEO_START_TIME);
            videoDuration = getArguments().getLong(ARG_PARAM_VIDEO_DURATION);
            base = getArguments().getInt(ARG_PARAM_VIDEO_FRAME_BASE_TIME);
            // Frames are read from this one VideoMetadata instance, which exists only when
            // arguments were supplied.
            videoUtil = new VideoMetadata(videoPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_frame, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick({R2.id.btn_confirm, R2.id.btn_back_out})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // Nothing is saved until a frame has been selected. The file name uses the current
            // time in milliseconds, so each save makes a new file.
            if (bitmap != null && mListener != null) {
                String fileName = System.currentTimeMillis() + "_frame.jpeg";
                String filePath = FileUtil.saveBitmap(bitmap, FileUtil.getSaveDir(), fileName);
                mListener.onFrameSaved(filePath);
            }
        } else if (id == R.id.btn_back_out) {
            if (mListener != null) {
                mListener.onBackOut();
            }
            // Deletes the temp folder that the extract thread filled, after the host has been told
            // to go back.
            FileUtil.deleteFile(new File(outPutFramePath));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before initVideoFrame starts the extract thread, because
        // FrameHandler drops any frame that arrives while the adapter is null.
        recyclerVideoFrame.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        videoFrameAdapter = new VideoFrameAdapter(context, (ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(context, 52)) / 10);
        recyclerVideoFrame.setAdapter(videoFrameAdapter);
        initVideoFrame();
        initSeekBar();
        if (mListener != null) {
            // Shows the frame at startTime and reports startTime, so confirm works without any seeking.
            bitmap = videoUtil.getFrameAt(startTime);
            mListener.onFrameSelected(bitmap, (int) startTime);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface FrameListener {
        /**
         * time is the selected position, cast from long to int and measured from the start of the
         * video, not from startTime.
         */
        void onFrameSelected(Bitmap bitmap, int time);

        void onFrameSaved(String path);

        void onBackOut();
    }
}
