/*
 * Robolectric tests of VehicleLocationActivity, plus the polling helper await that the other
 * vehicle-location tests import. Each test signs in, may write a "status.position" object into a
 * vehicle's JSON, opens the screen and clears the permission intent it starts. It then waits for
 * vehiclePositions and checks the shown plate, place and time, and what the drive button does:
 * either a navigation intent carrying NaviParams or a toast when there is no fix.
 */
package com.zalvodex.mobile.vehiclelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** The vehicle-location screen shows where the server last saw the user's vehicle. */
@RunWith(RobolectricTestRunner.class)
public class VehicleLocationJobTest {
    /**
     * Kept so that close() can take the screen through pause, stop and destroy.
     */
    private ActivityController<VehicleLocationActivity> screen;

    /** The screen's 15 s position refresh outlives the test unless the screen is destroyed. */
    @After
    public void close() throws Exception {
        screen.pause().stop().destroy();
        TestApp.closeScreens();
    }

    private VehicleLocationActivity open() {
        // setup() runs create, start and resume; the controller is kept in screen for teardown.
        screen = Robolectric.buildActivity(VehicleLocationActivity.class).setup();
        // the location permission request the screen starts with
        shadowOf(screen.get()).clearNextStartedActivities();
        return screen.get();
    }

    /**
     * Runs up to 300 rounds. Each round sleeps 10 ms of real time and then advances the main
     * looper by 10 ms, so both background work and posted UI work make progress. It returns
     * quietly after about 3 s, leaving the assertions that follow to fail.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Stores the position under status.position with a fixed time string; here latitude is passed
     * before longitude.
     */
    private static void place(JsonObject vehicle, double lat, double lon, String where) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        p.addProperty("locationtime", "2026-12-17 08:00:00");
        p.addProperty("description", where);
        JsonObject status = new JsonObject();
        status.add("position", p);
        vehicle.add("status", status);
    }

    @Test
    public void theSelectedVehicleIsShownAtItsLastFix() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        // The first vehicle is placed in Beijing and the second in Shanghai; the screen is
        // expected to show the first vehicle's plate and place.
        place(user.getAsJsonArray("vehicles").get(0).getAsJsonObject(), 39.9, 116.4, "北京市东城区");
        place(user.getAsJsonArray("vehicles").get(1).getAsJsonObject(), 31.2, 121.4, "上海市黄浦区");

        VehicleLocationActivity activity = open();
        TextView location = activity.findViewById(R.id.txt_avl_vehicle_location);
        await(() -> activity.vehiclePositions != null);

        assertEquals(2, activity.vehiclePositions.length);
        assertEquals("京A10001", ((TextView) activity.findViewById(R.id.txt_avl_vehicle_plate_number)).getText().toString());
        assertEquals("北京市东城区", location.getText().toString());
        assertEquals("定位时间：2026-12-17 08:00:00", ((TextView) activity.findViewById(R.id.txt_avl_data_time)).getText().toString());

        // and drives there
        LocationManager gps = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider so the drive button starts navigation instead of stopping
        // there.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.btn_navi_by_driving).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmapNaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        NaviParams to = navi.getParcelableExtra("naviParams");
        // The end latitude must match 39.9 to within 1e-9, and the address is the vehicle's
        // description.
        assertEquals(39.9, to.getEndLat(), 1e-9);
        assertEquals("北京市东城区", to.getAddress());
    }

    @Test
    public void aVehicleWithNoFixSaysSo() throws Exception {
        // No place() call here, so the vehicle has no position; the screen shows its no-position
        // text and the drive button is refused with the toast.
        TestApp.signIn("京A10001");
        VehicleLocationActivity activity = open();
        await(() -> activity.vehiclePositions != null);

        assertEquals("无车辆位置信息", ((TextView) activity.findViewById(R.id.txt_avl_vehicle_location)).getText().toString());
        activity.findViewById(R.id.btn_navi_by_driving).performClick();
        assertEquals("没法儿到那去", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
