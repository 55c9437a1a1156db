// Stand-in for NoHttp (not served): the response's status code and headers.
package com.yanzhenjie.nohttp;

public class Headers {
    private final int responseCode;
    private final okhttp3.Headers headers;

    public Headers(int responseCode, okhttp3.Headers headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return headers == null ? null : headers.get("Content-Type");
    }
}
