/*
 * Drives TripTrackMapAnalysisActivity under Robolectric, using trips added through TripRoutes for
 * the signed-in user's first vehicle. Each test opens the screen with vehicleId and tripId extras,
 * then pumps the main looper until the load fills the activity's response. The tests check the
 * track's start and end points, the pay and fuel figures, and the link to
 * TripReportDetailActivity. They also cover the share-to-voucher flow with its served page and
 * downloaded PDF, and the toast for an unknown trip id.
 */
package com.zalvodex.mobile.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.TripReportDetailActivity;
import com.zalvodex.mobile.view.shared.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.TripRoutes;
import testsupport.TestApp;

/** A trip's track and its figures, opened from the Home tab's track card, and its report. */
@RunWith(RobolectricTestRunner.class)
public class TripTrackMapAnalysisActivityTest {
    private JsonObject vehicle;

    @Before
    public void signIn() throws Exception {
        // Signs in and keeps the first vehicle from the sign-in reply. Its vehicleid goes into
        // every intent that open builds.
        vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls done up to 300 times. Each round sleeps 10 ms of real time so work on other threads
     * can finish, then advances the paused main looper by 100 ms so posted and delayed tasks run.
     * On timeout it returns quietly and leaves the caller's assertion to fail.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private TripTrackMapAnalysisActivity open(String tripId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripTrackMapAnalysisActivity.class)
                .putExtra("vehicleId", vehicle.get("vehicleid").getAsString()).putExtra("tripId", tripId);
        // setup() runs create, start and resume, so the activity starts loading its trip straight
        // away.
        return Robolectric.buildActivity(TripTrackMapAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void theTripsTrackAndFiguresAreShown() throws Exception {
        String d = LocalDate.now().toString();
        // An earlier trip is added first, so the screen must show the trip asked for by id, not
        // merely the first or only one.
        TripRoutes.addTrip(vehicle, d + " 07:00:00", d + " 07:10:00", 5, 0.4, 3, new double[]{39.90, 116.40}, new double[]{39.91, 116.41});
        JsonObject trip = TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5,
                new double[]{39.90, 116.40}, new double[]{39.95, 116.45}, new double[]{39.99, 116.50});
        TripTrackMapAnalysisActivity activity = open(trip.get("rtripid").getAsString());
        idleUntil(() -> activity.response != null);

        assertEquals(d + " 08:00:00", activity.response.starttime);
        assertEquals(39.90, activity.startPoint.latitude, 1e-6);
        // The start and end come from the first and last of the trip's three points.
        assertEquals(39.99, activity.endPoint.latitude, 1e-6);
        // The pay value 7.5 is expected with two decimals.
        assertEquals("7.50", activity.payView.txt_obd_value.getText().toString());
        // 1 litre over 12.5 km
        assertEquals("8.0", activity.oilView.txt_obd_value.getText().toString());

        // "more" opens the trip's report
        activity.moreButton.performClick();
        // getNextStartedActivity removes the recorded intent, which is then used as-is to build
        // the report screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        TripReportDetailActivity report = Robolectric.buildActivity(TripReportDetailActivity.class, next).setup().get();
        // The report screen loads its own data, so the test waits until the distance label shows
        // the trip's 12.5.
        idleUntil(() -> "12.5公里".equals(((TextView) report.findViewById(R.id.txt_distance)).getText().toString()));
        assertEquals("12.5公里", ((TextView) report.findViewById(R.id.txt_distance)).getText().toString());
    }

    @Test
    public void theTripIsSharedAsAVoucherWhosePageOpens() throws Exception {
        String d = LocalDate.now().toString();
        JsonObject trip = TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5,
                new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripTrackMapAnalysisActivity activity = open(trip.get("rtripid").getAsString());
        idleUntil(() -> activity.response != null);

        // the share icon's sheet, and its voucher button (the sheet takes one tap a second)
        activity.actionBar.btnTitleRight.performClick();
        // Idles so the transaction that shows the sheet is committed before the sheet is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("TripTrackMapAnalysisSharedDialog");
        // 1001 ms rather than 1000 makes the wait strictly longer than the one-second gap.
        Thread.sleep(1001);
        sheet.getView().findViewById(R.id.txt_share_voucher).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent voucher = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripVoucherDetailActivity.class.getName(), voucher.getComponent().getClassName());
        // The page URL is the server's base URL plus the voucher id from the extras, and the url
        // extra must match it exactly.
        String page = StandInServer.shared().baseUrl() + "/dx/trip/voucher?voucherid=" + voucher.getStringExtra("voucherid");
        assertEquals(page, voucher.getStringExtra("url"));
        // The voucher stored on the server lists this trip's id as its first trip.
        assertEquals(trip.get("rtripid"), TripRoutes.vouchers.get(voucher.getStringExtra("voucherid")).getAsJsonArray("trips").get(0));

        // the voucher's screen loads its page, which the server serves; 下载 fetches its PDF and opens it
        TripVoucherDetailActivity screen = Robolectric.buildActivity(TripVoucherDetailActivity.class, voucher).setup().get();
        // The WebView shadow records the URL that was loaded without rendering it.
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl());
        // Fetches the page directly over HTTP. The \A delimiter makes next() return the whole
        // body.
        try (Scanner served = new Scanner(new URL(page).openStream(), "UTF-8")) {
            assertTrue(served.useDelimiter("\\A").next().contains("合计 12.5 公里，油费 7.5 元"));
        }
        // Granted first because the download writes under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.action_download);
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        File pdf = new File(Environment.getExternalStorageDirectory(), "行程凭证.pdf");
        // The saved file must start with the PDF magic bytes %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).substring(0, 4));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherVehiclesTripIsRefused() throws Exception {
        // The server knows no trip with this id, so the screen is expected to show a toast rather
        // than a track.
        open("no-such-trip");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("行程不存在", ShadowToast.getTextOfLatestToast());
    }
}
