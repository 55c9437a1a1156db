/*
 * Walks a passenger through the lines found near a search. The test goes from the selection screen
 * to the nearby list, opens one line's detail and its map, applies for the line and takes the
 * application back. Each screen is built from the intent the previous screen started, so extras
 * flow through as the app passes them. The other two tests check the applied notice after a
 * rebuild, and a row tapped before the search's requirement exists. Both lines come from fresh
 * drivers in setUp, created before the passenger signs in.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.driver.view.ApplySuccDialog;
import com.zalvodex.mobile.carpool.driver.view.JourneyDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.TestApp;

/** The lines near both ends of a search, one line's detail and map, applying for it and taking it back. */
@RunWith(RobolectricTestRunner.class)
public class NearbyRouteActivityTest {

    private JsonObject passenger;
    private String firstLine;
    private String secondLine;

    @Before
    public void setUp() throws Exception {
        // Two drivers each publish one line. The tests look both up by id, not by position.
        firstLine = AppointmentActivityTest.driversLine(AppointmentActivityTest.driverWithALine());
        secondLine = AppointmentActivityTest.driversLine(AppointmentActivityTest.driverWithALine());
        passenger = TestApp.signIn("京C30001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static boolean listed(NearbyRouteActivity nearby, String line) {
        // Reads the activity's journeys field by line id. It turns true as soon as the data
        // arrives, whether or not any rows are laid out.
        return nearby.journeys.stream().anyMatch(j -> j.getId().equals(line));
    }

    private static View row(RecyclerView rows, int i) {
        // Scrolls to the row, then measures and lays out the list in a 1000 by 4000 box so the
        // holder at position i gets bound. Without that layout pass,
        // findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(i);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void aNearbyLineIsOpenedShownOnTheMapAppliedForAndTakenBack() throws Exception {
        RouteSelectionActivity selection = RouteSelectionActivityTest.search(true);
        // search(true) shows the screen fully. Waiting for requirement makes sure the nearby
        // screen receives it when more is tapped.
        ReleaseActivityTest.waitFor(() -> selection.requirement != null);
        selection.findViewById(R.id.tv_more).performClick();
        NearbyRouteActivity nearby = Robolectric.buildActivity(NearbyRouteActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        RecyclerView lines = nearby.findViewById(R.id.recy_nearby);
        ReleaseActivityTest.waitFor(() -> listed(nearby, firstLine) && listed(nearby, secondLine));
        assertTrue(listed(nearby, firstLine));
        // The second line's position in journeys doubles as its adapter position, so the test does
        // not assume the list's order.
        int second = nearby.journeys.indexOf(nearby.journeys.stream().filter(j -> j.getId().equals(secondLine)).findFirst().get());
        assertEquals("西单", ((TextView) row(lines, second).findViewById(R.id.tv_start_locations)).getText().toString());

        row(lines, second).performClick();
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        // Tapping the row starts the detail screen with journeyid set to the tapped line's id.
        assertEquals(secondLine, detail.getStringExtra("journeyid"));
        GuestLineDetailActivity line = Robolectric.buildActivity(GuestLineDetailActivity.class, detail).setup().get();
        TextView own = line.findViewById(R.id.txt_multimileage_value1);
        // The mileage loads after setup, so the test waits for the value 8 before asserting it.
        ReleaseActivityTest.waitFor(() -> "8".contentEquals(own.getText()));
        assertEquals("8", own.getText().toString());

        line.findViewById(R.id.img_look_map).performClick();
        // The map screen is built from the intent that the map icon on the detail screen started.
        CarpoolJourneyMapActivity map = Robolectric.buildActivity(CarpoolJourneyMapActivity.class,
                shadowOf(line).getNextStartedActivity()).setup().get();
        assertEquals("7.4公里", ((TextView) map.findViewById(R.id.txt_carpool_distance)).getText().toString());

        Button apply = line.findViewById(R.id.btn_apply);
        apply.performClick();
        // The button's text changes once the application is accepted. Only then is the passenger's
        // order list read.
        ReleaseActivityTest.waitFor(() -> "取消申请".contentEquals(apply.getText()));
        List<JsonObject> orders = AppointmentActivityTest.ordersOf(passenger);
        assertEquals(1, orders.size());
        assertEquals(secondLine, orders.get(0).get("lineid").getAsString());
        assertEquals(8, orders.get(0).get("mileage").getAsInt()); // the line takes no shared seats: 8 a seat

        // A second tap on the same button takes the application back. orders was read before this
        // tap and is not read again, so the wait ends only if that same order object gets statue
        // 5.
        apply.performClick();
        ReleaseActivityTest.waitFor(() -> orders.get(0).get("statue").getAsInt() == 5);
        assertEquals(5, orders.get(0).get("statue").getAsInt());
    }

    @Test
    public void theAppliedNoticeStillShowsTheLineAfterThePhoneIsTurned() {
        // shown as the line's screen shows it once the application is in (that screen's presenter
        // keeps its first view when the screen is rebuilt, so a plain screen holds it here)
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The dialog's builder gets the time, the start and the end, which end up in its journey
        // view.
        new ApplySuccDialog.Builder().setTime("2026-12-18 08:00").setStart("西单").setEnd("国贸").build()
                .show(screen.get().getSupportFragmentManager(), "dialog");
        // Idling runs the transaction that show() queued, so the dialog is in the fragment manager
        // before the rebuild. Without it, findFragmentByTag would find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity. The fragment manager restores the
        // DialogFragment under the same tag, and the assertions check that its journey view still
        // holds both addresses.
        screen.recreate();
        DialogFragment notice = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("dialog");
        JourneyDetailView journey = notice.getDialog().findViewById(R.id.view_journey);
        assertEquals("西单", journey.startAddress);
        assertEquals("国贸", journey.endAddress);
    }

    @Test
    public void withoutTheSearchsRequirementNoLineOpens() throws Exception {
        // search(false) only creates and starts the screen, so no requirement has been set.
        RouteSelectionActivity selection = RouteSelectionActivityTest.search(false);
        // "more" tapped before the search's answer came in
        selection.findViewById(R.id.tv_more).performClick();
        NearbyRouteActivity nearby = Robolectric.buildActivity(NearbyRouteActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        RecyclerView lines = nearby.findViewById(R.id.recy_nearby);
        ReleaseActivityTest.waitFor(() -> listed(nearby, firstLine) && listed(nearby, secondLine));
        // A row tapped without a requirement shows a toast and starts nothing. assertNull confirms
        // that no intent was queued.
        row(lines, 0).performClick();
        assertEquals("缺少出行需求", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nearby).getNextStartedActivity());
    }
}
