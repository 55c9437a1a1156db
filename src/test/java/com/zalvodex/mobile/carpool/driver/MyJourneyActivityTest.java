/*
 * Gives one driver two lines, his own 西单 to 国贸 line with three seats and a second 西单 to 望京 line
 * published here, and has two passengers each apply for two seats on the first. The driver then
 * opens "my page", switches the journeys screen to its driver tab and enters the first line's
 * detail. openFirstJourney is shared by three of the tests and checks the two-line list along the
 * way. The remaining tests agree one application and see the second refused for seats, write a
 * letter to a passenger, and check that only the driver fragment shows after recreation.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.carpool.guest.CarpoolJourneyMapActivity;
import com.zalvodex.mobile.me.UserPrivateLetterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import standin.server.LetterRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The driver's journeys from "my page": both lines listed, one opened with its two applications, a passenger written to. */
@RunWith(RobolectricTestRunner.class)
public class MyJourneyActivityTest {

    /**
     * Both applications are made on lineId; their records are polled for "statue" to see which one
     * was agreed.
     */
    private JsonObject driver;
    private String lineId;
    private JsonObject first;
    private JsonObject second;

    @Before
    public void setUp() throws Exception {
        driver = AppointmentActivityTest.driverWithALine(); // 西单 - 国贸, three seats
        lineId = AppointmentActivityTest.driversLine(driver);
        // Publishes a second line, so the driver's journeys list holds two rows, 国贸 and then 望京.
        ReleaseActivity release = ReleaseActivityTest.pickAll(ReleaseActivityTest.route("西单",
                ReleaseActivityTest.at("116.3738", "39.9066"), "望京", ReleaseActivityTest.at("116.4700", "39.9990")));
        release.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(release::isFinishing);
        first = AppointmentActivityTest.applyForTwoSeats(lineId, TestApp.signIn("京C30001"));
        second = AppointmentActivityTest.applyForTwoSeats(lineId, TestApp.signIn("京C30002"));
        // Signed in last so the journeys and detail screens are the driver's own.
        TestApp.signInAs(driver);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Scrolls and lays out at 1000 by 3000 so the row at the position is bound; the taller height
     * fits the detail list once a passenger row has been added.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The agree button of an application row; its text is read as "同意" before it is clicked.
     */
    private static View button(RecyclerView rows, int position) {
        return row(rows, position).findViewById(R.id.btn_guest_geton);
    }

    private DriverJourneyDetailActivity openFirstJourney() throws Exception {
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class)).setup().get();
        home.findViewById(R.id.rl_trip).performClick();
        MyJourneyActivity journeys = Robolectric.buildActivity(MyJourneyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TabLayout) journeys.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ReleaseActivityTest.waitFor(() -> journeys.driverFragment.getView() != null
                && ((RecyclerView) journeys.driverFragment.getView().findViewById(R.id.rec_driver_journey)).getAdapter().getItemCount() == 2);
        RecyclerView list = journeys.driverFragment.getView().findViewById(R.id.rec_driver_journey);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("国贸", ((TextView) row(list, 0).findViewById(R.id.tv_stop_locations)).getText().toString());
        assertEquals("望京", ((TextView) row(list, 1).findViewById(R.id.tv_stop_locations)).getText().toString());
        // Row 0 is the 国贸 line, which is lineId, as the "journeyid" extra then confirms.
        row(list, 0).performClick();
        Intent detail = shadowOf(journeys).getNextStartedActivity();
        assertEquals(lineId, detail.getStringExtra("journeyid"));

