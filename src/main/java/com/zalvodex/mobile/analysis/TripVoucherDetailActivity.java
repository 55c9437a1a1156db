/*
 * Web page activity that shows a voucher and lets the user export it as a PDF. The URL and voucher
 * id arrive as intent extras. The download menu item asks for storage permissions and then asks
 * TripVoucherManager to build the PDF. This activity is handed to the manager as its
 * TripAnalysisView, and through it receives progress, completion and the finished file. While the
 * progress dialog is up, the download item stays disabled.
 */
package com.zalvodex.mobile.analysis;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.blog.view.RotateProgressDialog;
import com.zalvodex.mobile.blog.view.SuccUploadDialog;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.File;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

import trip.voucher.TripVoucherManager;

public class TripVoucherDetailActivity extends WebH5Activity implements TripAnalysisView {
    /**
     * Page address from the "url" extra; it is appended to the URL builder only when non-empty.
     */
    private String mUrl;
    private String mVoucherid;

    /**
     * Null until the options menu is created, hence the null checks wherever it is toggled.
     */
    private MenuItem mDownloadMenuItem;
    private RotateProgressDialog mProgressDialog;
    private SuccUploadDialog mSuccUploadDialog;

    public TripVoucherManager mTripVoucherPresenter;

    public static void startTripVoucherDetailActivity(Context context,
                                                      String serverurl, String vouchrid) {
        Intent intent = new Intent(context, TripVoucherDetailActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("url", serverurl);
        intent.putExtra("voucherid", vouchrid);
        context.startActivity(intent);
    }

    @Override
    public StringBuilder appendUrl(StringBuilder urlBuilder) {
        if (!TextUtils.isEmpty(mUrl)) {
            urlBuilder.append(mUrl);
        }
        return urlBuilder;
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mDownloadMenuItem != null) {
            mDownloadMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mVoucherid = intent.getStringExtra("voucherid");

        // The extras and presenter are set before super.onCreate, so any base-class step run
        // during creation already sees them.
        mTripVoucherPresenter = new TripVoucherManager(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        // The first item of menu_download is taken as the download action.
        mDownloadMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_download) {
            PermissionRequester requester = new PermissionRequester(this);
            requester.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //已获取权限
                                if (mProgressDialog != null && mProgressDialog.isAdded()) {
                                    // A dialog already shown means an export is running, so this
                                    // tap does nothing.
                                    return;
                                }
                                mTripVoucherPresenter.createVoucherPdf(mVoucherid);
                            } else {
                                //应用权限被拒绝
                                ToastUtils.showToast("请开启SD卡读写权限");
                            }
                        }
                    });

        }

        // Reached for every item, download included, because the permission result arrives later
        // through the subscription.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPDF(File file) {
        // The authority is the package name plus ".provider.fileprovider". It must match a
        // FileProvider declared for the app, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider.fileprovider", file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the external viewer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles PDFs, the user gets a toast instead of a crash.
            ToastUtils.showToast("没有能打开PDF文件的应用");
        }
    }

    @Override
    public void showProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // Created once and reused for later exports.
            mProgressDialog = new RotateProgressDialog();
        }

        if (mDownloadMenuItem != null)
            mDownloadMenuItem.setEnabled(false);

        // The isAdded check keeps the same fragment from being shown twice.
        if (mProgressDialog != null && !mProgressDialog.isAdded()) {
            mProgressDialog.show(getSupportFragmentManager(), "Dialog");
        }
    }

    @Override
    public void showTripVoucherDetail(String pdf, String htmlDetail) {

    }

    @Override
    public void showUploadSuccDialog() {
        ToastUtils.showToast("下载完成");
    }

    /**
     * 隐藏下载成功弹窗
     */
    public void hideUploadSuccDialog() {
    }
}
