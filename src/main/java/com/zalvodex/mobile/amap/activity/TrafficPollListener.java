package com.zalvodex.mobile.amap.activity;

/**
 * Checks the traffic ahead on the screen's thread (the jam prompt is a dialog).
 */
class TrafficPollListener implements Runnable {
    private final AmapNaviCustomActivity activity;

    TrafficPollListener(AmapNaviCustomActivity owner, AmapNaviCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.onStartNavi();
    }
}
