/*
 * Screen that gets a photo from the camera or the gallery, shows it in a ClipImageLayout for
 * cropping, and returns the crop to its caller. The caller chooses the source with the int extra
 * requestCode: 1 means camera and 2 means gallery. onCreate starts that request on a fresh launch,
 * and onActivityResult hands the resulting Uri to the layout. The 使用 button compresses the clipped
 * bitmap to JPEG and returns it as the image byte-array extra. outputUri is shared by the camera
 * launch, the result handling, state saving and onDestroy, which deletes the temporary camera
 * file.
 */
package com.zalvodex.mobile.me.clipimage;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zalvodex.mobile.utils.LogUtils;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照裁剪图片，或者新建相册相册中图片进行裁剪 操作
 */
public class CameraAndPhotoActivity extends BaseActivity {
    /**
     * 需要启动的请求码
     */
    public int requestCode = -1;

    /**
     * Stays null until onCreate inflates the layout, so result handling and the menu depend on
     * onCreate having run first.
     */
    public ClipImageLayout clipImageLayout = null;

    /**
     * 从相机和相册中获取到的图片文件Uri
     */
    public Uri outputUri;

    /**
     * Static accessor that the anonymous click listener in onCreateOptionsMenu uses to reach the
     * layout.
     */
    public static ClipImageLayout getClipImageLayout(CameraAndPhotoActivity context) {
        return context.clipImageLayout;
    }

    /***********************************************************************************
     * 打开相册
     ***********************************************************************************/
    public final void openGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 must match case 2 in onActivityResult.
        startActivityForResult(intentFromGallery, 2);
    }

    /***********************************************************************************
     *  拉起照相机获取照片，进行图片剪裁；
     ***********************************************************************************/
    @Override
    public void onActivityResult(int iRequestCode, int iResultCode, Intent data) {
        // Any result other than RESULT_OK, including the user cancelling the camera or picker,
        // closes the screen without returning data.
        if (iResultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (iRequestCode) {
            // The camera result is taken from outputUri, which startCamera set before launching
            // with EXTRA_OUTPUT, and not from data.
            case 1:
                if (outputUri != null) {
                    LogUtils.debug("拍照图片获取成功" + outputUri);
                    clipImageLayout.setImageUri(outputUri);
                } else {
                    ToastUtils.showToast("获取照片失败!!!!");
                    finish();
                }
                break;
            case 2:
                // The gallery puts the chosen item's content Uri in data. That Uri is kept in
                // outputUri, but onDestroy does not delete it because requestCode is 2.
                if (data != null && data.getData() != null) {
                    outputUri = data.getData();
                    LogUtils.debug("相册图片获取成功");
                    clipImageLayout.setImageUri(outputUri);
                } else {
                    ToastUtils.showToast("获取照片失败!!!!");
                    finish();
                }
                break;
            default:
                LogUtils.info("图片获取失败,无效的返回代码....");
                finish();
        }
    }

    /**
     * 在相机切换横竖屏
     * 横屏时将配置改为竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration is rewritten to portrait before it reaches super, and portrait
        // passes through unchanged.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.verbose("相机 横屏");
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.verbose("相机 竖屏");
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        clipImageLayout = findViewById(R.id.clipImageLayout);
        // When the activity is recreated, the camera or gallery is not launched again. The pending
        // result still arrives in onActivityResult, and requestCode is read from the Intent in
        // both branches.
        if (savedInstanceState != null) {
            LogUtils.verbose("是否进行savedInstanceState恢复!");
            outputUri = savedInstanceState.getParcelable("savedInstanceState");
            requestCode = getIntent().getIntExtra("requestCode", -1);
        } else {
            requestCode = getIntent().getIntExtra("requestCode", -1);
            switch (requestCode) {
                case 1:
                    startCamera();
                    break;
                case 2:
                    openGallery();
                    break;
                default:
                    // Any requestCode other than 1 or 2, including the default of -1 when the
                    // extra is missing, closes the screen.
                    LogUtils.info("无效的启动代码:" + getIntent().getIntExtra("requestCode", -1));
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Confirm button: the crop is taken from the layout, compressed at JPEG quality 50 into
        // memory, and returned to the caller as a byte array.
        getCustomActionBar().setRightButtonText("使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = CameraAndPhotoActivity.getClipImageLayout(CameraAndPhotoActivity.this).getClippedBitmap();
                Intent intent = new Intent();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // The bitmap is recycled only after compress has finished with it, and it must not
                // be used after this line.
                bitmap.recycle();
                intent.putExtra("image", baos.toByteArray());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getCustomActionBar().setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the camera flow created a temporary file of its own, so the picked gallery image is
        // never deleted.
        if (requestCode == 1 && outputUri != null) {
            String path = FileUtil.getPath(this, outputUri);
            boolean result = FileUtil.deleteFile(path);
            LogUtils.debug("删除拍照临时文件 : " + result);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.info("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restores from the outputFileUri key written by onSaveInstanceState, but only if
        // outputUri was not already set.
        if (savedInstanceState != null && outputUri == null) {
            LogUtils.info("onRestoreInstanceState 进行outputFileUri赋值");
            outputUri = savedInstanceState.getParcelable("outputFileUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.info("onSaveInstanceState");
        // Saves the camera target Uri so it survives if the activity is destroyed while the camera
        // app is in front.
        outState.putParcelable("outputFileUri", outputUri);
        super.onSaveInstanceState(outState);
    }

    /***********************************************************************************
     *  拉起照相机工具;
     ***********************************************************************************/
    public final void startCamera() {
        // 将保存图片的路径和名称
        File tempFile = FileUtil.createTempImageFile();
        // If no temporary file can be created, the camera is not started and the screen closes.
        if (tempFile == null) {
            ToastUtils.showToast("无法启动拍照程序:创建临时拍照文件失败");
            finish();
            return;
        }

        // The authority is the package name plus .provider.fileprovider. getUriForFile throws
        // unless a FileProvider with that authority covers the file's directory.
        outputUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider.fileprovider", tempFile);//通过FileProvider创建一个content类型的Uri
        LogUtils.debug("新的拍照图片:" + outputUri);

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this Uri, which case 1 in
        // onActivityResult then reads.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intentFromCapture, 1);
    }
}
