/*
 * Robolectric tests of the trip view of RealTimeDrivingActivity. One test attaches a two-point
 * live trip to the first of two signed-in vehicles and opens the screen with the same extras the
 * Home tab passes. It waits for tripId, checks the title, last data time, mileage, duration and
 * point count, and then toggles traffic on the map panel. The other test opens a vehicle that has
 * no realtime data and waits for the empty view.
 */
package com.zalvodex.mobile.vehiclelocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The real-time driving screen follows the vehicle's live trip as the server has it. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeDrivingJobTest {
    /**
     * Longitude comes before latitude in each point array.
     */
    private static JsonArray point(String time, double lon, double lat) {
        JsonArray p = new JsonArray();
        p.add(time);
        p.add(lon);
        p.add(lat);
        return p;
    }

    /** The screen as the Home tab opens it for the user's first vehicle. */
    private static RealTimeDrivingActivity open(JsonObject user) {
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The plate extra is read from the vehicle JSON, so the title must equal that vehicle's
        // plate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeDrivingActivity.class)
                .putExtra("vehicleID", vehicle.get("vehicleid").getAsString())
                .putExtra("vehicleNum", vehicle.get("platenumber").getAsString());
        return Robolectric.buildActivity(RealTimeDrivingActivity.class, intent).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theDashboardShowsTheLiveTrip() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        JsonObject live = new JsonObject();
        live.addProperty("tid", "t1");
        live.addProperty("rs", 1);
        live.addProperty("rd", "90,116.41,39.91|600,12.5,1.2,60,2000,90,9.6,8.4|12.6|0");
        JsonArray points = new JsonArray();
        points.add(point("2026-12-17 08:00:00", 116.40, 39.90));
        points.add(point("2026-12-17 08:00:05", 116.41, 39.91));
        live.add("points", points);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("realtime", live);

        RealTimeDrivingActivity activity = open(user);
        VehicleLocationJobTest.await(() -> activity.tripId != null);

        assertEquals("京A10001", ((TextView) activity.findViewById(R.id.txt_real_title)).getText().toString());
        // The subtitle uses the last point's time, 08:00:05, not the first point's time.
        assertEquals("数据时间: 2026-12-17 08:00:05", ((TextView) activity.findViewById(R.id.txt_realsub_title)).getText().toString());
        // Mileage is the second value of rd's second section (12.5). Duration comes from the first
        // value of that section: 600 / 60 = 10, shown as "10Min".
        assertEquals("12.5Km\n里程", ((TextView) activity.findViewById(R.id.tv_state_mileage)).getText().toString());
        assertEquals("10Min\n用时", ((TextView) activity.findViewById(R.id.tv_state_time)).getText().toString());
        // One latLngList entry is expected per point in "points", so two here.
        assertEquals(2, activity.tripDataLiveData.getValue().latLngList.size());

        // the live map's panel is on the screen, on the screen's map: its button turns traffic on
        ImageButton traffic = activity.findViewById(R.id.btn_tmc);
        traffic.performClick();
        // After a single click, the button's background is the selected traffic icon.
        assertEquals(R.mipmap.life_location_icon_traffic_select, shadowOf(traffic.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aVehicleNotDrivingShowsTheEmptyView() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        RealTimeDrivingActivity activity = open(user);
        View empty = activity.findViewById(R.id.rl_data_empty);
        // With no "realtime" object, tripId is not awaited; the test polls until the empty layout
        // becomes visible.
        VehicleLocationJobTest.await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
