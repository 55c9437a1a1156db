/*
 * Declares a view that supplies a share title and shows loading and network states.
 */
package share;

public interface ShareTitleView {
    String getShareTitle();
    void showNetWork();

    void loadingStart();

    void loadingEnd();
}
