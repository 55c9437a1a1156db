/*
 * Extends the generic image selector so that its list shows mirror photos loaded by
 * MirrorPhotoPresenter. The selection is returned with two extras: the plain result path list and
 * a list of Image objects. If the selection is a single item of type 2, it is first transferred
 * through OkHttpManager to a new file in the VideoEditor cache directory. A progress dialog shows
 * while that runs, and a success dialog shows for two seconds before the result is returned. Any
 * other selection is returned immediately, and the pending delay is cancelled in onDestroy.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.MirrorPhotoPresenter;
import com.zalvodex.mobile.blog.presenter.contract.MirrorPhotoContract;
import com.zalvodex.mobile.blog.view.RotateProgressDialog;
import com.zalvodex.mobile.blog.view.SuccUploadDialog;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.utils.ToastUtils;

import video.media.VideoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.FileUploadCall;
import app.http.OkHttpManager;

public class MirrorPhotoSelectActivity extends ImageSelectorActivity implements MirrorPhotoContract.View{

    private RotateProgressDialog mProgressDialog;
    private SuccUploadDialog mSuccUploadDialog;
    /**
     * Holds the one Image that points at the local copy. It is rebuilt on each submit and returned
     * only after the transfer succeeds.
     */
    private ArrayList<Image> downImageList = new ArrayList<>();
    private MirrorPhotoPresenter mirrorPhotoPresenter;
    /**
     * Posts the delayed finish after a successful transfer. Because the Handler is created on the
     * main thread during construction, the runnable runs there.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mirrorPhotoPresenter = new MirrorPhotoPresenter(new BlogModel(),this);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when resultList is null or empty.
                if (resultList != null && resultList.size() > 0) {
                    final ArrayList<Image> listImage = mFragment.getListImage();
                    if (listImage.size() == 1 && listImage.get(0).type == 2) {

                        downImageList.clear();
                        final Image image = listImage.get(0);
                        // The target file name uses the current time in milliseconds with an .mp4
                        // suffix, so repeated submits write separate files.
                        final File targetFile = new File(VideoEditor.getInstance(getContext()).getCacheDirPath() + "/" + System.currentTimeMillis() + ".mp4");
                        // The returned Image keeps the original type and thumbnail, but its path
                        // is the local target file.
                        downImageList.add(new Image(image.type, targetFile.getAbsolutePath(), image.thumb));

                        OkHttpManager.getInstance().uploadFile(image.path, targetFile, new FileUploadCall.UploadCallback() {
                            @Override
                            public void onDownloadStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onDownloading(int progress) {
                                showProgress(progress);
                            }

                            @Override
                            public void onDownloadSuccess() {
                                hideProgressDialog();
                                showUploadSuccDialog();
                                // The result is sent 2000 ms after success so the success dialog
                                // stays visible. dismissAllowingStateLoss avoids an exception if
                                // the activity state was already saved by then.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSuccUploadDialog != null) {
                                            mSuccUploadDialog.dismissAllowingStateLoss();
                                        }

                                        Intent intent = new Intent();

                                        intent.putStringArrayListExtra("select_image_result", resultList);
                                        intent.putParcelableArrayListExtra("select_image_super_result", downImageList);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, 2000);

                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                // On failure only the progress dialog is closed and a toast is
                                // shown; the screen stays open and no result is set.
                                hideProgressDialog();
                                ToastUtils.showToast("文件下载失败");
                            }
                        });

                    } else {
                        Intent intent = new Intent();

                        intent.putStringArrayListExtra("select_image_result", resultList);
                        // For every other selection the fragment's Image list is returned as it
                        // is, with no transfer.
                        intent.putParcelableArrayListExtra("select_image_super_result", listImage);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling pending callbacks keeps the delayed runnable from calling setResult and
        // finish on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getData() {
        // The presenter answers through showMirrorPhoto, which feeds the list into the selector's
        // showData.
        mirrorPhotoPresenter.getListMirrorPhoto();
    }

    @Override
    public void showMirrorPhoto(List<Image> listImage) {
        showData(listImage);
    }

    @Override
    public void enableLoadMore(boolean isEnable) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void noData() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void sessionFailure() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCarLoading() {

    }

    @Override
    public void hideCarLoading() {

    }

    @Override
    public void showProgress(int value) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(value);
        }
    }

    @Override
    public void showUploadSuccDialog() {
        // The dialog is built and shown only while the field is null. Later calls leave the
        // existing instance alone, even after hideUploadSuccDialog has run.
        if (mSuccUploadDialog == null) {
            mSuccUploadDialog = new SuccUploadDialog.Builder().content("下载成功").create();
            mSuccUploadDialog.show(getSupportFragmentManager(), "Dialog");
        }
    }

    @Override
    public void hideUploadSuccDialog() {
        if (mSuccUploadDialog != null) {
            mSuccUploadDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        // One RotateProgressDialog instance is reused, and each call shows it again under the tag
        // "Dialog", the same tag the success dialog uses.
        if (mProgressDialog == null) {
            mProgressDialog = new RotateProgressDialog();
        }
        mProgressDialog.show(getSupportFragmentManager(), "Dialog");
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
