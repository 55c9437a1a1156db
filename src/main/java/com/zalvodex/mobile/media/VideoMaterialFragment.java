/*
 * Shows four buttons and forwards each click to the host activity through MaterialListener. The
 * listener comes from the context in onAttach, only when the host implements the interface, and is
 * dropped in onDetach. Clicks while it is null do nothing. ButterKnife binds the buttons in
 * onCreateView and unbinds them in onDestroyView, so the button fields are valid only between
 * those calls.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvodex.mobile.R;

/**
 * The editor's main panel: export the video, or open the music, sound or cover-frame panel.
 */
public class VideoMaterialFragment extends Fragment {

    public interface MaterialListener {
        void exportVideo();

        void openMusicList();

        void openSoundPanel();

        void openFrameSelector();
    }

    @BindView(R.id.btn_done)
    public Button btnDone;
    @BindView(R.id.btn_music)
    public Button btnMusic;
    @BindView(R.id.btn_sound)
    public Button btnSound;
    @BindView(R.id.btn_pic)
    public Button btnPic;
    /**
     * Set in onCreateView; unbinding it in onDestroyView clears the view fields so they do not
     * hold the destroyed view.
     */
    public Unbinder unbinder;
    private MaterialListener mListener;

    public static VideoMaterialFragment newInstance() {
        return new VideoMaterialFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MaterialListener) {
            mListener = (MaterialListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_video_material, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * One handler for all four ids; each id maps to exactly one listener call.
     */
    @OnClick({R.id.btn_done, R.id.btn_music, R.id.btn_sound, R.id.btn_pic})
    public void onViewClicked(View view) {
        if (mListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_done) {
            mListener.exportVideo();
        } else if (id == R.id.btn_music) {
            mListener.openMusicList();
        } else if (id == R.id.btn_sound) {
            mListener.openSoundPanel();
        } else if (id == R.id.btn_pic) {
            mListener.openFrameSelector();
        }
    }
}
