/*
 * Restores the map and car marker on the UI thread once a trip playback ends.
 */
package com.zalvodex.mobile.analysis;

public class PlaybackFinishRunnable implements Runnable {

    public final TripPlaybackRunnable playback;

    public PlaybackFinishRunnable(TripPlaybackRunnable playback){
        this.playback = playback;
    }

    @Override
    public void run() {
        playback.activity.aMap.getUiSettings().setAllGesturesEnabled(true);

        // Puts the marker back at carPoint, hidden and facing along the first segment.
        playback.activity.carMarker.setPosition(playback.activity.carPoint);
        playback.activity.carMarker.setVisible(false);
        playback.activity.carMarker.setRotateAngle((float) playback.activity.rotationAt(playback.points, 0));

        // Detached so that unchecking doesn't make checkedListener call resetPlaybackState.
        playback.activity.rewindCheckBox.setOnCheckedChangeListener(null);
        playback.activity.rewindCheckBox.setChecked(false);
        playback.activity.rewindCheckBox.setOnCheckedChangeListener(playback.activity.checkedListener);
    }

}
