package sdkutil;

import android.content.Context;

import net.cyvolin.base.BaseApplication;

/**
 * The application context for code that has none at hand.
 */
public class GlobalContext {
    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
