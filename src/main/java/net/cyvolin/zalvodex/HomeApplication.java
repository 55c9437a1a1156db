/*
 * Keeps a static handle to the running application and raises needsRefresh each time the app
 * returns to the foreground; MainActivity clears the flag in onRestart and refreshes its home tab.
 */
package net.cyvolin.zalvodex;

import android.app.Application;

import net.cyvolin.base.BaseApplication;

import app.support.ForegroundMonitor;

public class HomeApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    public static HomeApplication instance;

    public static HomeApplication getInstance() {
        return instance;
    }

    public boolean needsRefresh = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // lifecycle callbacks reach the host application only, not this component application
        ForegroundMonitor monitor = ForegroundMonitor.init((Application) getApplicationContext());
        monitor.addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                needsRefresh = true;
            }

            @Override
            public void onBackground() {
            }
        });
    }
}
