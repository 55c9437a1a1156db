/*
 * Declares the dialog, keyboard and password display calls the real-time share presenter makes,
 * ending with the share dialog for the built bundle.
 */
package share;

import android.os.Bundle;

public interface ShareDialogView {
    void showRealTimeShareDialog(Bundle bundle);
    void setRealTimeSharePassword(final String password);
    void showRealTimeShareExpireDialog(int defaultSelected, String... items);
    void hideSoftInput();
    void showRealTimeSharePassWordDialog(int defaultSelected, String... items);
    void setRealTimeSharePasswordTag(final String tag);
    void showRealTimeShareSetPasswordDialog();
}
