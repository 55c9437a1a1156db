package com.zalvodex.mobile.utils;

/**
 * The point a given distance away on a bearing, on a spherical earth.
 */
public class GeoUtils {

    private static final double EARTH_RADIUS = 6371009.0;

    /**
     * {lat, lon} of the point distance metres from (lat, lon) on bearing degrees clockwise from
     * north.
     */
    public static double[] getPointAtDistance(double distance, double lat, double lon, double bearing) {
        double angular = distance / EARTH_RADIUS;
        double heading = Math.toRadians(bearing);
        double fromLat = Math.toRadians(lat);
        double fromLon = Math.toRadians(lon);
        double toLat = Math.asin(Math.sin(fromLat) * Math.cos(angular)
                + Math.cos(fromLat) * Math.sin(angular) * Math.cos(heading));
        double toLon = fromLon + Math.atan2(Math.sin(heading) * Math.sin(angular) * Math.cos(fromLat),
                Math.cos(angular) - Math.sin(fromLat) * Math.sin(toLat));
        return new double[]{Math.toDegrees(toLat), Math.toDegrees(toLon)};
    }

    public static double[] computeOffset(double distance, double lat, double lon, double bearing) {
        return getPointAtDistance(distance, lat, lon, bearing);
    }
}
