package com.zalvodex.mobile.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.calendar.view.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** The trip calendar: a day's sums from the server, and deleting one of its trips. */
@RunWith(RobolectricTestRunner.class)
public class TripReportCalendarActivityTest {
    private JsonObject vehicle;
    private final LocalDate today = LocalDate.now();

    @Before
    public void signIn() throws Exception {
        vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = today.toString();
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
        String y = today.minusDays(1).toString();
        TripRoutes.addTrip(vehicle, y + " 09:00:00", y + " 09:20:00", 8, 0.8, 6, new double[]{39.80, 116.30}, new double[]{39.90, 116.40});
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opened from the Home tab's calendar button, on today, once the year's sums have come in. */
    private TripReportCalendarActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripReportCalendarActivity.class)
                .putExtra("year", today.getYear()).putExtra("month", today.getMonthValue())
                .putExtra("day", today.getDayOfMonth()).putExtra("calendarType", 0).putExtra("existbinddevice", true);
        TripReportCalendarActivity activity = Robolectric.buildActivity(TripReportCalendarActivity.class, intent).setup().get();
        idleUntil(activity::isDayMode);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theYearShowsItsTripsSums() throws Exception {
        TripReportCalendarActivity activity = open();
        // three trips this year: 12.5 + 30 + 8 km, 7.5 + 22.5 + 6 yuan, 4.8 litres over 50.5 km
        assertEquals("50.5 km", text(activity.yearScroller, R.id.txt_yearview_distance));
        assertEquals("36 yuan", text(activity.yearScroller, R.id.txt_yearview_price));
        assertEquals("9.5 L/100km", text(activity.yearScroller, R.id.txt_yearview_oil));
    }

    @Test
    public void deletingATripRemovesItOnTheServerAndAnUnknownOneIsRefused() throws Exception {
        TripReportCalendarActivity activity = open();
        CalendarDay day = new CalendarDay(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        String first = vehicle.getAsJsonArray("trips").get(0).getAsJsonObject().get("rtripid").getAsString();
        activity.presenter.deleteTripDay(day, "no-such-trip");
        idleUntil(() -> false);
        assertEquals(3, vehicle.getAsJsonArray("trips").size());

        activity.presenter.deleteTripDay(day, first);
        idleUntil(() -> vehicle.getAsJsonArray("trips").size() == 2);
        assertEquals(2, vehicle.getAsJsonArray("trips").size());
    }
}
