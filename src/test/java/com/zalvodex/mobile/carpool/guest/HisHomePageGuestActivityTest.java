/*
 * Tests a passenger's home page as a driver sees it: the passenger's ride count, the average of
 * the drivers' scores, the authentication label and each driver's comment. setUp builds two rated
 * rides with two different drivers, then signs in as one of those drivers, so every page opened
 * afterwards is seen by a driver unless a test switches the user. The second test changes the
 * passenger's stored states and opens the page twice, once for each signed-in user.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** A passenger's page as a driver opens it: finished rides, the drivers' average score and their comments. */
@RunWith(RobolectricTestRunner.class)
public class HisHomePageGuestActivityTest {

    private JsonObject driver;
    private JsonObject passenger;

    /** A ride the passenger finished, the driver giving this score and comment. */
    private void rated(JsonObject order, int score, String comment) {
        // Edits the given order object in place and sends nothing. The first test expects both
        // orders rated this way to be counted.
        order.addProperty("statue", 4);
        order.addProperty("driverscore", score);
        order.addProperty("drivercomment", comment);
    }

    @Before
    public void setUp() throws Exception {
        driver = AppointmentActivityTest.driverWithALine();
        // A second driver with its own line, so the passenger ends up with two separate rides that
        // two different drivers rated.
        JsonObject other = AppointmentActivityTest.driverWithALine();
        passenger = TestApp.signIn("京C30001");
        rated(AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(driver), passenger), 4, "准时");
        rated(AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(other), passenger), 5, "礼貌");
        // Signing in as the driver comes last, after the passenger has applied for both rides, so
        // the page opens as a driver sees it. That decides which authentication label it shows.
        TestApp.signInAs(driver);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private HisHomePageGuestActivity passengersPage() {
        // The passenger's zjid travels in the extra named driverzjid. setup() takes the screen
        // through create, start and resume before returning it.
        return Robolectric.buildActivity(HisHomePageGuestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HisHomePageGuestActivity.class)
                        .putExtra("driverzjid", passenger.get("zjid").getAsString())).setup().get();
    }

    @Test
    public void theDriverSeesBothRidesTheirAverageAndComments() throws Exception {
        HisHomePageGuestActivity page = passengersPage();
        RecyclerView comments = page.findViewById(R.id.recy_guest_evaluate);
        // The comments load asynchronously, so waitFor polls until both rated rides are in the
        // adapter.
        ReleaseActivityTest.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(2, comments.getAdapter().getItemCount());

        assertEquals(passenger.get("nickname").getAsString(), ((TextView) page.findViewById(R.id.tv_his_nick)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_trip)).getText().toString());
        // 4.5 is the mean of the two scores: (4 + 5) / 2.
        assertEquals("4.5", ((TextView) page.findViewById(R.id.tv_equally)).getText().toString());
        assertEquals("未认证", ((TextView) page.findViewById(R.id.tv_authentication)).getText().toString());
        comments.scrollToPosition(1);
        // Robolectric lays nothing out by itself. Without this measure and layout,
        // findViewHolderForAdapterPosition(1) would return null.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 4000);
        View second = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("礼貌", ((TextView) second.findViewById(R.id.tv_user_evaluate)).getText().toString());
    }

    @Test
    public void aRefusedAuthenticationIsShownOnlyToThePassengerHimself() throws Exception {
        // idcardstate is 4 and both other states are 0. The same stored states produce a different
        // label depending on who is signed in.
        JsonObject states = new JsonObject();
        states.addProperty("vehiclestate", 0);
        states.addProperty("drivingstate", 0);
        states.addProperty("idcardstate", 4);
        passenger.add("carpool", states);
        TextView shown = passengersPage().findViewById(R.id.tv_authentication);
        ReleaseActivityTest.waitFor(() -> shown.getText().length() > 0);
        assertEquals("未认证", shown.getText().toString());

        // After the user switches to the passenger, a freshly built page shows the failure label
        // that the driver's view did not.
        TestApp.signInAs(passenger);
        TextView own = passengersPage().findViewById(R.id.tv_authentication);
        ReleaseActivityTest.waitFor(() -> own.getText().length() > 0);
        assertEquals("认证失败", own.getText().toString());
    }
}
