/*
 * Moves the car marker along a list of LatLng points on a worker thread, then hands cleanup to the
 * UI thread. A first pass counts how many latitude steps the whole route takes. The trip distance
 * then spreads a fixed total playback time over that count as a per-step delay. A second pass
 * moves the marker step by step and checks the activity's stop flag between segments. When it
 * ends, it clears the running flag and posts PlaybackFinishRunnable.
 */
package com.zalvodex.mobile.amap.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.List;

class TrackPlaybackRunnable implements Runnable {

    final TripTrackMapActivity activity;
    final List points;

    TrackPlaybackRunnable(TripTrackMapActivity activity, List points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public void run() {

        // Step count for the whole route, using the same stepping rule as the playback loop, so
        // the delay computed from it matches the number of sleeps. A segment with no latitude
        // change adds no steps: slope 0 gives a zero step and the loop condition fails on its
        // first test.
        int pointCount = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng currPoint = (LatLng) points.get(i);
            LatLng nextPoint = (LatLng) points.get(i + 1);
            double slope = TripTrackMapActivity.slopeOf(activity, currPoint, nextPoint);
            boolean decreasedLat = currPoint.latitude > nextPoint.latitude;
            double deltaLat;
            // The step is subtracted, so it is positive when latitude falls and negative when it
            // rises.
            if (decreasedLat) {
                deltaLat = TripTrackMapActivity.deltaLatOf(activity, slope);
            } else {
                deltaLat = -1 * TripTrackMapActivity.deltaLatOf(activity, slope);
            }
            double lat = currPoint.latitude;
            while (true) {
                // keep stepping until the latitude passes the next point
                if (decreasedLat == (lat >= nextPoint.latitude)) {
                    pointCount++;
                } else {
                    break;
                }
                lat -= deltaLat;
            }
        }
        double delay = 0;
        // The distance text is read as kilometres and compared in metres. Up to 500 m the whole
        // playback lasts about 1000 ms, up to 7500 m it lasts 2 ms per metre, and beyond that
        // 15000 ms. For example, 3 km over 1200 steps gives 6000 / 1200 = 5 ms per step. With no
        // distance the delay stays 0 and nothing sleeps.
        if (!TextUtils.isEmpty(TripTrackMapActivity.getDistance(activity))) {
            float distance = Float.parseFloat(TripTrackMapActivity.getDistance(activity)) * 1000;
            if (distance <= 500) {
                delay = 1000.0 / pointCount;
            } else if (distance > 500 && distance <= 7500) {
                delay = 2.0 * distance / pointCount;
            } else {
                delay = 15 * 1000.0 / pointCount;
            }

        }
        int pointIndex = 0;
        while (true) {
            if (pointIndex >= points.size() - 1) {
                break;
            } else if (TripTrackMapActivity.isPlaybackStopped(activity)) {
                TripTrackMapActivity.setPlaybackStopped(activity, false);
                break;
            } else {
                TripTrackMapActivity.setPlaybackRunning(activity,true);
                LatLng currPoint = (LatLng) points.get(pointIndex);
                pointIndex++;
                LatLng nextPoint = (LatLng) points.get(pointIndex);
                TripTrackMapActivity.getCarMarker(activity).setPosition(currPoint);
                TripTrackMapActivity.getCarMarker(activity).setRotateAngle((float) TripTrackMapActivity.bearingOf(activity, currPoint, nextPoint));
                double slope = TripTrackMapActivity.slopeOf(activity, currPoint, nextPoint);
                boolean decreasedLat = currPoint.latitude > nextPoint.latitude;
                double intercept = TripTrackMapActivity.interceptOf(activity, slope, currPoint);
                double deltaLat = TripTrackMapActivity.deltaLatOf(activity, slope);
                if (!decreasedLat) {
                    deltaLat *= -1;
                }
                double lat = currPoint.latitude;
                double accumulatedTime = 0;
                while (true) {
                if (decreasedLat == (lat >= nextPoint.latitude)) {
                        LatLng point;
                        // Longitude comes from the segment's line, lat = slope * lng + intercept;
                        // a vertical segment keeps the start longitude.
                        if (slope != Double.MAX_VALUE) {
                            point = new LatLng(lat, (lat - intercept) / slope);
                        } else {
                            point = new LatLng(lat, currPoint.longitude);
                        }
                        TripTrackMapActivity.getCarMarker(activity).setPosition(point);
                    // delays below one millisecond are accumulated until they add up to a sleepable amount
                    if (delay < 1) {
                        accumulatedTime += delay;
                        if (accumulatedTime >= 1) {
                            SystemClock.sleep((long) accumulatedTime);
                            accumulatedTime = 0;
                        }
                    } else {
                        SystemClock.sleep((long) delay);
                    }
                    lat -= deltaLat;
                } else {
                    break;
                }
                }
            }
        }
        // Cleanup touches the marker, map settings and checkbox, so it runs on the UI thread.
        TripTrackMapActivity.setPlaybackRunning(activity,false);
        activity.runOnUiThread(new PlaybackFinishRunnable(this));
    }


}
