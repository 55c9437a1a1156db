/*
 * Covers the passenger side. A driver publishes a line through the publish screen, then a
 * passenger signs in and walks through the appointment, route selection and line detail screens.
 * The static helpers here build the same scenario for other tests: publishing a driver's line,
 * finding its id, applying for two seats and reading a passenger's orders. Sign-in order matters.
 * Screens act as whoever signed in last, so the passenger signs in after the driver has published.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** A passenger asks for a ride: time and riders picked, the matching lines listed, one applied for. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    private JsonObject driver;
    private JsonObject passenger;

    @Before
    public void setUp() throws Exception {
        driver = driverWithALine();
        passenger = TestApp.signIn("京C30001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** An authenticated driver with two vehicles who has published a line 西单 - 国贸 for three. */
    public static JsonObject driverWithALine() throws Exception {
        // Two plates give the driver two vehicles, which pickAll needs because it picks the
        // second.
        JsonObject driver = TestApp.signIn("京B20001", "京B20002");
        ReleaseActivityTest.authenticated(driver);
        ReleaseActivity release = ReleaseActivityTest.pickAll(ReleaseActivityTest.route("西单",
                ReleaseActivityTest.at("116.3738", "39.9066"), "国贸", ReleaseActivityTest.at("116.4605", "39.9087")));
        release.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(release::isFinishing);
        return driver;
    }

    private static AppointmentActivity appointment() {
        // The start point is 116.3740, 39.9060, slightly off the line's 116.3738, 39.9066, while
        // the end is identical. So the search has to match nearby points rather than exact ones.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)
                .putExtra("start", "西单").putExtra("startpoi", ReleaseActivityTest.at("116.3740", "39.9060"))
                .putExtra("end", "国贸").putExtra("endpoi", ReleaseActivityTest.at("116.4605", "39.9087"));
        AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        // the time picker opens at once; the offered time is taken
        View ok = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing dialog that has an OK button. clickable runs twice per match,
            // once to test and once to keep the result.
            ok = shown.isShowing() && clickable(shown.getWindow().getDecorView()) != null ? clickable(shown.getWindow().getDecorView()) : ok;
        }
        ok.performClick();
        // Idling lets the riders' selector, which opens after the time picker, commit so it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return appointment;
    }

    /**
     * Depth-first search for a TextView reading exactly OK. contentEquals compares against any
     * CharSequence the view holds.
     */
    private static View clickable(View view) {
        if (view instanceof TextView && "OK".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutRidersNoSearchStarts() {
        AppointmentActivity appointment = appointment();
        // With no riders picked, the button starts nothing, so no next activity is recorded.
        appointment.findViewById(R.id.btn_appointment).performClick();

        assertNull(shadowOf(appointment).getNextStartedActivity());
    }

    @Test
    public void thePassengerFindsTheDriversLineAndAppliesForTwoSeats() throws Exception {
        String lineId = driversLine(driver);
        JsonObject order = applyForTwoSeats(lineId, passenger);

        assertEquals(lineId, order.get("lineid").getAsString());
        assertEquals(2, order.get("numbers").getAsInt());
        assertEquals(0, order.get("statue").getAsInt());
        // 16 equals two seats at the 8 the detail screen showed before the apply.
        assertEquals(16, order.get("mileage").getAsInt());
    }

    /**
     * Returns the id of the first line the server holds for the driver's zjid. Optional.get throws
     * NoSuchElementException when there is none.
     */
    public static String driversLine(JsonObject driver) {
        return CarpoolRoutes.get().lines.values().stream()
                .filter(l -> l.get("zjid").equals(driver.get("zjid"))).findFirst().get().get("id").getAsString();
    }

    @Test
    public void linesNearBothEndsAreRecommended() throws Exception {
        AppointmentActivity appointment = appointment();
        ((TypeSelectorFragment) appointment.getSupportFragmentManager().findFragmentByTag("typeSelector")).onItemClick(null, null, 1, 1);
        appointment.findViewById(R.id.btn_appointment).performClick();
        RouteSelectionActivity selection = Robolectric.buildActivity(RouteSelectionActivity.class,
                shadowOf(appointment).getNextStartedActivity()).setup().get();
        View more = selection.findViewById(R.id.tv_more);
        // Waits until the list has rows and the more link is visible before tapping it.
        ReleaseActivityTest.waitFor(() -> more.getVisibility() == View.VISIBLE && ((RecyclerView) selection.findViewById(R.id.rec_selection)).getAdapter().getItemCount() > 0);
        more.performClick();

        NearbyRouteActivity nearby = Robolectric.buildActivity(NearbyRouteActivity.class, shadowOf(selection).getNextStartedActivity()).setup().get();
        RecyclerView lines = nearby.findViewById(R.id.recy_nearby);
        // Counts the lines that are neither cancelled nor at status 5. That count is the upper
        // bound for the nearby list.
        int open = (int) CarpoolRoutes.get().lines.values().stream()
                .filter(l -> !l.get("cancelled").getAsBoolean() && l.get("status").getAsInt() != 5).count();
        ReleaseActivityTest.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0);
        assertTrue(lines.getAdapter().getItemCount() > 0);
        // The nearby list shows at least one line and no more than that count.
        assertTrue(lines.getAdapter().getItemCount() <= open);
    }

    /** The signed-in passenger asks for two seats from 西单 to 国贸, finds the line among those listed and applies. */
    public static JsonObject applyForTwoSeats(String lineId, JsonObject passenger) throws Exception {
        AppointmentActivity appointment = appointment();
        // the riders' selector follows the time picker
        ((TypeSelectorFragment) appointment.getSupportFragmentManager().findFragmentByTag("typeSelector")).onItemClick(null, null, 1, 1);
        appointment.findViewById(R.id.btn_appointment).performClick();
        Intent search = shadowOf(appointment).getNextStartedActivity();
        // Selector position 1 is sent as a seat extra of 2.
        assertEquals(2, search.getIntExtra("seat", 0));

        RouteSelectionActivity selection = Robolectric.buildActivity(RouteSelectionActivity.class, search).setup().get();
        RecyclerView lines = selection.findViewById(R.id.rec_selection);
        ReleaseActivityTest.waitFor(() -> lines.getAdapter().getItemCount() > 0);
        Intent detail = null;
        // Tries each listed line in turn and stops at the first one whose detail intent carries
        // this lineId as journeyid.
        for (int i = 0; i < lines.getAdapter().getItemCount() && detail == null; i++) {
            // Scrolling, then measuring and laying out, creates the view holder for position i,
            // which findViewHolderForAdapterPosition needs.
            lines.scrollToPosition(i);
            lines.measure(0, 0);
            lines.layout(0, 0, 1000, 2000);
            lines.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(selection).getNextStartedActivity();
            // Intents for other lines are dropped, leaving detail null so the loop moves on.
            detail = lineId.equals(next.getStringExtra("journeyid")) ? next : null;
        }
        assertEquals(GuestLineDetailActivity.class.getName(), detail.getComponent().getClassName());

        GuestLineDetailActivity line = Robolectric.buildActivity(GuestLineDetailActivity.class, detail).setup().get();
        TextView mileage = line.findViewById(R.id.txt_multimileage_value1);
        // The apply waits until the detail has loaded, seen as 8 in the mileage field.
        ReleaseActivityTest.waitFor(() -> "8".contentEquals(mileage.getText()));
        // The count before the tap serves as both the wait condition and the index from which the
        // new order is read.
        int before = ordersOf(passenger).size();
        line.findViewById(R.id.btn_apply).performClick();
        ReleaseActivityTest.waitFor(() -> ordersOf(passenger).size() > before);
        // the screen has the reply (and sent its reload) while the passenger is still the one signed in
        ReleaseActivityTest.waitFor(() -> line.presenter.applyId != null);
        return ordersOf(passenger).get(before);
    }

    /**
     * Returns a new list of the passenger's orders matched on zjid, built while the lock is held.
     */
    public static List<JsonObject> ordersOf(JsonObject passenger) {
        synchronized (CarpoolRoutes.get().lines) { // the stand-in's lock: it adds orders on its own thread
            return CarpoolRoutes.get().orders.values().stream()
                    .filter(o -> o.get("zjid").equals(passenger.get("zjid"))).collect(Collectors.toList());
        }
    }
}
