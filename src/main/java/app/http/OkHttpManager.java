/*
 * Holds one shared OkHttpClient behind a lazily created singleton and uses it to enqueue
 * asynchronous file-upload calls, whose outcome is handled by FileUploadCall.
 */
package app.http;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile OkHttpManager instance;
    public OkHttpClient client;
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");


    public OkHttpManager() {
        client = new OkHttpClient();
        client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Enqueues a request for the url; the response is handled by a FileUploadCall for the given file.
     */
    public Call uploadFile(String url, File file, final FileUploadCall.UploadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new FileUploadCall(file, callback));
        // The Call is returned so the caller can cancel it while it is in flight.
        return call;
    }
}
