/*
 * Wraps the system DownloadManager for three jobs: enqueueing APK downloads into the public
 * Downloads folder, reading a download's status by id, and finding the URI of a finished file.
 * getInstance creates one shared instance from the first context it is given, and later contexts
 * are ignored. Only the application context is kept.
 */
package download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerHelper {
    public static DownloadManagerHelper instance;
    public DownloadManager downloadManager;
    public Context context;

    public DownloadManagerHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    public static DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Reads the status column of the first row matching the id. It returns -1 when the query gives
     * no cursor or no row, as for an id already removed. The cursor is closed in the finally block
     * even on the early return.
     */
    public int getStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                //得到对应的下载状态值
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * The platform returns null here unless the download finished successfully.
     */
    public Uri getDownloadUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    public long enqueueDownload(String downloadUrl, String title, String description, String destinationInExternalPublicDir) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Downloads are allowed over mobile data and Wi-Fi, and the MIME type marks the file as an
        // Android package.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");

        File destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        destinationDir.mkdir();

        // The name is relative to the public Downloads folder, which the mkdir above tries to
        // create if it is absent.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationInExternalPublicDir);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The returned id is the value that getStatus, getDownloadUri and remove take later.
        return downloadManager.enqueue(request);
    }

}
