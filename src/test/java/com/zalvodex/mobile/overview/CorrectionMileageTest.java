package com.zalvodex.mobile.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.DrivingOverViewActivity;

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

/** Correcting the vehicle's total mileage: the server keeps the owner's figure for the overview. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionMileageTest {

    /**
     * The float extra profile_ljlc is the figure the input starts with, shown with a Km suffix:
     * 12.5f appears as 12.5Km.
     */
    private static CorrectionMileage open(float shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectionMileage.class).putExtra("profile_ljlc", shown);
        return Robolectric.buildActivity(CorrectionMileage.class, intent).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theTypedMileageIsKeptAndAnEmptyOneRefused() throws Exception {
        JsonObject vehicle = TestApp.signIn("京A10001").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String d = LocalDate.now().toString();
        TripRoutes.addTrip(vehicle, d + " 08:00:00", d + " 08:30:00", 12.5, 1.0, 7.5, new double[]{39.90, 116.40}, new double[]{39.99, 116.50});

        CorrectionMileage empty = open(12.5f);
        // The unit alone, with no number, counts as empty.
        empty.profileInput.setText("Km");
        empty.actionBar.btnTitleRight.performClick();
        assertEquals("内容为空,请重新输入", ShadowToast.getTextOfLatestToast());

        CorrectionMileage activity = open(12.5f);
        assertEquals("12.5Km", activity.profileInput.getText().toString());
        activity.profileInput.setText("1000Km");
        activity.actionBar.btnTitleRight.performClick();
        // The save finishes asynchronously. Each round sleeps 10 ms of real time for background
        // work and advances the main looper 100 ms, for up to 300 rounds; the assertion below then
        // catches a timeout.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        // the overview now counts from the owner's 1000 km
        DrivingOverViewActivity overview = Robolectric.buildActivity(DrivingOverViewActivity.class).setup().get();
        TextView distance = overview.findViewById(R.id.tv_profile_ljlc_value);
        for (int i = 0; i < 300 && distance.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("1000公里", distance.getText().toString());
    }
}
