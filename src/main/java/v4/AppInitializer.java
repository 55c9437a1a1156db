package v4;

import net.cyvolin.alipush.AliPushApplication;
import net.cyvolin.base.BaseApplication;

/**
 * Starts what may only run once the user agreed to the privacy policy (the splash screen calls
 * it then): the statistics and the push service.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void initialize() {
        BaseApplication.getInstance().initStatistics();
        AliPushApplication push = AliPushApplication.getPushInstance();
        if (push != null) push.initStatistics();
    }
}
