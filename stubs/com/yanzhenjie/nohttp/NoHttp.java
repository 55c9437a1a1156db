// Stand-in for NoHttp (not served): initialize and the request queue, the work handed to OkHttp.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {
    private static Context context;

    private NoHttp() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
