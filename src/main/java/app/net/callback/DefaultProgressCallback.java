/*
 * Partial RequestCallback whose onProgress ignores updates, so subclasses can skip it.
 */
package app.net.callback;

public abstract class DefaultProgressCallback implements RequestCallback {
    @Override
    public void onProgress(int progress) {
    }
}
