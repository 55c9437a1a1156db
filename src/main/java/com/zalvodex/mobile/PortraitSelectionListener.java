package com.zalvodex.mobile;

import com.zalvodex.mobile.me.PortraitSelectorFragment;
import com.zalvodex.mobile.me.clipimage.ClipPhotoActivity;

/**
 * Opens the camera or the gallery, then the crop, for the upload fragment's photo; the host
 * screen gets the cropped picture under request code 100 and hands it to the fragment.
 */
public class PortraitSelectionListener implements PortraitSelectorFragment.OnPortraitSelectedListener {

    private final UploadImageFragment fragment;

    public PortraitSelectionListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPortraitSelected(int which) {
        if (which == PortraitSelectorFragment.PORTRAIT_SELECT_THROUGH_PHOTOGRAPH) {
            fragment.getActivity().startActivityForResult(ClipPhotoActivity.newCameraIntent(fragment.getActivity()), 100);
        } else if (which == PortraitSelectorFragment.PORTRAIT_SELECT_THROUGH_GALLERY) {
            fragment.getActivity().startActivityForResult(ClipPhotoActivity.newPickIntent(fragment.getActivity()), 100);
        }
    }
}
