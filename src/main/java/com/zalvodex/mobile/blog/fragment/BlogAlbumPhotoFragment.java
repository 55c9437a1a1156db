package com.zalvodex.mobile.blog.fragment;

import android.os.Bundle;

import com.zalvodex.mobile.imageselection.fragment.ImageSelectorListFragment;

/**
 * The album tab of the blog's media picker: the image selector's grid of the phone's photos, set up
 * by the same arguments (max_select_count, select_count_mode, show_camera, default_list).
 */
public class BlogAlbumPhotoFragment extends ImageSelectorListFragment {

    public static BlogAlbumPhotoFragment newInstance(Bundle args) {
        BlogAlbumPhotoFragment fragment = new BlogAlbumPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
