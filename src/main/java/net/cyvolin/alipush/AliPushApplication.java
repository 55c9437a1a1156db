package net.cyvolin.alipush;

import net.cyvolin.base.BaseApplication;

/**
 * Push component. The push service can't be had here, so starting it (initStatistics, after the
 * privacy consent) registers nothing.
 */
public class AliPushApplication extends BaseApplication {
    private static AliPushApplication pushInstance;

    public static AliPushApplication getPushInstance() {
        return pushInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pushInstance = this;
    }

    @Override
    public void initStatistics() {
    }
}
