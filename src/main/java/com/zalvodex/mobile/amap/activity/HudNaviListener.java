package com.zalvodex.mobile.amap.activity;

import com.zalvodex.mobile.amap.controller.NaviCallback;

/**
 * The HUD screen's navigation events: it closes when the navigation ends.
 */
class HudNaviListener extends NaviCallback {
    private final AmapSimpleHudActivity activity;

    HudNaviListener(AmapSimpleHudActivity owner, AmapSimpleHudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArriveDestination() {
        activity.finish();
    }

    @Override
    public void onEndEmulatorNavi() {
        activity.finish();
    }
}
