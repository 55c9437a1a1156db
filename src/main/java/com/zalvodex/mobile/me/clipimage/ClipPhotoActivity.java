/*
 * Activity that gets a square, cropped JPEG photo, either from the camera or from the gallery, and
 * returns it to its caller as a byte array under the "image" extra. The static factories put a
 * "requestCode" extra in the launch intent. onCreate checks storage and permissions, creates the
 * crop output file and opens the camera or the picker. onActivityResult then chains capture or
 * pick → system crop → read back and return. outputFileUri and cameraFileUri are shared across
 * these steps, saved across recreation, and their files are deleted in onDestroy.
 */
package com.zalvodex.mobile.me.clipimage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalvodex.mobile.utils.LogUtils;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照或者选择图片进行图片裁剪
 */

public class ClipPhotoActivity extends BaseActivity {
    /**
     * REQUEST_CAMERA and REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE are both 1 but do not clash,
     * because permission results arrive in onRequestPermissionsResult and activity results arrive
     * in onActivityResult.
     */
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 200;
    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * The crop app writes its output to this file Uri, and the REQUEST_CROP branch reads it back;
     * onDestroy deletes the files only when this Uri is non-null.
     */
    public Uri outputFileUri;   //截图保存地址
    /**
     * Only startCamera sets this FileProvider content Uri; the camera app writes the full photo
     * into it.
     */
    public Uri cameraFileUri;   //拍照的图地址

    /**
     * Meant to be started for result; the "requestCode" extra sends onCreate into its camera
     * branch.
     */
    public static Intent newCameraIntent(Context context) {
        Intent intent = new Intent(context, ClipPhotoActivity.class);
        intent.putExtra("requestCode", REQUEST_CAMERA);
        return intent;
    }

