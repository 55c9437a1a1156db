package net.cyvolin.zalvodex.map;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;

import app.storage.SessionManager;
import net.cyvolin.base.BaseApplication;

/**
 * Map component: the map and location SDKs refuse to work until told that the privacy policy was
 * shown and agreed to; the privacy screen tells them once, and every later start repeats it here.
 */
public class MapApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (SessionManager.getInstance().isPrivacyAgreed()) {
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
        }
    }
}
