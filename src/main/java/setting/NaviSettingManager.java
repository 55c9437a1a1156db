package setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The navigation setting: which map navigates (0 this app's own navigation, 1 the AMap app, 2
 * Baidu Map), kept in SharedPreferences; NaviLauncher and the e-dog screen read it.
 */
public class NaviSettingManager {
    private static final String PREFS = "navi_setting";
    private static final String KEY_NAVI_TYPE = "navi_type";

    private final SharedPreferences prefs;

    private NaviSettingManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static NaviSettingManager getInstance(Context context) {
        return new NaviSettingManager(context);
    }

    public int getNaviType() {
        return prefs.getInt(KEY_NAVI_TYPE, 0);
    }

    public void setNaviType(int naviType) {
        prefs.edit().putInt(KEY_NAVI_TYPE, naviType).apply();
    }
}
