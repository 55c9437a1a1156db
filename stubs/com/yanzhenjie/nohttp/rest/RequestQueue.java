// Stand-in for NoHttp (not served): sends queued requests with OkHttp and calls the listener back on
// the main thread: onStart, then onSucceed for any HTTP reply (whatever its status) or onFailed when
// none came back, then onFinish. Cancelled requests call nothing back.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestQueue {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();
    private final List<Object> signs = new ArrayList<>();

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        OkHttpClient client = request.getHostnameVerifier() == null ? CLIENT
                : CLIENT.newBuilder().hostnameVerifier(request.getHostnameVerifier()).build();
        Request.Builder builder = new Request.Builder().url(request.url());
        String body = request.getDefineRequestBody();
        RequestMethod method = request.getRequestMethod();
        if (method == RequestMethod.GET || method == RequestMethod.HEAD) {
            builder.method(method.name(), null);
        } else {
            builder.method(method.name(), RequestBody.create(JSON, body == null ? "" : body));
        }
        final Call call = client.newCall(builder.build());
        synchronized (this) {
            calls.add(call);
            signs.add(request.getCancelSign());
        }
        final long start = System.currentTimeMillis();
        main.post(() -> listener.onStart(what));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, what, listener, new Result<T>(null, -1, System.currentTimeMillis() - start, e), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                T data = null;
                Exception error = null;
                try {
                    byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                    data = request.parseResponse(new Headers(response.code(), response.headers()), bytes);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(c, what, listener, new Result<T>(data, response.code(), System.currentTimeMillis() - start, error), error == null);
            }
        });
    }

    private <T> void deliver(final Call call, final int what, final OnResponseListener<T> listener, final Result<T> result, final boolean succeeded) {
        main.post(() -> {
            synchronized (RequestQueue.this) {
                int i = calls.indexOf(call);
                if (i >= 0) {
                    calls.remove(i);
                    signs.remove(i);
                }
            }
            if (call.isCanceled()) {
                return;
            }
            if (succeeded) {
                listener.onSucceed(what, result);
            } else {
                listener.onFailed(what, result);
            }
            listener.onFinish(what);
        });
    }

    /** Cancels every pending request that was given this sign. */
    public synchronized void cancelBySign(Object sign) {
        for (int i = 0; i < calls.size(); i++) {
            if (sign != null && sign.equals(signs.get(i))) {
                calls.get(i).cancel();
            }
        }
    }

    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
    }

    public void stop() {
        cancelAll();
    }

    static final class Result<T> implements Response<T> {
        private final T data;
        private final int code;
        private final long millis;
        private final Exception exception;

        Result(T data, int code, long millis, Exception exception) {
            this.data = data;
            this.code = code;
            this.millis = millis;
            this.exception = exception;
        }

        @Override
        public T get() {
            return data;
        }

        @Override
        public int responseCode() {
            return code;
        }

        @Override
        public long getNetworkMillis() {
            return millis;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
