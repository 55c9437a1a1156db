/*
 * Tests the footprint map: trips are added to the signed-in vehicle through TripRoutes, and the
 * screen's marks are read once its asynchronous load has posted back. Built without extras, the
 * screen shows the last 7 days in its first tab; built with type 1 plus a year and a month, it
 * shows that month. The loops sleep for real time and advance the main looper's clock, because
 * answers come from other threads and the screen's work is timed on the looper. A period without
 * trips must be reported with a toast.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** The footprint map: a mark where each trip of the period ended. */
@RunWith(RobolectricTestRunner.class)
public class FootprintMapActivityTest {

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theLastWeeksTripsLeaveAFootprintEach() throws Exception {
        // signIn returns the account as JSON; the trips belong to its first vehicle.
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        String old = LocalDate.now().minusDays(40).toString();
        // Each trip has a start and end time, three numbers, and a start and an end coordinate
        // pair.
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
        // This trip is 40 days old, outside the last 7 days, so only the two trips from today may
        // be counted.
        TripRoutes.addTrip(vehicle, old + " 18:00:00", old + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.70, 116.20});

        // Home's footprint button opens it with no extras: the first tab, the last 7 days
        FootprintMapActivity activity = Robolectric.buildActivity(FootprintMapActivity.class).setup().get();
        // Up to 300 rounds of 10 ms of real time plus 100 ms of looper time, until either the
        // marks or the first tab's cache are filled.
        for (int i = 0; i < 300 && activity.footmarks == null && activity.footmarkCache[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Two more seconds of looper time let the remaining posted work finish before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Slot 0 of the cache holds the first tab's marks: the two trips from today.
        assertEquals(2, activity.footmarkCache[0].length);
        assertEquals("京A10001", activity.plateNumberView.getText().toString());
    }

    @Test
    public void aMonthFromTheCalendarShowsItsFootprintsAndAnEmptyWeekIsTold() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The 10th of the month two months back always lies outside the last 7 days, so the week
        // view has nothing to show.
        LocalDate old = LocalDate.now().minusMonths(2).withDayOfMonth(10);
        TripRoutes.addTrip(vehicle, old + " 08:00:00", old + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, old + " 18:00:00", old + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});

        // the last 7 days hold none
        FootprintMapActivity week = Robolectric.buildActivity(FootprintMapActivity.class).setup().get();
        // The empty week is reported only by the toast, so the loop waits for a toast to appear.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("该时段内没有足迹哦", ShadowToast.getTextOfLatestToast());

        // the calendar's month card asks for that month
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintMapActivity.class)
                .putExtra("type", 1).putExtra("year", old.getYear()).putExtra("month", old.getMonthValue());
        // Type 1 with a year and a month is how the calendar's month card opens the screen.
        FootprintMapActivity month = Robolectric.buildActivity(FootprintMapActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && month.footmarks == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, month.footmarks.length);
        // The second mark is at 39.80, the end point of the 18:00 trip, so marks follow the trips
        // in order and use where each trip ended.
        assertEquals(39.80, month.footmarks[1].getLat(), 1e-6);
    }
}
