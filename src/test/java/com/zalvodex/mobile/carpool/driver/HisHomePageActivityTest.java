/*
 * Opens GuestLineDetailActivity on the driver's line and keeps clicking the driver's head image
 * until it launches HisHomePageActivity, then checks the page's header and vehicle list.
 * driversPage is shared by both tests and reads whichever user signIn or signInAs made current
 * last. The second test therefore calls it twice, once as a passenger and once as the driver
 * himself, against the same driver record.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.carpool.guest.GuestLineDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The driver's page as a passenger opens it from the driver's line: the header and the driver's vehicles. */
@RunWith(RobolectricTestRunner.class)
public class HisHomePageActivityTest {

    /**
     * Made before each test by driverWithALine, so every test starts from a fresh driver with one
     * line.
     */
    private JsonObject driver;

    @Before
    public void setUp() throws Exception {
        driver = AppointmentActivityTest.driverWithALine(); // vehicles 京B20001 and 京B20002
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private HisHomePageActivity driversPage() throws Exception {
        GuestLineDetailActivity line = Robolectric.buildActivity(GuestLineDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuestLineDetailActivity.class)
                        .putExtra("journeyid", AppointmentActivityTest.driversLine(driver))).setup().get();
        View head = line.guestDetailView.subDetailView.headImage;
        // A one-slot array lets the lambda store the Intent it finds, because captured locals must
        // be effectively final.
        Intent[] opened = new Intent[1];
        ReleaseActivityTest.waitFor(() -> {
            head.performClick(); // once the line's driver is there, it opens the driver's page
            // Returns null until the click actually starts a screen, so the loop retries until the
            // line's driver has loaded.
            opened[0] = shadowOf(line).getNextStartedActivity();
            return opened[0] != null;
        });
        // The "driverzjid" extra must carry the same zjid as the driver record.
        assertEquals(driver.get("zjid").getAsString(), opened[0].getStringExtra("driverzjid"));
        HisHomePageActivity page = Robolectric.buildActivity(HisHomePageActivity.class, opened[0]).setup().get();
        // A non-empty nickname marks the driver's data as loaded, so the test asserts only after
        // that.
        ReleaseActivityTest.waitFor(() -> page.nickText.getText().length() > 0);
        return page;
    }

    private static String plate(RecyclerView cars, int position) {
        // Scrolls to the position and lays the list out so the holder there is bound before its
        // plate text is read.
        cars.scrollToPosition(position);
        cars.measure(0, 0);
        cars.layout(0, 0, 1000, 2000);
        return ((TextView) cars.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_car_plate)).getText().toString();
    }

    @Test
    public void aPassengerSeesTheDriverAndBothVehicles() throws Exception {
        TestApp.signIn("京C30001");
        HisHomePageActivity page = driversPage();

        assertEquals(driver.get("nickname").getAsString(), page.nickText.getText().toString());
        assertEquals("认证成功", page.authText.getText().toString());
        assertEquals("0段", page.tripText.getText().toString());
        RecyclerView cars = page.carRecycler;
        assertEquals(2, cars.getAdapter().getItemCount());
        assertEquals("京B20001", plate(cars, 0));
        assertEquals("京B20002", plate(cars, 1));
        assertEquals(View.GONE, page.evaluateLayout.getVisibility());
    }

    @Test
    public void aRefusedAuthenticationIsToldOnlyToTheDriverHimself() throws Exception {
        // drivingstate is set to 4 before either page loads, so both loads see it, and the two
        // assertions differ only by who is signed in.
        driver.getAsJsonObject("carpool").addProperty("drivingstate", 4);
        TestApp.signIn("京C30001");
        assertEquals("未认证", driversPage().authText.getText().toString());

        TestApp.signInAs(driver);
        assertEquals("认证失败", driversPage().authText.getText().toString());
    }
}
