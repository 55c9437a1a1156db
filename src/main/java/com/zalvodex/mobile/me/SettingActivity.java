/*
 * Settings screen that opens other screens from its entry rows, clears the Glide disk cache after
 * a confirm dialog, and downloads a vehicle database update. For the update, onClick fetches a
 * version and URL into localVersion and downloadUrl, and showUpdateDialog compares that version
 * with the repository's stored version. The start button queues a DownloadManager request whose id
 * is kept in downloadId, then registers a completion receiver and a content observer. The observer
 * drives the progress bar, and the receiver copies the finished file into the app database and
 * records the version. The receiver and observer are unregistered before being replaced and in
 * onDestroy.
 */
package com.zalvodex.mobile.me;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.NaviSettingActivity;
import com.zalvodex.mobile.api.response.GetVehicleVersionResponse;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.me.offline.OfflineMapActivity;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DownloadBar;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;

import api.VehicleApi;

import app.network.ApiResponseListener;

import repository.VehicleSeriesRepository;

import app.storage.SessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 系统设置
 */
@Route(path = "/old/SettingActivity")
public class SettingActivity extends BaseNewActivity implements OnClickListener{

    /**
     * Entry rows bound in onCreate; each uses this activity as its click listener, so onClick
     * tells them apart by view id.
     */
    public EntrySettingView offlineMapView;
    public EntrySettingView newFunctionView;
    public EntrySettingView clearCacheView;
    public EntrySettingView aboutView;

    public EntrySettingView naviSettingView;
    public EntrySettingView updateCarListView;

    public EntrySettingView deviceView;

    /**
     * 清除缓存对话框
     */
    public LosDialogFragment clearCacheDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        offlineMapView = findViewById(R.id.msv_as_offline_map);
        clearCacheView = findViewById(R.id.msv_as_clear_cache);
        aboutView = findViewById(R.id.msv_as_about);

        newFunctionView = findViewById(R.id.msv_as_new_function);

        naviSettingView = findViewById(R.id.msv_as_navi_set);
        updateCarListView = findViewById(R.id.msv_as_update_car_list);

        deviceView = findViewById(R.id.msv_as_device);

        offlineMapView.setOnClickListener(this);
        newFunctionView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        naviSettingView.setOnClickListener(this);
        updateCarListView.setOnClickListener(this);

