/*
 * Animates the car marker along a track on a worker thread. A first pass counts how many latitude
 * steps the whole track takes. That count and the trip distance set a per-step delay, and a second
 * pass moves the marker step by step along each segment's line. The activity's stopRequested flag
 * ends the run early, and playing is set while the marker moves. PlaybackFinishRunnable is posted
 * to the UI thread at the end.
 */
package com.zalvodex.mobile.analysis;

import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class TripPlaybackRunnable implements Runnable {//车辆移动

    public final TripTrackMapAnalysisActivity activity;
    public final List points;

    public TripPlaybackRunnable(TripTrackMapAnalysisActivity activity, List points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public void run() {//耗时的异步操作，目的是获取到播放的总步数

        // Uses the same step rule as the moving pass below, so the count matches the steps
        // actually taken. A segment whose two ends have equal latitudes adds no steps.
        int wholePointCount = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng start = (LatLng) points.get(i);
            LatLng end = (LatLng) points.get(i + 1);
            final double slope = activity.slopeBetween(start, end);
            boolean latUp = (start.latitude > end.latitude);
            double latChange = latUp ? activity.computeStepSize(slope) : -1 * activity.computeStepSize(slope);
            for (double j = start.latitude; (j >= end.latitude) == latUp; j -= latChange) {
                wholePointCount++;
            }
        }

        final double sleepTime;
        if (!TextUtils.isEmpty(activity.distanceText)) {
            // distanceText is read as kilometres, so "3" gives trip 3000 metres. The middle branch
            // below then gives 6000 / count ms per step, about 6 seconds in all.
            float trip = Float.parseFloat(activity.distanceText) * 1000;
            // Total time is 1000 ms up to 500 m, 2 ms per metre up to 7500 m, and 15000 ms beyond
            // that.
            if (trip <= 500) {//小于0.5公里的轨迹直接控制时间1000ms
                sleepTime = 1000.0 / wholePointCount;
            } else if (trip <= 7500 && trip > 500) {
                sleepTime = 2.0 * trip / wholePointCount;
            } else {
                sleepTime = 15000.0 / wholePointCount;//无论轨迹多长，都必须保证在规定的时间内播放完毕
            }
        } else {
            // Without a distance there is no delay between steps.
            sleepTime = 0;
        }

        for (int i = 0; i < points.size() - 1; i++) {
            // Checked only between segments, so a stop takes effect once the current segment's
            // steps finish. The flag is cleared so the next run starts normally.
            if (activity.stopRequested) {
                activity.stopRequested = false;
                break;
            }
            activity.playing = true;

            LatLng start = (LatLng) points.get(i);
            LatLng end = (LatLng) points.get(i + 1);

            activity.carMarker.setPosition(start);
            // At each segment start the marker jumps to the segment's first point and turns to
            // face its end.
            activity.carMarker.setRotateAngle((float) activity.bearingBetween(start, end));
            final double slope = activity.slopeBetween(start, end);

            //we base our movement depending upon latitude difference
            boolean latUp = (start.latitude > end.latitude);
            double intercept = activity.computeIntercept(slope, start);
            double latChange = latUp ? activity.computeStepSize(slope) : -1 * activity.computeStepSize(slope);
            //Using y = mx+b, iterate through the latitude points, and calculate the corresponding longitude
            double accumulateTime = 0;
            // latChange carries the sign: it is subtracted going south and, being negative, adds
            // going north. The loop ends once j passes end.latitude.
            for (double j = start.latitude; (j >= end.latitude) == latUp; j -= latChange) {
                LatLng headingMarker;
                if (slope != Double.MAX_VALUE) {
                    // Longitude from the line equation, the inverse of computeIntercept: (lat - b)
                    // / m.
                    headingMarker = new LatLng(j, (j - intercept) / slope);
                } else {
                    //if x's are equal, then we cannot compute the positions.. we only want to account for latitude changes though
                    headingMarker = new LatLng(j, start.longitude);
                }

                //Update position of the marker that is moving along the line
                activity.carMarker.setPosition(headingMarker);

                // Sub-millisecond delays are summed until they reach 1 ms. With sleepTime 0.25,
                // the thread sleeps 1 ms every fourth step.
                if (sleepTime < 1) {
                    accumulateTime += sleepTime;
                    if (accumulateTime >= 1) {//当累积超过1ms时，sleep
                        SystemClock.sleep((long) (accumulateTime));
                        accumulateTime = 0;
                    }
                } else {
                    SystemClock.sleep((long) sleepTime);
                }
            }
        }

        activity.playing = false;
        activity.runOnUiThread(new PlaybackFinishRunnable(this));
    }

}
