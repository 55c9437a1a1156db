/*
 * Shows a full-screen pager of images whose path strings come in the launch intent, opened at a
 * start index; the static start methods fill INTENT_KEY_PHOTO_PATHS and optionally
 * INTENT_KEY_PHOTO_CURRENT_INDEX. Each page is a PhotoView loaded by Glide with its own zoom
 * attacher: a single tap leaves through onBackPressed, and a long press opens PhotoSaveFragment,
 * whose save action calls savePhotoToGallery. Saving checks external storage and, from Android M
 * on, the write permission; while the permission is missing the path waits in savePhotoPath and
 * the save resumes in onRequestPermissionsResult. Both routes load the bitmap into
 * savePhotoTarget, which writes it to the gallery.
 */
package com.zalvodex.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.utils.LogUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.tourrecord.fragment.PhotoSaveFragment;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.photoview.ImageZoomAttacher;
import com.zalvodex.mobile.widget.photoview.MutipleTouchViewPager;
import com.zalvodex.mobile.widget.photoview.PhotoView;

import app.support.GlideHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.base.utils.ImageUtils;

/**
 * 多个图片浏览Activity
 */
public class PhotoExploreActivity extends BaseNewActivity {

    public static final String INTENT_KEY_PHOTO_PATHS = "photo_paths";
    public static final String INTENT_KEY_PHOTO_CURRENT_INDEX = "photo_current_index";

    public MutipleTouchViewPager hvp_ape_photos;
    public MultiPhotoAdapter mMultiPhotoAdapter;
    public ArrayList<String> mListPhotoPath;
    public int mCurrentIndex = 0;
    /**
     * Holds only the attacher of the most recently instantiated page; each instantiateItem call
     * replaces it.
     */
    public ImageZoomAttacher mAttacher;
    public PhotoSaveFragment mSavePhotoDialog;
    /**
     * Keeps the path across the permission request so onRequestPermissionsResult can resume the
     * save.
     */
    private String savePhotoPath;

