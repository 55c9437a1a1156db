/*
 * Callback for a reactive-streams subscription, byte progress, a result object and cancellation.
 */
package app.net.callback;

import org.reactivestreams.Subscription;

public interface RequestCallback {

    void onSubscribe(Subscription subscription);

    void onProgress(int currentByte);

    void onResult(Object object);

    void onCancel();
}
