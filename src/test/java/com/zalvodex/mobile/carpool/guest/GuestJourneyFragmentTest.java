/*
 * Tests the passenger's orders on MyJourneyActivity. setUp creates two drivers' lines, applies for
 * two seats on each and sets the second order's statue to 1 directly in its JSON. The test waits
 * until guestFragment's rec_journey holds both rows, checks each row's status and start text, then
 * opens row 1 and builds GuestOrderDetailActivity from the started intent.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.MyJourneyActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The passenger's orders on "my journeys": each with its state, one opened. */
@RunWith(RobolectricTestRunner.class)
public class GuestJourneyFragmentTest {

    /**
     * The order on the first line, left as applied.
     */
    private JsonObject applied;
    /**
     * The order on the second line; its statue is changed after applying.
     */
    private JsonObject agreed;

    @Before
    public void setUp() throws Exception {
        JsonObject first = AppointmentActivityTest.driverWithALine();
        JsonObject second = AppointmentActivityTest.driverWithALine();
        JsonObject passenger = TestApp.signIn("京C30001");
        applied = AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(first), passenger);
        agreed = AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(second), passenger);
        // Only the JSON is changed, so no driver screen is involved.
        agreed.addProperty("statue", 1); // the second driver has agreed
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Scrolls, then measures and lays out in a 1000 by 4000 box so the position has a view holder;
     * without one, itemView is read from null.
     */
    private static View row(RecyclerView rows, int i) {
        rows.scrollToPosition(i);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void bothOrdersAreListedAndTheAgreedOneOpens() throws Exception {
        MyJourneyActivity journeys = Robolectric.buildActivity(MyJourneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyJourneyActivity.class)).setup().get();
        // The fragment's view and its adapter appear only after loading, so both are checked
        // before the item count is read.
        ReleaseActivityTest.waitFor(() -> journeys.guestFragment.getView() != null
                && ((RecyclerView) journeys.guestFragment.getView().findViewById(R.id.rec_journey)).getAdapter().getItemCount() == 2);
        RecyclerView rows = journeys.guestFragment.getView().findViewById(R.id.rec_journey);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the applied order, whose status text is empty; row 1 is the agreed one, shown
        // as waiting to ride from 西单.
        assertEquals("", ((TextView) row(rows, 0).findViewById(R.id.tv_travel_statue)).getText().toString());
        assertEquals("待乘坐", ((TextView) row(rows, 1).findViewById(R.id.tv_travel_statue)).getText().toString());
        assertEquals("西单", ((TextView) row(rows, 1).findViewById(R.id.tv_start_locations)).getText().toString());

        row(rows, 1).performClick();
        Intent opened = shadowOf(journeys).getNextStartedActivity();
        // The started intent carries the agreed order's id under "orderId".
        assertEquals(agreed.get("id").getAsString(), opened.getStringExtra("orderId"));
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class, opened).setup().get();
        // The detail loads asynchronously; once loaded, the agreed order shows both the cancel and
        // the arrive buttons.
        ReleaseActivityTest.waitFor(() -> detail.btnCancel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.btnCancel.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_arrive).getVisibility());
    }
}