    final void savePhotoToGallery(final String photoPath) {
        // An empty path is only logged; nothing is saved.
        if (TextUtils.isEmpty(photoPath)) {
            LogUtils.i("文件路径为空，无法保存");
            return;
        }
        this.savePhotoPath = photoPath;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            ToastUtils.showToast("SD卡不可用,无法保存图片!");
            return;
        }
        // Runtime permissions exist from API 23 (M); below that, or when the permission is already
        // granted, the image is loaded and saved right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { // 判断是否需要向用户解释为啥需要这个权限
            // When the system would not show a rationale (on the first request or after the user
            // chose not to be asked again), a dialog offers the app's settings page; the
            // permission request below is made in both cases.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setMessage("当前 智驾行 没有权限在您的手机进行写入数据的权限,导致您无法进行图片保存的操作,是否开启权限?")
                        .setRightButtonText("设置权限")
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // Any failure to open the settings screen is ignored.
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        })
                        .build().show(getSupportFragmentManager(), "writeDialog");
            }
            // 注意: 这里的requestCode值应该一个对 ActivityCompat.OnRequestPermissionsResultCallback
            // 的实现类是唯一的
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Glide decodes the path into a Bitmap and delivers it to savePhotoTarget.
            GlideHelper.with(this)
                    .asBitmap().load(photoPath)
                    .into(savePhotoTarget);
        }
    }

    /**
     * Shared by the direct save and by the save resumed after the permission grant; each delivered
     * bitmap is passed straight to ImageUtils.saveBitmapToGallery.
     */
    private CustomTarget<Bitmap> savePhotoTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            ImageUtils.saveBitmapToGallery(resource, null);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };

    /**
     * 启动Activity方法
     *
     * @param photoPaths 图片路径
     */
    public static void startContextShowPhoto(@NonNull Context context, String... photoPaths) {
        Intent intent = new Intent(context, PhotoExploreActivity.class);
        // The varargs paths are copied into a new ArrayList because putStringArrayListExtra takes
        // an ArrayList; no index is put, so the pager opens at page 0.
        intent.putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, new ArrayList<>(Arrays.asList(photoPaths)));
        context.startActivity(intent);
    }

    /**
     * 启动Activity方法
     *
     * @param photoPaths 图片路径
     */
    public static void startActivityShowPhoto(@NonNull Activity context, String... photoPaths) {
        Intent intent = new Intent(context, PhotoExploreActivity.class);
        intent.putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, new ArrayList<>(Arrays.asList(photoPaths)));
        context.startActivity(intent);
    }

    /**
     * 启动Activity方法
     *
     * @param photoPaths 图片路径
     */
    public static void startActivityShowPhoto(@NonNull Activity context, int currentIndex, String... photoPaths) {
        Intent intent = new Intent(context, PhotoExploreActivity.class);
        intent.putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, new ArrayList<>(Arrays.asList(photoPaths)));
        intent.putExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_CURRENT_INDEX, currentIndex);
        context.startActivity(intent);
    }

    /**
     * 启动Activity方法
     *
     * @param photoPaths 图片路径
     */
    public static void startActivityShowPhoto(@NonNull Activity context, int currentIndex, List<String> photoPaths) {
        Intent intent = new Intent(context, PhotoExploreActivity.class);
        if(photoPaths != null && photoPaths.size() > 0) {
            // The cast needs the caller's List to be an ArrayList, otherwise it throws
            // ClassCastException; a null or empty list puts no paths, which leaves the pager with
            // zero pages.
            intent.putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, (ArrayList<String>) photoPaths);
        }
        intent.putExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_CURRENT_INDEX, currentIndex);
        context.startActivity(intent);
    }


    /**
     * 启动Activity方法
     *
     * @param photoPaths 图片路径
     */
    public static void startActivityShowPhoto(@NonNull Activity context, String currentPath, List<String> photoPaths) {
        Intent intent = new Intent(context, PhotoExploreActivity.class);
        if(photoPaths != null && photoPaths.size() > 0) {
            intent.putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, (ArrayList<String>) photoPaths);
        }
        if(!TextUtils.isEmpty(currentPath)) {
            if (photoPaths != null) {
                // indexOf returns -1 when currentPath is not in the list, and
                // ViewPager.setCurrentItem treats a negative index as page 0.
                int currentIndex = photoPaths.indexOf(currentPath);
                intent.putExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_CURRENT_INDEX, currentIndex);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_explore);

        toolbar.setBackgroundColor(getResources().getColor(R.color.backmirror_tripmedia_main_bg));
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbarTitle.setTextColor(Color.WHITE);

        hvp_ape_photos = findViewById(R.id.hvp_ape_photos);
        mListPhotoPath = getIntent().getStringArrayListExtra(INTENT_KEY_PHOTO_PATHS);
        // Defaults to 0 when the launcher put no index.
        mCurrentIndex = getIntent().getIntExtra(INTENT_KEY_PHOTO_CURRENT_INDEX, 0);
        mMultiPhotoAdapter = new MultiPhotoAdapter();
        hvp_ape_photos.setAdapter(mMultiPhotoAdapter);
        hvp_ape_photos.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches background drawable callbacks and empties the view tree so that the activity's
        // views can be released.
        unbindDrawables(hvp_ape_photos);
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView children are skipped because AdapterView does not support removeAllViews and
        // throws on it.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public class MultiPhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing path list gives an empty pager.
            return mListPhotoPath == null ? 0 : mListPhotoPath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            PhotoView view = new PhotoView(container.getContext());
            if (mListPhotoPath != null && mListPhotoPath.size() >= position) {
                // Each page gets its own attacher, with listeners bound to that page's position.
                mAttacher = new ImageZoomAttacher(view);
                mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A new dialog is built on every long press; its save action captures this
                        // page's position, so it saves the image that was long-pressed.
                        mSavePhotoDialog = PhotoSaveFragment.newInstance();
                        mSavePhotoDialog.listener = new PhotoSaveFragment.OnPhotoSaveListener() {
                            @Override
                            public void onSavePhoto() {
                                savePhotoToGallery(mListPhotoPath.get(position));
                            }
                        };
                        mSavePhotoDialog.show(getSupportFragmentManager(), "savePhoto");
                        return true;
                    }
                });

                mAttacher.setSingleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // instantiateItem must add the page to the container itself; destroyItem removes
                // it again.
                container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                GlideHelper.with(PhotoExploreActivity.this)
                        .load(mListPhotoPath.get(position))
                        .placeholder(R.mipmap.home_video_bg_empty)
                        .into(view);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager re-create every page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one passed to requestPermissions in savePhotoToGallery.
        if (requestCode == 1) {
            // An empty results array, as when the request is cancelled, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被用户同意。
                GlideHelper.with(this)
                        .asBitmap().load(savePhotoPath)
                        .into(savePhotoTarget);
            } else {
                // 权限被用户拒绝了。
                ToastUtils.showToast("无SD卡写入权限,无法保存图片!");
            }
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
