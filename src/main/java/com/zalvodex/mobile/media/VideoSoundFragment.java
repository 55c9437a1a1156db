/*
 * Shows two volume seek bars, one for the video's original sound and one for background music,
 * plus confirm and back-out buttons, and reports every change to a host that implements
 * VideoSoundListener. The starting volumes travel as floats in the argument bundle built by
 * newInstance and are read in onCreate. After ButterKnife binds the views in onCreateView,
 * onViewCreated turns those volumes into 0 to 100 progress values. The listener comes from the
 * attaching context and is dropped on detach, so callbacks are skipped when the host does not
 * implement the interface.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvodex.mobile.R;

public class VideoSoundFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM_VOLUME_MUSIC = "volume_music";
    /**
     * These keys are shared by newInstance and onCreate; changing only one side makes onCreate
     * read the default 0f.
     */
    private static final String ARG_PARAM_VOLUME_VIDEO = "volume_video";
    @BindView(R.id.seekBar_original_sound)
    public SeekBar seekBarOriginalSound;
    @BindView(R.id.seekBar_background_sound)
    public SeekBar seekBarBackgroundSound;
    /**
     * Set in onCreateView and released in onDestroyView, so it must be non-null by the time the
     * view is destroyed.
     */
    public Unbinder unbinder;
    @BindView(R.id.btn_back_out)
    public Button btnBackOut;
    /**
     * Volumes on a 0 to 1 scale, matching the progress / 100f values sent to the listener.
     */
    private float volumeMusic;
    private float volumeVideo;
    /**
     * Null when the host context does not implement VideoSoundListener or after onDetach, which is
     * why every use is null-checked.
     */
    private VideoSoundListener mListener;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    public VideoSoundFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param volumeMusic Background music volume.
     * @param volumeVideo Original sound  volume.
     * @return A new instance of fragment VideoSoundFragment.
     */
    public static VideoSoundFragment newInstance(float volumeMusic, float volumeVideo) {
        VideoSoundFragment fragment = new VideoSoundFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_PARAM_VOLUME_MUSIC, volumeMusic);
        args.putFloat(ARG_PARAM_VOLUME_VIDEO, volumeVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted without error; the fragment
        // still works but reports nothing.
        if (context instanceof VideoSoundListener) {
            mListener = ((VideoSoundListener) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both volumes stay 0f, so both bars start at 0 and the music bar stays
        // enabled.
        if (getArguments() != null) {
            volumeMusic = getArguments().getFloat(ARG_PARAM_VOLUME_MUSIC);
            volumeVideo = getArguments().getFloat(ARG_PARAM_VOLUME_VIDEO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_video_sound, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; a second unbind on the same binding
        // would throw.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_back_out})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id decides whether the host gets onConfirm
        // or onCancel.
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            if (mListener != null) {
                mListener.onConfirm();
            }
        } else if (id == R.id.btn_back_out) {
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekBarOriginalSound.setMax(100);
        // A volume of 0.35 becomes progress 35. The cast truncates, so 0.359 also becomes 35.
        seekBarOriginalSound.setProgress((int) (volumeVideo * 100));
        // The listener is attached after the initial setProgress, so the starting value is not
        // sent back to the host. Later programmatic changes would still be reported, because
        // fromUser is not checked.
        seekBarOriginalSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onOriginalVolumeChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Lets the host act once per drag, after the many onProgressChanged calls made
                // while the thumb moves.
                if (mListener != null) {
                    mListener.onVolumeChangeFinished();
                }
            }
        });
        seekBarBackgroundSound.setMax(100);
        // A negative music volume means there is no background music to adjust
        if (volumeMusic < 0) {
            seekBarBackgroundSound.setClickable(false);
            seekBarBackgroundSound.setEnabled(false);
            seekBarBackgroundSound.setSelected(false);
            seekBarBackgroundSound.setFocusable(false);
            // The disabled bar is shown full and gets no listener, so it never reports changes.
            seekBarBackgroundSound.setProgress(100);
        } else {
            seekBarBackgroundSound.setProgress((int) (volumeMusic * 100));
            seekBarBackgroundSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mListener != null) {
                        mListener.onBackgroundVolumeChanged(progress / 100f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mListener != null) {
                        mListener.onVolumeChangeFinished();
                    }
                }
            });
        }
    }


    /**
     * Implemented by the host activity to receive volume changes and
     * button clicks from this fragment.
     */
    public interface VideoSoundListener {
        void onOriginalVolumeChanged(float volume);

        void onBackgroundVolumeChanged(float volume);

        void onConfirm();

        void onCancel();

        void onVolumeChangeFinished();
    }
}
