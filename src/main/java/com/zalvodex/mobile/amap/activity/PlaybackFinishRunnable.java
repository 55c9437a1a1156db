/*
 * Restores the map's idle state after track playback ends, on the UI thread: gestures are turned
 * back on, the car marker is hidden at its home position and turned along the first segment, and
 * the rewind checkbox is unchecked.
 */
package com.zalvodex.mobile.amap.activity;

class PlaybackFinishRunnable implements Runnable {

    private final TrackPlaybackRunnable runnable;

    PlaybackFinishRunnable(TrackPlaybackRunnable playbackRunnable) {
        this.runnable = playbackRunnable;
    }

    @Override
    public void run() {
        runnable.activity.aMap.getUiSettings().setAllGesturesEnabled(true);
        TripTrackMapActivity.getCarMarker(runnable.activity).setPosition(TripTrackMapActivity.getCarLatLng(runnable.activity));
        TripTrackMapActivity.getCarMarker(runnable.activity).setVisible(false);
        TripTrackMapActivity.getCarMarker(runnable.activity).setRotateAngle((float) TripTrackMapActivity.bearingAt(runnable.activity,runnable.points,0));
        // The shared listener is detached while unchecking so that its unchecked branch does not
        // call hideMapInfoWindow and resetCarMarker again, then it is put back.
        TripTrackMapActivity.getRewindCheckBox(runnable.activity).setOnCheckedChangeListener(null);
        TripTrackMapActivity.getRewindCheckBox(runnable.activity).setChecked(false);
        TripTrackMapActivity.getRewindCheckBox(runnable.activity).setOnCheckedChangeListener(TripTrackMapActivity.getCheckedChangeListener(runnable.activity));
    }
}
