/*
 * Follows one driver's line from the travel tab's driver list into its journey detail, where the
 * single two-seat application is agreed, and then onto the line's map, whose overflow menu cancels
 * the line. setUp makes the driver, the line and the order, and signs in the driver last. The test
 * then builds NewMainActivity through shell, so tearDown can take it through pause, stop and
 * destroy. lineRow and journeyChip lay the lists out again on every call, so they always read
 * freshly bound rows. The order JsonObject is polled after each step, because its "statue" field
 * is how the test sees the application change.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** From the driver tab: a journey's chip opens its detail, where an application is agreed; the line's map cancels the line with it. */
@RunWith(RobolectricTestRunner.class)
public class DriverJourneyMapActivityTest {

    /**
     * Filled in setUp: the driver record, the id of its one line and the application made on that
     * line; main is set by the test once shell is built.
     */
    private JsonObject driver;
    private String lineId;
    private JsonObject order;
    private NewMainActivity main;

    /**
     * Stays null in a test that never builds the main screen, which is why tearDown checks it
     * before destroying.
     */
    private ActivityController<NewMainActivity> shell;

    /** The main screen's tabs stop listening for the app's events, which later tests' screens post. */
    @After
    public void tearDown() throws Exception {
        if (shell != null) {
            shell.pause().stop().destroy();
        }
        TestApp.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        driver = AppointmentActivityTest.driverWithALine();
        lineId = AppointmentActivityTest.driversLine(driver);
        // The application is made by a separately signed-in passenger, and the driver is signed in
        // afterwards, so every screen the test opens sees the driver as the current user.
        order = AppointmentActivityTest.applyForTwoSeats(lineId, TestApp.signIn("京C30001"));
        TestApp.signInAs(driver);
    }

    private View lineRow() throws Exception {
        // Valid only after the travel tab has been selected, since the fragment is looked up by
        // its "TravelFragment" tag.
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        RecyclerView list = travel.getView().findViewById(R.id.recy_driver);
        // Forces a measure and a layout at 1000 by 2000 so the adapter binds its rows now and
        // getChildAt(0) returns the first line's row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    private View journeyChip() throws Exception {
        // The journey chips are a second RecyclerView nested inside the line row, so it needs its
        // own layout pass before child 0 exists.
        RecyclerView journeys = lineRow().findViewById(R.id.recy_journey);
        journeys.measure(0, 0);
        journeys.layout(0, 0, 1000, 300);
        return journeys.getChildAt(0);
    }

    @Test
    public void anAgreedJourneysLineIsCancelledFromItsMapWithTheOrder() throws Exception {
        shell = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = shell.get();
        // Idles the main looper for 500 ms so startup work posted with delays runs before the tab
        // switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The list should hold exactly one line, the one the driver has; the wait ends only once
        // that row count is reached.
        ReleaseActivityTest.waitFor(() -> travel.getView().findViewById(R.id.recy_driver) != null
                && ((RecyclerView) travel.getView().findViewById(R.id.recy_driver)).getAdapter().getItemCount() == 1);

        // the journey's chip tells of the application and opens the journey
        assertEquals("1单待处理", ((TextView) journeyChip().findViewById(R.id.tv_journey_statue)).getText().toString());
        journeyChip().performClick();
        // The click only records an Intent, so the detail screen is built from that Intent, whose
        // "journeyid" must be the line's id.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(lineId, detail.getStringExtra("journeyid"));
        DriverJourneyDetailActivity journey = Robolectric.buildActivity(DriverJourneyDetailActivity.class, detail).setup().get();
        RecyclerView rows = journey.findViewById(R.id.recview_guest);
        // Two rows are expected: the applications' title at position 0 and the one application at
        // position 1.
        ReleaseActivityTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Scrolling and laying out binds position 1; without this,
        // findViewHolderForAdapterPosition could return null for the agree button's row.
        rows.scrollToPosition(1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_guest_geton).performClick();
        // The order's "statue" reaching 1 is the sign that the agreement went through.
        ReleaseActivityTest.waitFor(() -> order.get("statue").getAsInt() == 1);

        // the line's map: its menu's "cancel" warns that the agreed order goes with it
        lineLoad(travel);
        // The line row is clicked only after lineLoad has rebound it with the agreed state.
        lineRow().findViewById(R.id.ll_item).performClick();
        DriverJourneyMapActivity map = Robolectric.buildActivity(DriverJourneyMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Cancelling acts on the line the presenter holds, so the menu is opened only after it has
        // loaded.
        ReleaseActivityTest.waitFor(() -> map.presenter.getLine() != null);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_overflow));
        // Item 1 of the overflow list is the cancel entry; picking it posts the confirmation
        // dialog.
        map.listPopupWindow.performItemClick(1);
        // Runs the pending fragment commit so the dialog can be found under the "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(((TextView) confirm.getDialog().findViewById(R.id.txt_los_dialog_message)).getText().toString().contains("现有已同意的行程也将一并取消订单"));
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        ReleaseActivityTest.waitFor(map::isFinishing);

        assertTrue(map.isFinishing());
        // The line record is marked cancelled, and the agreed order moves from 1 to 5.
        assertTrue(CarpoolRoutes.get().lines.get(lineId).get("cancelled").getAsBoolean());
        assertEquals(5, order.get("statue").getAsInt());
    }

    /** The tab reloads its lines (as on coming back to it) and shows the agreed journey. */
    private void lineLoad(TravelFragment travel) throws Exception {
        // Refreshes every NewDriverFragment among the travel tab's children, as happens when
        // returning to the tab.
        travel.getChildFragmentManager().getFragments().forEach(f -> {
            if (f instanceof NewDriverFragment) {
                ((NewDriverFragment) f).onRefresh();
            }
        });
        // An exception while rows are not yet bound counts as not ready, so waitFor keeps polling
        // instead of failing, for example on a null chip.
        ReleaseActivityTest.waitFor(() -> {
            try {
                return "已同意1单".contentEquals(((TextView) journeyChip().findViewById(R.id.tv_journey_statue)).getText());
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("已同意1单", ((TextView) journeyChip().findViewById(R.id.tv_journey_statue)).getText().toString());
    }
}
