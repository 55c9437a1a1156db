/*
 * Inflates the mirror photo layout and keeps the bundle passed to newInstance as its arguments; it
 * adds no behaviour of its own after the view is created.
 */
package com.zalvodex.mobile.blog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;

public class BlogMirrorPhotoFragment extends BaseFragment {
    /**
     * The public no-argument constructor lets the framework recreate the fragment, which gets back
     * the arguments set through the private constructor.
     */
    public BlogMirrorPhotoFragment() {
    }

    /**
     * Private; newInstance uses it to build the fragment. The given bundle becomes the fragment
     * arguments.
     */
    private BlogMirrorPhotoFragment(Bundle args) {
        setArguments(args);
    }

    public static BlogMirrorPhotoFragment newInstance(Bundle args) {
        return new BlogMirrorPhotoFragment(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_mirror_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
