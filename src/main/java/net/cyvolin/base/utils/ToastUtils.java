/*
 * Shows long toasts through one shared static Toast. Each call cancels the previous toast, so only
 * the newest message stays on screen.
 */
package net.cyvolin.base.utils;

import android.widget.Toast;

import net.cyvolin.base.BaseApplication;

public class ToastUtils {

    public static Toast toast;

    public static void showToastRes(int resid) {
        String text = BaseApplication.getInstance().getString(resid);
        // -1 means no gravity is applied, because showToastWithGravity only uses positive values.
        showToastWithGravity(text, -1);
    }

    public static void showToast(String text) {
        showToastWithGravity(text, -1);
    }

    public static void show(String text) {
        showToastWithGravity(text, -1);
    }

    public static void showToastWithGravity(String text, int gravity) {
        if (null == toast) {
            toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG);
        } else {
            // The old toast is cancelled and replaced rather than reused, so a rapid series of
            // calls does not queue up.
            toast.cancel();
            toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        if (gravity > 0)
            toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
