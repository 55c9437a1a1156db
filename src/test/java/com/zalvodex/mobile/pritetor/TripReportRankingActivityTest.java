package com.zalvodex.mobile.pritetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.view.DrivingScoreView;
import com.zalvodex.mobile.overview.VehicleProfileAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.server.TripRoutes;
import testsupport.TestApp;

/** The owners' ranking, opened by a tap on the score circle of a trip's report. */
@RunWith(RobolectricTestRunner.class)
public class TripReportRankingActivityTest {

    /**
     * Sends a DOWN and then an UP 50 ms later, at the same point in the view's own coordinates,
     * straight to dispatchTouchEvent, so the view sees a complete tap without a real window.
     */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theScoreCircleOpensTheRankingWhoseVehiclesOpenTheirProfile() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // commit writes synchronously; the ranking address below carries this productid.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("productid", "1002").commit();
        String d = LocalDate.now().toString();
        JsonObject trip = TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        // The report is opened with the vehicle id and the rtripid the server returned for the new
        // trip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripReportDetailActivity.class)
                .putExtra("vehicleid", vehicle.get("vehicleid").getAsString()).putExtra("rtripid", trip.get("rtripid").getAsString());
        TripReportDetailActivity report = Robolectric.buildActivity(TripReportDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the score view drawn, its circle tapped
        DrivingScoreView score = report.findViewById(R.id.driving_scoreview);
        // Measured, laid out and drawn at 1080 by 800, so the view has its size and has drawn once
        // before its circle rectangle is read.
        score.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        score.layout(0, 0, 1080, 800);
        score.draw(new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)));
        Rect circle = score.getCircleRect();
        // The top-left corner lies outside the circle, so no activity starts.
        tap(score, 0, 0);
        assertNull(shadowOf(report).getNextStartedActivity());
        tap(score, circle.centerX(), circle.centerY());
        Intent next = shadowOf(report).getNextStartedActivity();
        TripReportRankingActivity ranking = Robolectric.buildActivity(TripReportRankingActivity.class, next).setup().get();
        assertEquals("https://appweb.example/Leaderboard?&productid=1002",
                shadowOf((WebView) ranking.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl());

        // the page's link to a vehicle opens that vehicle's profile
        ranking.new JsBridge(ranking).goToPersonalVehicle("vehicleid=" + vehicle.get("vehicleid").getAsString());
        Intent profile = shadowOf(ranking).getNextStartedActivity();
        assertEquals(VehicleProfileAct.class.getName(), profile.getComponent().getClassName());
        assertEquals(vehicle.get("vehicleid").getAsString(), profile.getStringExtra("vid"));
    }
}
