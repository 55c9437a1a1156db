package com.zalvodex.mobile.amap.activity;

/**
 * Checks GPS again after the user comes back from the location settings, prompting again while it
 * is still off.
 */
class GpsRetryTask implements Runnable {
    private final BaseNewGpsActivity activity;

    GpsRetryTask(BaseNewGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.checkGpsEnabled(true);
        }
    }
}
