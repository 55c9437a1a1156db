package com.zalvodex.mobile.amap.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvodex.mobile.amap.entity.AmapNaviHandlerType;

/**
 * The navigation screen's delayed work: MAP_MODE puts the map back into the locked, following
 * mode after the user has moved it.
 */
class NaviHelper extends Handler {
    private final BaseNaviAmapActivity activity;

    NaviHelper(BaseNaviAmapActivity owner, BaseNaviAmapActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (AmapNaviHandlerType.getInstance(msg.what) == AmapNaviHandlerType.MAP_MODE && activity.naviView != null) {
            activity.naviView.recoverLockMode();
        }
    }
}
