/*
 * Exercises SelectTourTrackActivity, which turns a start and end time into the signed-in vehicle's
 * trips joined into one track. trip() builds trip JSON that this class and
 * TourRecordContentActivityTest attach to the user. range() opens the screen, fills both time
 * fields and runs the query. A valid range finishes the screen with a TripInfo whose track sums
 * the distances and lists the trip ids. A reversed range shows a toast and keeps the screen open.
 */
package com.zalvodex.mobile.tourrecord;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.tourrecord.entity.TripInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** A tour record's track: the vehicle's trips of a time range, joined; a range that ends before it starts is refused. */
@RunWith(RobolectricTestRunner.class)
public class SelectTourTrackActivityTest {

    /**
     * Every trip lasts 900 and has the same two lon/lat points. Only the id, start time and
     * distance vary, which is what the range filter and the distance sum read.
     */
    static JsonObject trip(String vehicleId, String id, String start, int distance) {
        JsonObject trip = new JsonObject();
        trip.addProperty("tripid", id);
        trip.addProperty("vehicleid", vehicleId);
        trip.addProperty("starttime", start);
        trip.addProperty("distance", distance);
        trip.addProperty("duration", 900);
        JsonArray points = new JsonArray();
        for (double[] p : new double[][]{{120.1, 30.2}, {120.2, 30.3}}) {
            JsonObject point = new JsonObject();
            point.addProperty("lon", p[0]);
            point.addProperty("lat", p[1]);
            points.add(point);
        }
        trip.add("points", points);
        return trip;
    }

    private static SelectTourTrackActivity range(String from, String to) {
        SelectTourTrackActivity select = Robolectric.buildActivity(SelectTourTrackActivity.class).setup().get();
        select.startTimeSetting.setSubTitleTxt(from);
        select.endTimeSetting.setSubTitleTxt(to);
        // the action bar's confirm button
        select.queryTrack();
        return select;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void tripsOfTheRangeMakeTheTrack() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // The trips use the signed-in user's first vehicle, the one the screen queries.
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        JsonArray trips = new JsonArray();
        trips.add(trip(vehicleId, "a", "2026-11-01 08:00:00", 3000));
        trips.add(trip(vehicleId, "b", "2026-11-01 18:00:00", 4000));
        trips.add(trip(vehicleId, "c", "2026-11-05 08:00:00", 9000));
        user.add("trips", trips);

        // The range covers the 1st only: trips a (08:00) and b (18:00) fall inside it, while c on
        // the 5th does not.
        SelectTourTrackActivity select = range("2026-11-01 00:00", "2026-11-02 00:00");
        waitFor(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        TripInfo picked = shadowOf(select).getResultIntent().getParcelableExtra(TourRecordTrackMapActivity.tripInfoKey);
        // 3000 + 4000 = 7000; c's 9000 is left out.
        assertEquals(7000, picked.getTrack().getDistance());
        // The ids of the picked trips are joined with commas, a before b.
        assertEquals("a,b", picked.getTrack().getTripids());

        SelectTourTrackActivity backwards = range("2026-11-02 00:00", "2026-11-01 00:00");
        assertEquals("结束时间需晚于开始时间", ShadowToast.getTextOfLatestToast());
        // A refused range does not finish the screen.
        assertFalse(backwards.isFinishing());
    }
}
