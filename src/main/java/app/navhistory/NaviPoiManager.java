package app.navhistory;

import android.content.Context;

import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.List;

/**
 * 导航记忆
 */

public class NaviPoiManager {

    public static NaviPoiManager instance;
    public Context context;

    public NaviPoiManager(Context context) {
        this.context = context;
    }


    /**
     * Holding the application context means the shared instance does not keep the caller's
     * Activity alive.
     */
    public static NaviPoiManager getInstance(Context context) {
        if (null == instance) {
            instance = new NaviPoiManager(context.getApplicationContext());
        }
        return instance;
    }


    public List<NaviPoiBean> getList() {
        return null;
    }

    public void remove(String s) {

    }

    public void clear() {
    }

    public void add(final NaviPoiBean item, String type) {
    }
}
