package com.zalvodex.mobile.amap.helper;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.AimLessMode;
import com.zalvodex.mobile.amap.preference.EdogPreferences;

/**
 * The e-dog: AMapNavi's cruise mode, which announces speed cameras and special road sections
 * while driving without a route. The e-dog settings' play type (EdogPreferences) decides whether
 * cameras are detected and whether the engine speaks.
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
            setPlayType(EdogPreferences.getInstance(context).getPlayType());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /** Play type bits as EdogPreferences gives them: 1 voice alerts, 2 camera alerts. */
    public void setPlayType(int playType) {
        if (amapNavi == null) return;
        amapNavi.setUseInnerVoice((playType & 1) != 0);
        amapNavi.startAimlessMode((playType & 2) != 0 ? AimLessMode.CAMERA_AND_SPECIALROAD_DETECTED : AimLessMode.SPECIALROAD_DETECTED);
    }

    public void stop() {
        if (amapNavi != null) {
            amapNavi.stopAimlessMode();
            amapNavi = null;
        }
    }
}
