/*
 * Opens the trip track map for a single day (type 1 with a date) or for a period (type 2 with
 * start and end times), after TripRoutes has been given trips for the signed-in vehicle. Loading
 * is waited for by idleUntil, which alternates a short real sleep with advancing the main looper
 * until a wanted value shows, for at most 300 rounds. The figures are then read from the info
 * items' text views, and the share sheet is found as a fragment by its tag. The voucher record
 * kept in TripRoutes.vouchers is checked against the day's two trips.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.TripVoucherDetailActivity;
import com.zalvodex.mobile.view.shared.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** A day's or a period's trips on the map, opened from the calendar. */
@RunWith(RobolectricTestRunner.class)
public class TripTrackMapActivityTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time, so work on other threads can move on, and then
        // advances the looper clock by 100 ms. 300 rounds cap the wait at about 3 s real and 30 s
        // looper time, and the loop ends early once done is true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String value(TripTrackMapActivity activity, int item) {
        // Each info item has its own txt_obd_value, so the item is looked up by id first and the
        // value view inside it second.
        return ((TextView) activity.findViewById(item).findViewById(R.id.txt_obd_value)).getText().toString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theDaysTripsMakeOneTrack() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        // The numbers fit the checks below as distance, fuel and fee: 12.5 + 30 = 42.5 km, 1.0 +
        // 3.0 = 4 litres, and 7.5 + 22.5 = 30.00 shown as pay.
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTrackMapActivity.class).putExtra("type", 1).putExtra("date", d);
        TripTrackMapActivity activity = Robolectric.buildActivity(TripTrackMapActivity.class, intent).setup().get();
        idleUntil(() -> "30.00".equals(value(activity, R.id.trackobd_pay)));
        // The value is asserted again because idleUntil ends silently when its rounds run out.
        assertEquals("30.00", value(activity, R.id.trackobd_pay));
        // 4 litres over 42.5 km
        assertEquals("9.4", value(activity, R.id.trackobd_oil));
    }

    /** The share icon's sheet offers WeChat, the moments and the voucher; the voucher covers the day's trips. */
    @Test
    public void theDaysTrackIsSharedAsAVoucher() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTrackMapActivity.class).putExtra("type", 1).putExtra("date", d);
        TripTrackMapActivity activity = Robolectric.buildActivity(TripTrackMapActivity.class, intent).setup().get();
        idleUntil(() -> "30.00".equals(value(activity, R.id.trackobd_pay)));

        activity.actionBar.btnTitleRight.performClick();
        // Idling runs the work posted by the share icon's click, so the sheet can then be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("SharedDialogFragment");
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.txt_share_bestfriend).getVisibility());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.txt_share_morefriend).getVisibility());
        // the sheet takes one tap a second
        Thread.sleep(1001);
        sheet.getView().findViewById(R.id.txt_share_voucher).performClick();
        // The voucher screen's start is awaited with peek, which leaves the intent for
        // getNextStartedActivity to take next.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent voucher = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripVoucherDetailActivity.class.getName(), voucher.getComponent().getClassName());
        // voucherid ties the started screen to the record TripRoutes kept, which should hold both
        // trips and their 42.5 km.
        JsonObject held = TripRoutes.vouchers.get(voucher.getStringExtra("voucherid"));
        assertEquals(2, held.getAsJsonArray("trips").size());
        assertEquals(42.5, held.get("distance").getAsDouble(), 0.001);
    }

    @Test
    public void aPeriodWithoutTripsIsToldAndClosed() throws Exception {
        TestApp.signIn("京A10001");
        // No trip is added in this case, so the hour from 08:00 to 09:00 three days back has none.
        String d = LocalDate.now().minusDays(3).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTrackMapActivity.class)
                .putExtra("type", 2).putExtra("startDate", d + " 08:00").putExtra("endDate", d + " 09:00");
        TripTrackMapActivity activity = Robolectric.buildActivity(TripTrackMapActivity.class, intent).setup().get();
        // The screen is expected to close itself, so the wait ends on isFinishing and not on a
        // shown value.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("您的车辆在此时间段内，并无轨迹，请重新选择", ShadowToast.getTextOfLatestToast());
    }
}
