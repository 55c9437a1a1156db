package com.zalvodex.mobile.amap.activity;

/**
 * The timer's run: hands the traffic check to the screen's main thread.
 */
class TrafficPollTask implements Runnable {
    private final AmapNaviCustomActivity activity;

    TrafficPollTask(AmapNaviCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.trafficListener != null) activity.runOnUiThread(activity.trafficListener);
    }
}
