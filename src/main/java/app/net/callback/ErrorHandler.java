/*
 * Callback set that splits the outcome of a network call by kind: connect and socket timeouts,
 * other I/O errors, malformed URLs, generic exceptions, error and failure results, JSON parse
 * errors, and a parsed JSON response.
 */
package app.net.callback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.NetworkResults;

public interface ErrorHandler {

    void onConnectTimeout(ConnectTimeoutException exception);

    void onSocketTimeout(SocketTimeoutException exception);

    void onIoError(IOException exception);

    void onBadUrl(MalformedURLException e);

    void onException(Exception e);

    void onErrorResult(NetworkResults.ErrorResult result);

    void onFailureResult(NetworkResults.FailureResult result);

    void onJsonError(JSONException e);

    void onJsonResponse(JSONObject jsonObject);
}
