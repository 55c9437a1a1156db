/*
 * Glide data fetcher that loads a BaseUrl model's URL through OkHttp and hands Glide an
 * InputStream. loadData builds the request with the model's headers, stores Glide's callback and
 * enqueues the call with the fetcher itself as the OkHttp Callback. onResponse or onFailure then
 * reports back on OkHttp's thread. The body and stream are kept in fields so cleanup can close
 * them, and cancel aborts the in-flight call.
 */
package app.fetch;

import androidx.annotation.NonNull;

import app.model.BaseUrl;
import app.util.Checks;
import app.util.ContentLengthStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A data fetcher that uses the OkHttp library to load http urls.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>,Callback {
    private final Call.Factory client;
    private final BaseUrl model;

    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * This field is volatile because cancel can run on a different thread from loadData, which
     * assigns it.
     */
    private volatile Call call;
    private DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory client, BaseUrl model) {
        this.client = client;
        this.model = model;
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Reads the field once into a local, so the null check and the cancel act on the same
        // call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(model.getUrl());

        // addHeader appends rather than replaces, so each model header becomes its own header
        // line.
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is set before enqueue so it is already in place if OkHttp responds on its
        // own thread right away.
        this.callback = callback;

        call = client.newCall(request);
        call.enqueue(this);
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        responseBody = response.body();
        if (response.isSuccessful()) {
            // contentLength is -1 when the server sends no length, and that value is passed into
            // the stream wrapper.
            long contentLength = Checks.requireNonNull(responseBody).contentLength();
            stream = ContentLengthStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A status outside 200 to 299 becomes an HttpException carrying the message and code.
            // The body is still kept in its field so cleanup closes it.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
