/*
 * Runs the in-app update flow. It asks the server for the latest client version, offers it in a
 * dialog, downloads the APK through DownloadManagerHelper and passes the file to the system
 * installer. The current download id is kept in the "downloadId" preference; resumeDownload,
 * checkUpdate and the dialog's positive action read it and clear it when the download is stale,
 * invalid or no longer needed. A stored archive is installed only after its package name, higher
 * version code and matching signatures are checked. Most branches depend on whether the context is
 * the update page or a main page.
 */
package download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.UpdateAppActivity;
import com.zalvodex.mobile.api.response.ClientVersionRequest;
import com.zalvodex.mobile.callback.OnCallbackListener;
import com.zalvodex.mobile.entity.LatestVersionBean;
import com.zalvodex.mobile.home.MainActivity;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.RequestHelper;
import app.network.ApiResponseListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager {
    /**
     * Set to true when the server offers an upgrade; it is shared statically by all callers and
     * read through getUpdateFlag.
     */
    public static boolean updateFlag;
    /**
     * Holds the APK path whose installation was put off while the unknown-sources permission is
     * requested.
     */
    public static String pendingInstallPath;
    public final String logTag = "update";

    public UpdateManager() {
    }

    /**
     * The holder class is initialized on first access, so the single instance is created lazily
     * and the JVM's class initialization creates it once.
     */
    public static final UpdateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static boolean setUpdateFlag(boolean updateFlag) {
        UpdateManager.updateFlag = updateFlag;
        return updateFlag;
    }

    /**
     * On API 26 and above, installing another package needs this app to be allowed to request
     * installs. Without that, the user gets a toast, a permission request with code 1001 is made,
     * and false is returned. Older versions always return true.
     */
    public static boolean ensureInstallPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!hasPermission) {
                String permission = Manifest.permission.REQUEST_INSTALL_PACKAGES;
                ToastUtils.showToast("安装应用需要打开未知来源权限，请去设置中开启权限");
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 1001);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * If permission is still missing on API 26+, the path is saved in pendingInstallPath and
     * nothing is started.
     */
    public static void installApk(Activity activity, String apkFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!ensureInstallPermission(activity)) {
                pendingInstallPath = apkFilePath;
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkFilePath);

            // 7.0以上兼容方案
            String providerName = activity.getApplication().getPackageName() + ".provider.fileprovider";
            Uri uri = FileProvider.getUriForFile(activity, providerName, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the package installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Handles a stored download before asking the server. An unfinished one only shows a toast,
     * when the network check passes, and stops. A finished one is installed if it is a valid newer
     * build of this app, or removed with its file if not; on the update and main pages it is left
     * to checkUpdate instead. Any other status, including -1 from getStatus, removes the download
     * and the preference and then checks the server.
     */
    public void resumeDownload(Activity activity) {
        long downloadId = PreferenceUtils.getLongPreference(activity, "downloadId", -1L);
        if (downloadId != -1) {
            DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance(activity);
            int status = downloadManagerHelper.getStatus(downloadId);
            if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                if (NetworkUtils.checkNetwork()) {
                    ToastUtils.showToast(R.string.update_message);
                }
                return;
            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                if (activity instanceof UpdateAppActivity || activity instanceof MainActivity || activity instanceof NewMainActivity) {
                    checkUpdate(activity);
                    return;
                }
                // If any step below fails (a null URI, read permission not yet granted, an empty
                // or missing path, or an archive that can't be parsed), control falls through to
                // the cleanup after this block.
                Uri gotoUri = downloadManagerHelper.getDownloadUri(downloadId);
                if (gotoUri != null) {
                    if (checkReadStoragePermission(activity)) {
                        String realPath = FileUtil.getPathFromUri(activity, gotoUri);
                        if (!TextUtils.isEmpty(realPath) && FileUtil.isFileExists(realPath)) {
                            PackageInfo packageInfo = getArchiveInfo(activity, realPath);

                            if (packageInfo != null) {
                                if (isNewerThanInstalled(packageInfo, activity)) {
                                    installApk(activity, realPath);
                                } else {
                                    // An archive that isn't newer, or isn't signed the same way,
                                    // is dropped; its file is deleted only when write permission
                                    // is already held.
                                    downloadManagerHelper.getDownloadManager().remove(downloadId);
                                    PreferenceUtils.removePreference(activity, "downloadId");
                                    if (checkWriteStoragePermission(activity)) {
                                        FileUtil.deleteFile(realPath);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // 下载失败或安装包无效
            downloadManagerHelper.getDownloadManager().remove(downloadId);
            PreferenceUtils.removePreference(activity, "downloadId");
            checkUpdate(activity);
            return;
        }

        // 没有下载过
        checkUpdate(activity);
    }

    /**
     * True only when the archive has this app's package name, a higher version code, and the same
     * signature set as the installed copy. For example, archive 12 over installed 11 with equal
     * signatures gives true, while 11 over 11 gives false. A failed lookup of the installed
     * package also gives false.
     */
    public final boolean isNewerThanInstalled(PackageInfo packageInfo, Context context) {
        if (packageInfo == null) return false;

        String packageName = context.getPackageName();
        if (!packageInfo.packageName.equals(packageName)) {
            return false;
        }

        try {
            PackageInfo installedPackageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.versionCode > installedPackageInfo.versionCode
                    && hasSameSignatures(packageInfo, installedPackageInfo)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the two signature arrays as sets, so order and duplicates don't matter; a null or
     * empty array on either side gives false.
     */
    private static boolean hasSameSignatures(PackageInfo archive, PackageInfo installed) {
        Signature[] archiveSignatures = archive.signatures;
        Signature[] installedSignatures = installed.signatures;
        if (archiveSignatures == null || installedSignatures == null
                || archiveSignatures.length == 0 || installedSignatures.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(archiveSignatures))
                .equals(new HashSet<Signature>(Arrays.asList(installedSignatures)));
    }

    /**
     * Lets any app that handles ACTION_VIEW for the URL open it; downloadApk uses this when it
     * can't write the APK itself.
     */
    public final void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Only the update and main pages use isNetworkConnected here, and the update page is finished
     * when offline; every other context goes through NetworkUtils.checkNetwork. The server's
     * answer then decides between clearing an old download and offering an upgrade.
     */
    public final void checkUpdate(final Context activity) {

        if (activity instanceof UpdateAppActivity || activity instanceof MainActivity
                || activity instanceof NewMainActivity) {
            // 检查网络是否已连接，
            if (!NetworkUtils.isNetworkConnected()) {
                // 网络未连接时关闭更新页面
                if (activity instanceof UpdateAppActivity) {
                    ((UpdateAppActivity) activity).finish();
                }
                return;
            }
        } else if (!NetworkUtils.checkNetwork()) {
            return;
        }
        RequestHelper.getClientVersion(activity, new ApiResponseListener<ClientVersionRequest>(activity
                , new ApiResponseListener.LoadingListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void endLoading() {
            }

            // Main pages ignore a network error, the update page closes, and any other context
            // gets a no-internet toast.
            @Override
            public void onNetworkError(ApiResponseListener.RefreshCallback callback) {
                // 网络连接错误
                if (activity instanceof MainActivity || activity instanceof NewMainActivity) {
                    return;
                } else if (activity instanceof UpdateAppActivity) {
                    ((UpdateAppActivity) activity).finish();
                    return;
                }
                ToastUtils.showToast(R.string.no_internet);
            }
        }) {
            @Override
            public void onFailed(int statusCode, Response<ClientVersionRequest> response) {
                // Only the update page reacts to a failed response, by closing; other contexts
                // stay silent.
                if (activity instanceof UpdateAppActivity) {
                    // 服务异常
                    ((UpdateAppActivity) activity).finish();
                }
            }

            @Override
            public void onDataReceived(int statusCode, ClientVersionRequest clientVersionRequest) {
                // With no version data nothing happens, and the update page is left open.
                if (clientVersionRequest.version == null) {
                    return;
                }
                // "N" in any letter case means no upgrade is needed; every other value, null
                // included, goes to the upgrade branch.
                if ("N".equalsIgnoreCase(clientVersionRequest.version.getUpgrade())) {
                    long downloadId = PreferenceUtils.getLongPreference(activity, "downloadId", -1L);
                    if (downloadId != -1L) {
                        DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance(activity);
                        int status = downloadManagerHelper.getStatus(downloadId);
                        // A finished download is no longer useful when no upgrade is offered. It
                        // is removed from DownloadManager, its preference is cleared, and its file
                        // is deleted when a path resolves and write permission is held.
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            downloadManagerHelper.getDownloadManager().remove(downloadId);
                            PreferenceUtils.removePreference(activity, "downloadId");
                            Uri gotoUri = downloadManagerHelper.getDownloadUri(downloadId);
                            if (gotoUri != null && checkWriteStoragePermission(activity)) {
                                String realPath = FileUtil.getPathFromUri(activity, gotoUri);
                                if (!TextUtils.isEmpty(realPath) && FileUtil.isFileExists(realPath)) {
                                    FileUtil.deleteFile(realPath);
                                }
                            }
                        }
                    }

                    if (activity instanceof UpdateAppActivity) {
                        ((UpdateAppActivity) activity).finish();
                    }
                    // 不是更新页或主页时提示已是最新版本
                    if (activity instanceof UpdateAppActivity || activity instanceof MainActivity
                            || activity instanceof NewMainActivity) {
                        return;
                    }
                    ToastUtils.showToast(R.string.update_message_no);
                } else {
                    // Only the update page shows the dialog here, while every context posts the
                    // version bean on the default EventBus for its subscribers.
                    setUpdateFlag(true);
                    if (activity instanceof UpdateAppActivity) {
                        showUpdateDialog(((AppCompatActivity) activity),
                                ((AppCompatActivity) activity).getSupportFragmentManager(),
                                clientVersionRequest.version, null);
                    }
                    EventBus.getDefault().post(clientVersionRequest.version);
                }
            }
        }, this);
    }

    /**
     * Parses the APK at the path with activity and signature data; the platform gives null when
     * the file isn't a parsable package.
     */
    public final PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (packageInfo != null) {
            return packageInfo;
        }
        return null;
    }

    public final boolean checkReadStoragePermission(Context context) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so unavailable storage gives false.
        // On API 23+, a missing grant makes a request with code 1 and returns false only when the
        // context is an Activity; any other context gets true.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    public final boolean checkWriteStoragePermission(Context context) {
        // Applies the same rules as the read check to external-storage write permission.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }
        return true;
    }

    public boolean getUpdateFlag() {
        return UpdateManager.updateFlag;
    }

    /**
     * A null bean or upgrade "N" ends at once, running the callback and closing the update page.
     * Otherwise the dialog text is the introduction, followed for upgrade "M" by a red notice in
     * HTML font tags. The title is the hint text plus the version name.
     */
    public void showUpdateDialog(final Activity activity, FragmentManager fragmentManager, final LatestVersionBean latest, final OnCallbackListener callback) {
        if (latest == null || "N".equalsIgnoreCase(latest.getUpgrade())) { // 版本没有更新
            if (callback != null)
                callback.onCallback();
            if (activity instanceof UpdateAppActivity) {
                ((UpdateAppActivity) activity).finish();
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(latest.getIntroduction());
        if ("M".equalsIgnoreCase(latest.getUpgrade())) { // 强制更新
            sb.append("<p/><p/>");
            sb.append("<font color=\"#ff0000\">");
            sb.append(activity.getString(R.string.update_M));
            sb.append("</font>");
        }

        LosDialogFragment dialog = LosDialogFragment.newInstance(activity.getString(R.string.update_hint) + latest.getVersionname()
                , sb.toString(),
                activity.getString(R.string.later),
                activity.getString(R.string.update_now));

        dialog.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // First tries to reuse a finished download. Its archive is installed only if its
                // version code equals latest.getVersion() and it is newer than the installed app.
                // For example, version "37" with an archive of version code 36 fails, so the old
                // download is removed and a new one is started.
                long downloadId = PreferenceUtils.getLongPreference(activity, "downloadId", -1L);
                if (downloadId != -1) {
                    DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance(activity);
                    int status = downloadManagerHelper.getStatus(downloadId);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        Uri gotoUri = downloadManagerHelper.getDownloadUri(downloadId);
                        if (gotoUri != null) {
                            if (checkReadStoragePermission(activity)) {
                                String realPath = FileUtil.getPathFromUri(activity, gotoUri);
                                // 检查版本是否一致、比安装的新
                                if (!TextUtils.isEmpty(realPath) && FileUtil.isFileExists(realPath)) {
                                    PackageInfo packageInfo = getArchiveInfo(activity, realPath);
                                    // 校验安装包
                                    if (packageInfo != null) {
                                        // TextUtils.isDigitsOnly returns true for an empty string,
                                        // so the empty check must come first. Together the two
                                        // checks keep parseInt from throwing on text like "3.7".
                                        if (!TextUtils.isEmpty(latest.getVersion())
                                                && TextUtils.isDigitsOnly(latest.getVersion()) &&
                                                Integer.parseInt(latest.getVersion()) == packageInfo.versionCode
                                                && isNewerThanInstalled(packageInfo, activity)) {
                                            installApk(activity, realPath);
                                            if (callback != null)
                                                callback.onCallback();
                                            if (activity instanceof UpdateAppActivity) {
                                                ((UpdateAppActivity) activity).finish();
                                            }
                                            return;
                                        } else { // 版本不对
                                            // After this cleanup, control continues to the fresh
                                            // download below; the file is deleted only if write
                                            // permission is already held.
                                            downloadManagerHelper.getDownloadManager().remove(downloadId);
                                            PreferenceUtils.removePreference(activity, "downloadId");
                                            if (checkWriteStoragePermission(activity)) {
                                                FileUtil.deleteFile(realPath);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 下载安装包更新
                downloadApk(activity, latest.getUrl(), latest.getVersionname());
                // The callback and page close run whether or not downloadApk actually enqueued
                // anything.
                if (callback != null)
                    callback.onCallback();
                if (activity instanceof UpdateAppActivity) {
                    ((UpdateAppActivity) activity).finish();
                }
            }

            @Override
            public void doNegativeClick() {
                // Declining only runs the callback and closes the update page; the update flag and
                // any stored download stay as they are.
                if (callback != null)
                    callback.onCallback();
                if (activity instanceof UpdateAppActivity) {
                    ((UpdateAppActivity) activity).finish();
                }
            }
        });

        dialog.show(fragmentManager, null);

    }

    /**
     * Needs a non-empty URL and mounted external storage. On API 23+ without write permission in
     * an Activity, it asks for the permission and opens the URL in a viewer instead of
     * downloading; a non-Activity context skips that check. Otherwise it enqueues the APK and
     * stores its id as "downloadId", replacing any earlier id.
     */
    public final void downloadApk(Context context, String url, String versionName) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("App下载地址错误!");
            return;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast("SD卡不可用,无法进行下载更新!");
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ToastUtils.showToast("无SD卡写入权限,无法进行下载更新!");
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            openUrl(context, url);
            return;
        }
        String title = TextUtils.concat(context.getString(R.string.app_name), "v", versionName, "下载更新").toString();
        // With app name "App" and version "2.1", the file becomes "App_v2.1.apk" in the Downloads
        // folder.
        String destinationInExternalPublicDir = TextUtils.concat(context.getString(R.string.app_name), "_v", versionName, ".apk").toString();
        DownloadManagerHelper downloadManagerHelper = DownloadManagerHelper.getInstance(context);
        long downloadId = downloadManagerHelper.enqueueDownload(url, title, "下载完成后点击开始安装", destinationInExternalPublicDir);
        PreferenceUtils.putLongPreference(context, "downloadId", downloadId);
        LogUtils.log(logTag, "apk startDownload download " + downloadId);
    }

    public static class SingletonHolder {
        public static final UpdateManager instance = new UpdateManager();

        public static UpdateManager getInstance() {
            return instance;
        }
    }
}
