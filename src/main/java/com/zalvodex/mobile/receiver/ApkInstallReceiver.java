/*
 * Listens for download-complete broadcasts. When the finished download's id equals the one saved
 * under the "downloadId" preference, it asks the system to open the downloaded file with the
 * package-archive type so an installer can handle it. Other downloads are ignored.
 */
package com.zalvodex.mobile.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.LogUtils;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 获取下载任务的id
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // The broadcast extra and the preference both default to -1 when absent.
            long sharedDownLoad = PreferenceUtils.getLongPreference(context, "downloadId", -1L);

            // 判断是否为之前的下载任务
            if (downloadApkId == sharedDownLoad){
                openDownloadedApk(context, downloadApkId);
            }
        }
    }

    /**
     * 打开Apk
     *
     * @param context 上下文
     */
    private void openDownloadedApk(Context context, long downloadApkId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager returns null here when the id does not refer to a successfully
        // downloaded file; in that case only an error is logged.
        Uri downloadUri = dManager.getUriForDownloadedFile(downloadApkId);
        if (downloadUri != null) {
            LogUtils.log("DownloadManager", downloadUri.toString());
            intent.setDataAndType(downloadUri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the activity is started from a receiver's context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else
            LogUtils.logError("DownloadManager", "下载失败");
    }
}
