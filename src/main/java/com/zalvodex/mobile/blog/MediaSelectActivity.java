/*
 * Hosts two photo pickers in one container, an album picker and a mirror-photo picker, and
 * switches between them with a tab bar. The album fragment is placed first with replace. After
 * that, tab changes hide the current fragment and show or add the other, so both instances are
 * kept. The image-selection listener callbacks and getData have empty bodies here.
 */
package com.zalvodex.mobile.blog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.fragment.BlogAlbumPhotoFragment;
import com.zalvodex.mobile.blog.fragment.BlogMirrorPhotoFragment;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectorListFragment;

import java.io.File;

public class MediaSelectActivity extends BaseNewActivity implements ImageSelectorListFragment.ImageSelectionListener {
    private BlogAlbumPhotoFragment mBlogAlbumPhotoFragment;
    private BlogMirrorPhotoFragment mBlogMirrorPhotoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blog_activity_media_select);

        Bundle bundle = new Bundle();
        // The album picker gets these arguments: up to 9 selections, selection mode 1, no camera
        // entry and no preselected paths.
        bundle.putInt("max_select_count", 9);
        bundle.putInt("select_count_mode", 1);
        bundle.putBoolean("show_camera", false);
        bundle.putBoolean("action_camera", false);
        bundle.putStringArrayList("default_list", null);
        mBlogAlbumPhotoFragment = BlogAlbumPhotoFragment.newInstance(bundle);
        mBlogMirrorPhotoFragment = BlogMirrorPhotoFragment.newInstance(null);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, mBlogAlbumPhotoFragment).commit();

        TabLayout tabLayout = findViewById(R.id.tablayout_media);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 brings the album back and any other tab shows the mirror fragment.
                // Selecting the tab that is already active goes to onTabReselected, which changes
                // nothing.
                if (tab.getPosition() == 0) {
                    switchContent(mBlogMirrorPhotoFragment, mBlogAlbumPhotoFragment);
                } else {
                    switchContent(mBlogAlbumPhotoFragment, mBlogMirrorPhotoFragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The target fragment is added only once, because adding an already-added fragment throws.
     * After that, hide and show keep both instances alive instead of recreating them.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) { // 先判断是否被add过
            ft.hide(from).add(R.id.frame_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void onSingleImageSelected(String path) {

    }

    @Override
    public void onImageSelected(String path) {

    }

    @Override
    public void onImageUnselected(String path) {

    }

    @Override
    public void onCameraShot(File imageFile) {

    }

    @Override
    public void onCancel() {

    }
}
