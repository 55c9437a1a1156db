package com.zalvodex.mobile.amap.helper;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.AimLessMode;

/**
 * The e-dog: AMapNavi's cruise mode, which announces speed cameras and special road sections
 * while driving without a route.
 */
public class EdogHelper {
    private final Context context;
    private AMapNavi amapNavi;

    public EdogHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        try {
            amapNavi = AMapNavi.getInstance(context);
            amapNavi.startAimlessMode(AimLessMode.CAMERA_AND_SPECIALROAD_DETECTED);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (amapNavi != null) {
            amapNavi.stopAimlessMode();
            amapNavi = null;
        }
    }
}
