// Stand-in for NoHttp (not served): what a request brought back.
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {
    /** The parsed body, or null when none came back. */
    T get();

    /** The HTTP status code, or -1 when no response came back. */
    int responseCode();

    long getNetworkMillis();

    Exception getException();
}