    /**
     * Same as newCameraIntent, but the extra selects the gallery picker branch.
     */
    public static Intent newPickIntent(Context context) {
        Intent intent = new Intent(context, ClipPhotoActivity.class);
        intent.putExtra("requestCode", REQUEST_PICK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without mounted external storage the activity closes before setting any result, so the
        // caller receives RESULT_CANCELED.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast("SD卡不可用,无法进行图片选择!");
            finish();
            return;
        }

        // Runtime permissions exist only from API 23, so older devices skip this check. When
        // shouldShowRequestPermissionRationale returns false, a dialog offering the app settings
        // screen is shown as well. The permission request below is issued in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(ClipPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要解释
            //检查存储卡写入权限
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setMessage("当前 智驾行 没有权限在您的手机进行写入数据的权限,导致您无法进行图片的截取操作,是否开启权限?")
                        .setRightButtonText("设置权限")
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // If no activity can open the settings screen, the exception is
                                // swallowed and this activity stays open.
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                } catch (Exception ex){
                                    // 无法打开设置页面时忽略
                                }
                            }

                            @Override
                            public void doNegativeClick() {
                                // Declining the dialog closes the activity with no result.
                                finish();
                            }
                        })
                        .build().show(getSupportFragmentManager(), "writeDialog");

            }
            // The answer arrives in onRequestPermissionsResult, which relaunches the flow only on
            // a grant.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            // If file creation fails, outputFileUri stays null, and a later crop result then
            // finishes without setting any result.
            File outputFile = FileUtil.createImageFile();
            if (null == outputFile) {
                ToastUtils.showToast("无法启动截图程序:创建临时拍照文件失败");
            } else {
                outputFileUri = Uri.fromFile(outputFile);
            }
            // On recreation, the Uri read from the bundle replaces the one just created. The
            // launch switch is skipped, so the camera or picker is not opened a second time while
            // its result is still pending.
            if (null != savedInstanceState) {
                LogUtils.debug("是否进行savedInstanceState恢复!");
                outputFileUri = savedInstanceState.getParcelable("savedInstanceState");
            } else {
                // A missing extra yields -1, which falls to the default branch and closes the
                // activity.
                switch(getIntent().getIntExtra("requestCode", -1)) {
                    case REQUEST_CAMERA: {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                ContextCompat.checkSelfPermission(ClipPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                            //判断是否需要解释
                            //检查相机权限
                            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                new LosDialogFragment.LosDialogFragmentBuilder()
                                        .setMessage("当前 智驾行 没有权限使用相机,导致您无法进行拍照操作,是否开启权限?")
                                        .setRightButtonText("设置权限")
                                        .setDialogListener(new LosDialogFragment.DialogListener() {
                                            @Override
                                            public void doPositiveClick() {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                                    startActivity(intent);
                                                } catch (Exception ex){
                                                    // 无法打开设置页面时忽略
                                                }
                                            }

                                            @Override
                                            public void doNegativeClick() {
                                                finish();
                                            }
                                        })
                                        .build().show(getSupportFragmentManager(), "writeDialog");
                            }
                            // The camera permission uses the storage request code, so a grant is
                            // handled by the same relaunch in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
                        } else {
                            startCamera();
                        }
                        break;
                    }
                    case REQUEST_PICK: {
                        pickImage();
                        break;
                    }
                    default:
                        LogUtils.info("无效的启动代码:" + getIntent().getIntExtra("requestCode", -1));
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Both Uris are saved so the pending crop output and camera file are still known if the
     * process is killed while another app is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.info("onSaveInstanceState");
        outState.putParcelable("outputFileUri", outputFileUri);
        outState.putParcelable("cameraFileUri", cameraFileUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.info("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so a value is only filled in when it is
        // still null; a Uri onCreate already set is not overwritten.
        if(null != savedInstanceState && null == outputFileUri) {
            LogUtils.info("onRestoreInstanceState 进行outputFileUri赋值");
            outputFileUri = savedInstanceState.getParcelable("outputFileUri");
        }
        if(null != savedInstanceState && null == cameraFileUri) {
            cameraFileUri = savedInstanceState.getParcelable("cameraFileUri");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once a permission is granted, the flow is started again with the same request, and the
        // caller's result target is carried over to the new instance.
        if (REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE == requestCode && grantResults.length > 0
                && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            // The same intent with FLAG_ACTIVITY_FORWARD_RESULT makes the new instance reply to
            // this activity's caller. Only grantResults[0] is checked because each request asks
            // for a single permission.
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }

    public final void startCamera() {
        File outputFile = FileUtil.createImageFile();
        if (null == outputFile) {
            ToastUtils.showToast("无法启动拍照程序:创建临时拍照文件失败");
            finish();
        } else {
            cameraFileUri = FileProvider.getUriForFile(this,getApplication().getPackageName()+".provider.fileprovider",outputFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
            // With EXTRA_OUTPUT set, the camera's result intent may carry no data, so
            // onActivityResult relies on cameraFileUri.
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Construct an intent that can launch the default image cropper
     */
    public final void cropImage(Uri inputFileUri) {
        // The grant flags let the crop app read the camera or picker content Uri and write to the
        // output Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(inputFileUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 and 1 with outputX and outputY of 1080 ask for a 1080×1080
        // square, so a 3000×2000 photo is cropped to a square region and scaled to that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1080);
        intent.putExtra("scale", true);//去黑边
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        // With return-data false, the cropper writes to EXTRA_OUTPUT (outputFileUri) instead of
        // putting a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CROP);
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result closes without setting a result, so the caller gets RESULT_CANCELED;
        // this covers the user backing out of the camera, the picker or the crop.
        if (Activity.RESULT_OK != resultCode) {
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // The camera's result intent is ignored, because the photo was written to
                // cameraFileUri.
                if(null == cameraFileUri) {
                    ToastUtils.showToast("获取照片失败!!!!");
                    finish();
                } else {
                    LogUtils.print("拍照图片获取成功" + cameraFileUri);
                    cropImage(cameraFileUri);
                }
                break;
            }
            case REQUEST_PICK: {
                // The picker returns the chosen image's Uri as the intent data, and that Uri goes
                // straight to the crop.
                if (null == data || null == data.getData()) {
                    ToastUtils.showToast("获取照片失败!!!!");
                    finish();
                } else {
                    cropImage(data.getData());
                }
                break;
            }
            case REQUEST_CROP: {
                if (null == outputFileUri) {
                    finish();
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    // The cropped file is decoded and recompressed as JPEG at quality 80 into
                    // memory, and recycle frees the pixels at once. A 1080×1080 ARGB bitmap holds
                    // 1080×1080×4 = 4,665,600 bytes before compression. The byte array then
                    // travels in the result intent.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), outputFileUri);
                    if (null != bitmap) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        bitmap.recycle();
                    } else {
                        ToastUtils.showToast("获取截图失败!!!!");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("获取截图失败!!!!");
                    finish();
                } finally {
                    // The finally block runs on every path. The result is set only when bytes were
                    // written; otherwise the caller sees RESULT_CANCELED.
                    if (baos.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("image", baos.toByteArray());
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
                break;
            }
            default: {
                LogUtils.info("图片获取失败,无效的返回代码....");
                finish();
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // This callback runs only for configuration changes the manifest declares as handled. A
        // landscape configuration has its orientation field rewritten to portrait before it is
        // passed to super.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                LogUtils.debug("相机 横屏");
                newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
                newConfig.setTo(newConfig);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                LogUtils.debug("相机 竖屏");
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cropped output and the camera file are deleted when the activity is destroyed, after
        // the image bytes have been copied into the result intent.
        if(null != outputFileUri){
            FileUtil.deleteFile(FileUtil.getFilePath(this, outputFileUri));
            FileUtil.deleteFile(FileUtil.getFilePath(this, cameraFileUri));
        }
    }
}
