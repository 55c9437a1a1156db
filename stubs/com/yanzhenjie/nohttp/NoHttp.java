// Stand-in for NoHttp (not served): the request and download queues, the work handed to OkHttp.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {

    private NoHttp() {
    }

    /** Nothing to set up: the queues' OkHttp needs no context. */
    public static void initialize(Context context) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }
}
