// Stand-in for NoHttp (not served): runs downloads with OkHttp into their files. A file already
// there is kept and reported finished unless the request asks to delete the old one.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadQueue {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (request.file.exists() && !request.deleteOld) {
            main.post(() -> listener.onFinish(what, request.file.getAbsolutePath()));
            return;
        }
        final Call call = CLIENT.newCall(new Request.Builder().url(request.url).method(request.method.name(), null).build());
        synchronized (this) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                done(c);
                main.post(() -> {
                    if (c.isCanceled()) {
                        listener.onCancel(what);
                    } else {
                        listener.onDownloadError(what, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long total = body.contentLength();
                    final Headers headers = new Headers(response.code(), response.headers());
                    main.post(() -> listener.onStart(what, false, 0, headers, total));
                    request.file.getParentFile().mkdirs();
                    long start = System.currentTimeMillis();
                    long count = 0;
                    byte[] buf = new byte[8192];
                    // Bytes are written straight into the target file rather than into a temporary
                    // file renamed at the end, as NoHttp does. A download that fails or is
                    // cancelled part-way therefore leaves a partial file, and a later add without
                    // deleteOld reports that file as finished.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(request.file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            count += n;
                            final long fileCount = count;
                            final long speed = fileCount * 1000 / Math.max(1, System.currentTimeMillis() - start);
                            final int progress = total > 0 ? (int) (fileCount * 100 / total) : 0;
                            main.post(() -> listener.onProgress(what, progress, fileCount, speed));
                        }
                    }
                    done(c);
                    main.post(() -> listener.onFinish(what, request.file.getAbsolutePath()));
                } catch (IOException e) {
                    onFailure(c, e);
                }
            }
        });
    }

    private synchronized void done(Call call) {
        calls.remove(call);
    }

    /** Cancels every download still running. */
    public synchronized void stop() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
