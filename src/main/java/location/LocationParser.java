/*
 * Turns a pipe-separated track of longitude and latitude pairs into map points, for drawing a
 * route.
 */
package location;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a track string of "longitude|latitude|longitude|latitude..." into map points.
 */
public class LocationParser {
    public static List<LatLng> parse(String track) {
        List<LatLng> points = new ArrayList<>();
        if (track == null || track.isEmpty()) return points;
        String[] split = track.split("\\|");
        // Values are taken in pairs; a lone last value is ignored, and "116.4|39.9" gives one
        // point.
        for (int i = 0; i + 1 < split.length; i += 2) {
            // LatLng takes latitude first, so the pair's second value goes first: "116.4|39.9"
            // becomes LatLng(39.9, 116.4).
            points.add(new LatLng(Double.parseDouble(split[i + 1]), Double.parseDouble(split[i])));
        }
        return points;
    }
}
