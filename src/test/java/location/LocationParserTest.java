/*
 * Checks how LocationParser.parse turns a |-separated string into points.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class LocationParserTest {
    @Test
    public void pairsAreLongitudeFirstAndAnUnpairedValueIsDropped() {
        // Five values: 116.40/39.90 and 121.47/31.23 form two longitude-latitude points, and the
        // odd 120.1 has no partner and is dropped.
        List<LatLng> points = LocationParser.parse("116.40|39.90|121.47|31.23|120.1");
        assertEquals(2, points.size());
        assertEquals(39.90, points.get(0).latitude, 1e-9);
        assertEquals(116.40, points.get(0).longitude, 1e-9);
        assertEquals(31.23, points.get(1).latitude, 1e-9);
    }

    @Test
    public void noTrackGivesNoPoints() {
        // Null and empty input both give an empty list rather than an exception.
        assertTrue(LocationParser.parse(null).isEmpty());
        assertTrue(LocationParser.parse("").isEmpty());
    }
}
