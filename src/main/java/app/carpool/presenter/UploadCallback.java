/*
 * Reports a batch image upload as either a local-path-to-URL map or a failure.
 */
package app.carpool.presenter;

import java.util.Map;

public interface UploadCallback {
    void onUrlsReady(Map<String, String> urlMap);
    void onFailure();
}
