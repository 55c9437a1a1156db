/*
 * Builds preconfigured picture-library requests. getPictureCacheDir prepares a Pictures folder
 * under the external cache for compressed output. Both gallery builders apply the same UI style,
 * image engine, compression into that folder and window animation, and differ only in whether an
 * Activity or a Fragment owns the request. They return the builder so callers can add options
 * before calling forResult, while showExternalPreview opens a preview of an existing list.
 */
package net.cyvolin.picture;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.io.File;
import java.util.List;

public class PictureSelectorHelper {

    /**
     * mkdirs returns false both when creation fails and when the folder already exists, so the
     * second check tells these apart. An existing directory is returned, and anything else yields
     * null.
     */
    public static File getPictureCacheDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), "Pictures");
        if (!dir.mkdirs()) {
            if (!dir.exists() || !dir.isDirectory()) {
                return null;
            }
        }
        return dir;
    }

    public static PictureSelectionModel openGalleryFromActivity(Activity activity, int mediaType) {
        File dir = getPictureCacheDir(activity);
        // Same chain as openGalleryFromFragment. A null folder becomes a null compress save path.
        return PictureSelector.create(activity)
                .openGallery(mediaType)
                .setPictureUIStyle(PictureStyles.createUiStyle())
                .imageEngine(ImageEngineProvider.getImageEngine())
                .isMaxSelectEnabledMask(true)
                .compressSavePath(dir != null ? dir.getAbsolutePath() : null)
                .isCompress(true)
                .synOrAsy(false)
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out));
    }

    public static PictureSelectionModel openGalleryFromFragment(Fragment fragment, int mediaType) {
        // requireContext throws if the fragment is not attached, so this must be called while the
        // fragment is attached.
        File dir = getPictureCacheDir(fragment.requireContext());
        return PictureSelector.create(fragment)
                .openGallery(mediaType)
                .setPictureUIStyle(PictureStyles.createUiStyle())
                .imageEngine(ImageEngineProvider.getImageEngine())
                .isMaxSelectEnabledMask(true)
                .compressSavePath(dir != null ? dir.getAbsolutePath() : null)
                .isCompress(true)
                .synOrAsy(false)
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out));
    }

    public static void showExternalPreview(Activity activity, int position, List<LocalMedia> result) {
        // position picks which entry of result the preview opens on, and the preview uses the
        // shared image engine like the gallery builders.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .openExternalPreview(position, result);
    }
}
