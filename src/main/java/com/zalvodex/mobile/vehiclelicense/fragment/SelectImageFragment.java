/*
 * Inflates the source layout and routes all three buttons to onClick, which reports the choice to
 * the public listener field set by the host.
 */
package com.zalvodex.mobile.vehiclelicense.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.R;

/**
 * Asks where the licence photo comes from: the camera (0) or the album (1). Back leaves without
 * a choice.
 */
public class SelectImageFragment extends Fragment implements View.OnClickListener {

    public interface SourceListener {
        void onSourceSelected(int type);
    }

    public SourceListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license_image_source, container, false);
        view.findViewById(R.id.btn_lis_back).setOnClickListener(this);
        view.findViewById(R.id.btn_lis_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_lis_album).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_lis_back) {
            // Back works even when no listener is set.
            requireActivity().onBackPressed();
        } else if (listener != null) {
            // Any clicked id other than back and camera counts as album (1). A null listener drops
            // the choice without any effect.
            listener.onSourceSelected(id == R.id.btn_lis_camera ? 0 : 1);
        }
    }
}
