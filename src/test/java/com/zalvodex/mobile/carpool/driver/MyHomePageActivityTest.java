/*
 * Builds two drivers, each with a line, and one passenger who applies to both lines. Then, from
 * the main screen's travel tab, it opens the passenger's "my page" and checks the nickname,
 * mileage and coupon count. It clicks through to the mileage, coupon and guide pages and to the
 * journeys list. Each click is checked through the Intent it records, and that Intent is consumed
 * before the next click, so every assertion sees only the screen just started. The journeys list
 * is built from its Intent and must show both orders in its passenger fragment.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.MyWebMileageActivity;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.WebCouponActivity;
import com.zalvodex.mobile.carpool.WebGuideActivity;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestApp;

/** The carpool "my page" from the travel tab: the user's card, the journeys as a passenger, the mileage, coupon and guide pages. */
@RunWith(RobolectricTestRunner.class)
public class MyHomePageActivityTest {

    private JsonObject passenger;

    @Before
    public void setUp() throws Exception {
        // Two separate drivers each give a line, so the passenger's two applications become two
        // orders on different lines.
        JsonObject first = AppointmentActivityTest.driverWithALine();
        JsonObject second = AppointmentActivityTest.driverWithALine();
        // The passenger is signed in after both drivers, so the main screen and the pages opened
        // from it belong to the passenger.
        passenger = TestApp.signIn("京C30001");
        AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(first), passenger);
        AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(second), passenger);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void myPageShowsTheUserAndListsBothOrders() throws Exception {
        // Of the two coupons, only one lacks "usedby", and the page is expected to show "1张" for
        // that one. They are added before any screen is built, so the page's load sees them.
        passenger.add("coupons", new Gson().fromJson("[{id:'c1',amount:5},{id:'c2',amount:3,usedby:'an earlier order'}]", JsonArray.class));
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Idles the main looper for 500 ms and then 200 ms so delayed startup work and the tab
        // switch settle before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        travel.getView().findViewById(R.id.img_my).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();

        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class, mine).setup().get();
        TextView nick = home.findViewById(R.id.tv_user_nick);
        // The nickname is filled in asynchronously, so the other fields are read only after it is
        // non-empty.
        ReleaseActivityTest.waitFor(() -> nick.getText().length() > 0);
        assertEquals(passenger.get("nickname").getAsString(), nick.getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_mileage_value)).getText().toString());
        assertEquals("1张", ((TextView) home.findViewById(R.id.tv_my_coupon)).getText().toString());

        home.findViewById(R.id.ll_mymileage).performClick();
        // getNextStartedActivity consumes the recorded Intent, so each of the following checks
        // reads only the Intent of the click just before it.
        assertEquals(MyWebMileageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_coupon).performClick();
        assertEquals(WebCouponActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_guide).performClick();
        assertEquals(WebGuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_trip).performClick();
        Intent trips = shadowOf(home).getNextStartedActivity();

        MyJourneyActivity journeys = Robolectric.buildActivity(MyJourneyActivity.class, trips).setup().get();
        // The list lives in guestFragment's view, which may not exist yet, so the wait checks that
        // view before the adapter's count of 2.
        ReleaseActivityTest.waitFor(() -> journeys.guestFragment.getView() != null
                && ((RecyclerView) journeys.guestFragment.getView().findViewById(R.id.rec_journey)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) journeys.guestFragment.getView().findViewById(R.id.rec_journey)).getAdapter().getItemCount());
    }
}
