package com.zalvodex.mobile.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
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

/** The vehicle profile (the action bar's "vehicle profile" button), its compare-oil page, and correcting the fuel ratio. */
@RunWith(RobolectricTestRunner.class)
public class VehicleProfileActTest {
    /**
     * The server's record for the signed-in vehicle; tests read its vehicleid and, after a save,
     * its oilratio.
     */
    private JsonObject vehicle;

    @Before
    public void signIn() throws Exception {
        vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        // The third and fourth arguments are distance and fuel: 20 + 30 km and 2 + 3 litres, over
        // 30 and 60 minutes.
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 20, 2.0, 15, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        TripRoutes.addTrip(vehicle, d + " 18:00:00", d + " 19:00:00", 30, 3.0, 22.5, new double[]{39.99, 116.50}, new double[]{39.80, 116.30});
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Each round sleeps 10 ms of real time so background threads can answer, then advances the
     * main looper 100 ms. After 300 rounds it returns without failing, so callers assert the
     * outcome themselves.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static VehicleProfileAct open(Intent intent) throws InterruptedException {
        VehicleProfileAct profile = Robolectric.buildActivity(VehicleProfileAct.class, intent).setup().get();
        // overview stays null until the profile's data arrives, so labels are read only after
        // that.
        idleUntil(() -> profile.overview != null);
        return profile;
    }

    private static String text(VehicleProfileAct profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnVehicleShowsItsTripsSumsAndOpensTheOilComparison() throws Exception {
        VehicleProfileAct profile = open(new Intent(RuntimeEnvironment.getApplication(), VehicleProfileAct.class));
        // 50 km, 5 litres: 10 L/100km; 1.5 hours
        assertEquals("50公里", text(profile, R.id.tv_profile_ljlc_value));
        assertEquals("10升/百公里", text(profile, R.id.tv_profile_zhyh_value));
        assertEquals("1.5小时", text(profile, R.id.tv_profile_jssj_value));
        assertEquals("京A10001-", text(profile, R.id.tv_profile_plateno));
        profile.compareOilButton.performClick();
        // The click's intent is replayed into a built activity to read the address its WebView
        // loaded.
        Intent next = shadowOf(profile).getNextStartedActivity();
        CompareOilActivity compare = Robolectric.buildActivity(CompareOilActivity.class, next).setup().get();
        assertEquals("https://appweb.carservice.example/oilcompare",
                shadowOf((WebView) compare.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl());
    }

    @Test
    public void anotherOwnersVehicleHidesTheComparison() throws Exception {
        // Any vid extra, here the signed-in vehicle's own id, puts the profile on this path: the
        // sums still load, but the compare button is INVISIBLE.
        VehicleProfileAct profile = open(new Intent(RuntimeEnvironment.getApplication(), VehicleProfileAct.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString()));
        assertEquals("50公里", text(profile, R.id.tv_profile_ljlc_value));
        assertEquals(View.INVISIBLE, profile.compareOilButton.getVisibility());
    }

    /** Nothing in the program opens CorrectionOil: started directly, with the overview's figures. */
    @Test
    public void aCorrectedFuelRatioIsKeptAndTheProfileShowsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectionOil.class)
                .putExtra("profile_zhyh", 10f).putExtra("profile_yspjyh", 10f)
                .putExtra("profile_zdxs", 1.25f).putExtra("profile_zxxs", 0.75f);
        CorrectionOil correction = Robolectric.buildActivity(CorrectionOil.class, intent).setup().get();
        // The bar maps progress 0 to 100 onto ratios 0.75 to 1.25, so a ratio of 1.0 sits at
        // progress 50 (0.5 * 0.5 + 0.75).
        assertEquals(50, correction.seekBar.getProgress());
        // progress 90: 0.9 * 0.5 + 0.75 = 1.2 times the measured 10 L/100km
        correction.seekBar.setProgress(90);
        assertEquals("12.0", correction.currentOilText.getText().toString());
        correction.actionBar.btnTitleRight.performClick();
        idleUntil(correction::isFinishing);
        assertTrue(correction.isFinishing());
        // The save lands on the server's record for this vehicle, the same object read in signIn.
        assertEquals(1.2, vehicle.get("oilratio").getAsDouble(), 0.001);
        VehicleProfileAct profile = open(new Intent(RuntimeEnvironment.getApplication(), VehicleProfileAct.class));
        // The measured 10 L/100km times the kept ratio of 1.2.
        assertEquals("12升/百公里", text(profile, R.id.tv_profile_zhyh_value));
    }
}
