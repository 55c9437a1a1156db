/*
 * Implements OkHttp's Callback so that a response body is streamed into a file. Every report is
 * posted onto the main looper through one Handler, because OkHttp calls onFailure and onResponse
 * on its own thread. The caller enqueues a Call with this object and then receives the
 * UploadCallback events in order on the UI thread.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the body of the response into the file, telling the callback on the main thread: start,
 * progress in percent (when the length is known), then success, or failure for a transport error,
 * a status other than 2xx or a write error.
 */
public class FileUploadCall implements Callback {
    private final File file;
    private final UploadCallback callback;
    /**
     * One Handler bound to the main looper carries every callback post, so the posts reach the
     * callback in the order they were made.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileUploadCall(File file, UploadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        main.post(() -> callback.onDownloadFailed(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The try-with-resources closes the body on every path, including the IOException thrown
        // just below.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                // This is thrown so that the shared catch reports it; in this case onDownloadStart
                // is never posted.
                throw new IOException("HTTP " + response.code());
            }
            main.post(callback::onDownloadStart);
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing. For example, 4096 of 8192
                    // bytes gives 50, while an unknown length (-1) or a zero length gives -1, and
                    // then no progress is posted.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Only a changed percent is posted, and percent only grows, so a known length
                    // yields at most 101 progress posts.
                    if (percent >= 0 && percent != last) {
                        last = percent;
                        main.post(() -> callback.onDownloading(percent));
                    }
                }
            }
            // This line is reached only after both streams have closed, so the file is complete
            // when success arrives.
            main.post(callback::onDownloadSuccess);
        } catch (IOException e) {
            main.post(() -> callback.onDownloadFailed(e));
        }
    }

    public interface UploadCallback {
        void onDownloadStart();

        void onDownloading(int progress);

        void onDownloadSuccess();

        void onDownloadFailed(Exception e);
    }
}