        DriverJourneyDetailActivity journey = Robolectric.buildActivity(DriverJourneyDetailActivity.class, detail).setup().get();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        // Three rows: the applications' title and the two applications.
        ReleaseActivityTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        return journey;
    }

    @Test
    public void aJourneyOfTheListShowsItsLineApplicationsAndMap() throws Exception {
        DriverJourneyDetailActivity journey = openFirstJourney();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);

        // the applications' title and both applications, each to be agreed
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("同意", ((TextView) button(rows, 1)).getText().toString());
        assertEquals("同意", ((TextView) button(rows, 2)).getText().toString());
        assertEquals("西单", journey.travelDetailView.travelDetailView.startAddress);
        assertEquals("国贸", journey.travelDetailView.travelDetailView.endAddress);
        // The vehicle tag shows 京B20002, the second of the driver's vehicles.
        assertEquals("京B20002", journey.travelDetailView.travelDetailView.tagText);

        journey.travelDetailView.lookMapImage.performClick();
        assertEquals(CarpoolJourneyMapActivity.class.getName(), shadowOf(journey).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTurningThePhoneTheDriverTabShowsOnlyItsList() throws Exception {
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class)).setup().get();
        home.findViewById(R.id.rl_trip).performClick();
        // recreate() destroys and rebuilds the activity as on a configuration change, so the
        // fragments come back from saved state.
        ActivityController<MyJourneyActivity> screen = Robolectric.buildActivity(MyJourneyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().recreate();
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Runs the tab switch's pending fragment commit before counting visible fragments.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).collect(Collectors.toList());
        // Exactly one visible fragment, and it must be DriverJourneyFragment.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof DriverJourneyFragment);
    }

    @Test
    public void aSecondApplicationBeyondTheSeatsLeftIsRefused() throws Exception {
        DriverJourneyDetailActivity journey = openFirstJourney();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        button(rows, 1).performClick();
        // Either record may reach 1, since which passenger sits in row 1 is not fixed by the list.
        ReleaseActivityTest.waitFor(() -> first.get("statue").getAsInt() == 1 || second.get("statue").getAsInt() == 1);
        // now one passenger above and the other application below: two seats asked, one left
        ReleaseActivityTest.waitFor(() -> rows.getAdapter().getItemCount() >= 4);
        // The last row is the remaining application. It asks for two seats while only one of the
        // three is left, and the refusal shows the "座位不足" toast.
        button(rows, rows.getAdapter().getItemCount() - 1).performClick();
        ReleaseActivityTest.waitFor(() -> "座位不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("座位不足", ShadowToast.getTextOfLatestToast());
        // The sum stays 1, so the refused application did not move to 1 as well.
        assertEquals(1, first.get("statue").getAsInt() + second.get("statue").getAsInt());
    }

    @Test
    public void theDriverWritesToAPassengerFromHisRow() throws Exception {
        DriverJourneyDetailActivity journey = openFirstJourney();
        // Row 1's mail button is expected to address the first passenger, as the "zjid" extra
        // check below requires.
        row(journey.findViewById(R.id.recview_guest), 1).findViewById(R.id.btn_guest_mail).performClick();
        Intent chat = shadowOf(journey).getNextStartedActivity();
        String passenger = first.get("zjid").getAsString();
        assertEquals(UserPrivateLetterActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(passenger, chat.getStringExtra("zjid"));
        // The nickname travels under the "nikeName" key, compared with the stored user's
        // "nickname".
        assertEquals(StandInServer.shared().store.users.get(passenger).get("nickname").getAsString(), chat.getStringExtra("nikeName"));

        UserPrivateLetterActivity letters = Robolectric.buildActivity(UserPrivateLetterActivity.class, chat).setup().get();
        // messages is null until the screen loads, so the text is entered only after that.
        ReleaseActivityTest.waitFor(() -> letters.messages != null);
        ((EditText) letters.findViewById(R.id.txt_private_letter_content)).setText("我在西单地铁口等您");
        letters.findViewById(R.id.txt_private_letter_send).performClick();
        ReleaseActivityTest.waitFor(() -> letters.messages.size() == 1);
        // The letter is stored under the passenger and driver pair and is found with its exact
        // content.
        assertEquals("我在西单地铁口等您", LetterRoutes.get().letters(passenger, driver.get("zjid").getAsString()).get(0).get("content").getAsString());
    }
}