        deviceView.setOnClickListener(this);
    }

    /**
     * Dispatches on the tapped row's id; ids that match no branch do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.msv_as_offline_map) {
            Intent mapIntent = new Intent(this, OfflineMapActivity.class);
            startActivity(mapIntent);
        } else if (id == R.id.msv_as_clear_cache) {
            // The positive button runs clearImageCache, and the negative button dismisses the same
            // cached dialog instance.
            if (clearCacheDialog == null) {
                clearCacheDialog = new LosDialogFragment.LosDialogFragmentBuilder().setMessage("确定清除缓存的数据图片？").setPositiveText("确定")
                        .setNegativeText("取消").setListener(new LosDialogFragment.DialogListener() {

                            @Override
                            public void doPositiveClick() {
                                clearImageCache();
                            }

                            @Override
                            public void doNegativeClick() {
                                clearCacheDialog.dismiss();
                            }
                        }).build();
            }

            clearCacheDialog.show(getSupportFragmentManager(), "clearCache");
        } else if (id == R.id.msv_as_about) {
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            startActivity(aboutIntent);
        } else if (id == R.id.msv_as_new_function) {
            Intent functionIntent = new Intent(this, NewFunctionIntroductionActivity.class);
            functionIntent.putExtra("isFirst", false);
            startActivity(functionIntent);
        } else if (id == R.id.msv_as_navi_set) {
            Intent naviIntent = new Intent(this, NaviSettingActivity.class);
            naviIntent.putExtra("isFirst", false);
            startActivity(naviIntent);
        } else if (id == R.id.msv_as_device) {
            // The device list opens only for a logged-in session; otherwise the login screen opens
            // instead.
            if (SessionManager.getInstance().isLoggedIn()) {
                Intent deviceIntent = new Intent(this, SettingDeviceActivity.class);
                startActivity(deviceIntent);
            } else {
                Intent deviceIntent = new Intent(this, LoginMVPActivity.class);
                startActivity(deviceIntent);
            }
        } else if (id == R.id.msv_as_update_car_list) {
            // No request is made unless isConnectingToInternet returns true.
            if (!isConnectingToInternet()) return;
            VehicleApi.getVehicleVersion(new ApiResponseListener<GetVehicleVersionResponse>(this) {
                @Override
                public void onDataReceived(int reqCode, GetVehicleVersionResponse mData) {
                    // Both fields must be set before showUpdateDialog, which compares localVersion
                    // now and hands downloadUrl to the start button's download later.
                    localVersion = mData.getVersion();
                    downloadUrl = mData.getUrl();
                    showUpdateDialog();
                }
            }, this);
        }
    }

    /**
     * Receiver and observer exist only once a download has been started, so each is unregistered
     * only when non-null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * Glide's disk cache must be cleared off the main thread, so it runs on a new thread and the
     * toast is posted back with runOnUiThread.
     */
    public final void clearImageCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("清除成功");
                    }
                });
            }
        }).start();
    }

    /**
     * Views of the update dialog, looked up once when showUpdateDialog first builds it.
     */
    public Dialog updateDialog;
    public TextView updateTitleText;
    public TextView updateDescText;
    public DownloadBar downloadBar;
    public TextView completeText;
    public TextView failureText;
    public Button startUploadButton;
    public Button noUpdateButton;

    public String localVersion;
    public String downloadUrl;
    public DownloadManager downloadManager;
    /**
     * Id of the queued request; the receiver and the observer both use it to pick out this
     * download.
     */
    public long downloadId;

    public BroadcastReceiver downloadReceiver;
    public DownloadProgressObserver downloadObserver;

    /**
     * Content URI watched for changes to download rows; registered with descendants included so
     * that per-download rows notify too.
     */
    public static final Uri DOWNLOADS_URI = Uri
            .parse("content://downloads/my_downloads");

    /**
     * The dialog and its listeners are built only on the first call, but every call redoes the
     * version check and the button choice before showing it.
     */
    public void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.CustomDialog);
            // 去掉dialog的标题，需要在setContentView()之前
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Not cancelable, so it closes only through the close control, which also cancels any
            // queued download.
            updateDialog.setCancelable(false);

            Window window = updateDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 此处可以设置dialog显示的位置
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // 获取屏幕的宽度
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams dialogParams = updateDialog.getWindow().getAttributes();
            // Makes the dialog as wide as the default display.
            dialogParams.width = display.getWidth(); // 设置宽度
            updateDialog.getWindow().setAttributes(dialogParams);

            updateDialog.setContentView(R.layout.upload_car_list);
            downloadBar = updateDialog.findViewById(R.id.download_bar);
            completeText = updateDialog.findViewById(R.id.tv_complete);
            failureText = updateDialog.findViewById(R.id.tv_failure);

            updateTitleText = updateDialog.findViewById(R.id.tv_update_title);
            updateDescText = updateDialog.findViewById(R.id.tv_update_desc);

            startUploadButton = updateDialog.findViewById(R.id.btn_upload_start);
            noUpdateButton = updateDialog.findViewById(R.id.btn_no_update);

            showOnlyView(startUploadButton);

            updateDialog.findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadManager != null) {
                        downloadManager.remove(downloadId);
                    }
                    updateDialog.dismiss();
                }
            });

            startUploadButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If storage write permission is missing, it is requested with request code 0
                    // and this tap starts nothing, so the user has to tap again.
                    List<String> missedPermissions = PermissionUtils.getDeniedPermissions(SettingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    if (missedPermissions != null && missedPermissions.size() > 0) {
                        ActivityCompat.requestPermissions(SettingActivity.this, missedPermissions.toArray(new String[missedPermissions.size()]), 0);
                        return;
                    }
                    updateTitleText.setText(R.string.update_db_title1);
                    updateDescText.setText(R.string.update_db_desc1);
                    showOnlyView(downloadBar);
                    // Makes sure the public Downloads directory exists, then deletes any earlier
                    // vehicle.db at dbPath so the receiver cannot read a stale copy.
                    File dFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    dFile.mkdir();
                    dbPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "vehicle.db";
                    File file = new File(dbPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    Uri uri = Uri.parse(downloadUrl);
                    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // Hidden from the downloads UI and the notification bar, allowed on Wi-Fi and
                    // mobile data but not while roaming, and saved as vehicle.db in public
                    // Downloads.
                    downloadId = downloadManager.enqueue(new Request(uri)
                            .setVisibleInDownloadsUi(false)
                            .setShowRunningNotification(false)
                            .setAllowedNetworkTypes(Request.NETWORK_WIFI|Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "vehicle.db"));
                    // Old listeners are dropped before new ones are made, so repeated starts do
                    // not leave duplicate registrations.
                    if (downloadReceiver != null) {
                        unregisterReceiver(downloadReceiver);
                    }
                    if (downloadObserver != null) {
                        getContentResolver().unregisterContentObserver(downloadObserver);
                    }
                    downloadReceiver = new DownloadCompleteReceiver();
                    // With a null handler, onChange is not delivered on the main thread, which is
                    // why the observer posts its view updates through runOnUiThread.
                    downloadObserver = new DownloadProgressObserver(null);
                    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadObserver);
                }
            });
        }

        // If the repository's version equals the server version, only the no-update button shows;
        // otherwise the start button shows. A null localVersion counts as different.
        VehicleSeriesRepository vhlRepo = new VehicleSeriesRepository(SettingActivity.this);
        if (vhlRepo.getVersion().equals(localVersion)) {
            updateTitleText.setText(R.string.update_db_title2);
            updateDescText.setVisibility(View.INVISIBLE);
            showOnlyView(noUpdateButton);
        } else {
            updateTitleText.setText(R.string.update_db_title1);
            updateDescText.setText(R.string.update_db_desc1);
            showOnlyView(startUploadButton);
        }
        updateDialog.show();
    }

    /**
     * Hides all five status widgets and then shows the given one, so when it is one of them,
     * exactly one is visible.
     */
    public final void showOnlyView(View view) {
        downloadBar.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        startUploadButton.setVisibility(View.GONE);
        noUpdateButton.setVisibility(View.GONE);
        failureText.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the completion broadcast for downloadId, and only when the row's status reads
     * STATUS_SUCCESSFUL; status stays -1 when the cursor is null or empty.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            int status = -1;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
                cursor.close();
            }
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }

            try {
                // Copies the download into the app-private database file vehicle.db, then removes
                // the download entry and stores the new version under vehicle_db_version.
                FileUtil.copy(new FileInputStream(dbPath), new FileOutputStream(getDatabasePath("vehicle.db")));
                downloadManager.remove(downloadId);
                PreferenceUtils.putPreference(SettingActivity.this, "vehicle_db_version", localVersion);
                // Only the view updates are posted to the UI thread.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOnlyView(completeText);
                        updateTitleText.setText(R.string.update_db_title2);
                        updateDescText.setVisibility(View.INVISIBLE);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                showOnlyView(failureText);
            }
        }
    }

    /**
     * Absolute path of the downloaded file, set when the download starts and read by the receiver
     * for the copy.
     */
    public String dbPath;

    /**
     * Reacts to any change under the downloads URI by reading the status and byte counts of
     * downloadId. Running shows progress: total 2,000,000 and 500,000 so far gives a
     * quarter-filled bar. Failed shows the failure text and removes the download. Success is left
     * to the receiver.
     */
    public class DownloadProgressObserver extends ContentObserver {

        public DownloadProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean currentValue) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            if (null != cursor && cursor.moveToFirst()) {
                final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                final int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                final int soFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                downloadBar.setMax(totalSize);
                                downloadBar.setProgress(soFar);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                updateTitleText.setText(R.string.update_db_title1);
                                updateDescText.setText(R.string.update_db_desc1);
                                showOnlyView(failureText);
                                downloadManager.remove(downloadId);
                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_SUCCESSFUL:
                            default:
                                break;
                        }
                    }
                });
            }
            // Closed whether or not moveToFirst found a row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
