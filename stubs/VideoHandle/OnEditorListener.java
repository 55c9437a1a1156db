// Stand-in for EpMedia's OnEditorListener (not served): how an edit ended.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
