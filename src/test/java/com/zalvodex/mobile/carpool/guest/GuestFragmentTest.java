/*
 * Tests the passenger tab of the carpool hub inside NewMainActivity, with the map SDK's location
 * client fed by a simulated GPS fix. setUp creates two drivers' lines, signs the passenger in,
 * grants consent and the location permissions, and prepares the fix. The local waitFor re-sends
 * that fix while idling the main looper, because the tab's order, search and nearby lists and the
 * destination search all wait for a position. From the tab, the tests build each screen it starts
 * from the captured intent (order detail, line detail, route selection, more nearby lines) and
 * check what reaches CarpoolRoutes.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.utils.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/**
 * The passenger's tab of the carpool hub, loaded for where the phone is: his order, his open
 * search, the lines near him and more of them. Waits for the map SDK's location fix: the pom's
 * map-location execution runs it in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestFragmentTest {

    private JsonObject passenger;
    /**
     * Line ids returned by AppointmentActivityTest.driversLine for the two drivers created in
     * setUp.
     */
    private String firstLine;
    private String secondLine;
    private JsonObject order;
    /**
     * The app's LocationManager; its shadow enables GPS and delivers the fix.
     */
    private LocationManager gps;
    /**
     * The GPS fix at 39.9066, 116.3738 with 5 m accuracy; waitFor restamps it before each send.
     */
    private Location here;

    @Before
    public void setUp() throws Exception {
        // Two lines are created so the nearby list has at least two entries, as the first test
        // expects.
        firstLine = AppointmentActivityTest.driversLine(AppointmentActivityTest.driverWithALine());
        secondLine = AppointmentActivityTest.driversLine(AppointmentActivityTest.driverWithALine());
        passenger = TestApp.signIn("京C30001");
        // the map SDK's privacy consent, the location permissions, GPS on and the phone at 西单
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // All of PermissionUtils.PERMISSIONS are granted at once, before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on as well, next to the permissions, before the first fix
        // is simulated.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9066);
        here.setLongitude(116.3738);
        here.setAccuracy(5);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** Waits, the phone reporting its place now and then, as the map SDK's client asks for it. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds, each sleeping 10 ms of real time and idling 20 ms of looper time:
        // about 15 s real and 30 s looper time before it gives up without failing.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            // The fix is sent on rounds 0, 50, 100 and so on, at most 30 times, not on every
            // round.
            if (i % 50 == 0) {
                // the map SDK drops a fix whose elapsed-realtime stamp is old
                here.setTime(System.currentTimeMillis());
                here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(gps).simulateLocation(here);
            }
            // The sleep lets other threads move on; idleFor then runs main-looper tasks that are
            // due within the next 20 ms.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Set by guestTab(); the tab's clicks start activities through it, so tests read started
     * intents from its shadow.
     */
    private NewMainActivity main;

    /**
     * Builds the main screen, idles 500 ms, selects the travel item and idles 200 ms, then looks
     * up TravelFragment by tag and returns the first GuestFragment among its children.
     */
    private GuestFragment guestTab() {
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        for (Fragment f : travel.getChildFragmentManager().getFragments()) {
            if (f instanceof GuestFragment) {
                return (GuestFragment) f;
            }
        }
        // Reached when the travel tab has no GuestFragment child.
        throw new AssertionError("no passenger tab");
    }

    /**
     * Reads the item count of one of the tab's lists; the list must already have an adapter, or
     * getItemCount is called on null.
     */
    private static int count(GuestFragment tab, int list) {
        RecyclerView rows = tab.getView().findViewById(list);
        return rows.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rows, int i) {
        // Scrolling first lets positions below the first screen get a view holder after layout.
        rows.scrollToPosition(i);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Matches by Journey id, so any order of the loaded journeys is accepted.
     */
    private static boolean listed(java.util.List<com.zalvodex.mobile.carpool.entity.Journey> journeys, String line) {
        return journeys.stream().anyMatch(j -> j.getId().equals(line));
    }

    @Test
    public void thePassengersTabShowsHisOrderAndSearchAndHeCallsTheSearchOff() throws Exception {
        // Applying for two seats on the first line gives the passenger one order and one open
        // search of two seats.
        order = AppointmentActivityTest.applyForTwoSeats(firstLine, passenger);
        GuestFragment tab = guestTab();
        waitFor(() -> count(tab, R.id.guest_oderview) == 1 && count(tab, R.id.guest_recyclerView) == 1);
        assertEquals(1, count(tab, R.id.guest_oderview));
        assertEquals(1, count(tab, R.id.guest_recyclerView));
        // Both lines from setUp are near the fix, so the nearby list holds at least two.
        assertTrue(count(tab, R.id.nearby_recyclerView) >= 2);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_waitconsent).getVisibility());
        RecyclerView searches = tab.getView().findViewById(R.id.guest_recyclerView);
        assertEquals("待申请", ((TextView) row(searches, 0).findViewById(R.id.tv_travel_statue)).getText().toString());

        // the order opens its detail; a nearby line opens for the open search
        row(tab.getView().findViewById(R.id.guest_oderview), 0).performClick();
        // The order row opens its detail with the order's id under "orderId".
        assertEquals(order.get("id").getAsString(), shadowOf(main).getNextStartedActivity().getStringExtra("orderId"));
        row(tab.getView().findViewById(R.id.nearby_recyclerView), 0).performClick();
        Intent line = shadowOf(main).getNextStartedActivity();
        assertEquals(GuestLineDetailActivity.class.getName(), line.getComponent().getClassName());
        // The nearby line is opened with the open search as a Requirement, whose two seats come
        // from applyForTwoSeats.
        assertEquals(2, ((com.zalvodex.mobile.carpool.entity.Requirement) line.getParcelableExtra("requirement")).getNumbers());

        row(searches, 0).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The search row's intent carries its requirement id, which keys CarpoolRoutes'
        // requirements map and belongs to this passenger.
        JsonObject requirement = CarpoolRoutes.get().requirements.get(search.getStringExtra("id"));
        assertEquals(passenger.get("zjid"), requirement.get("zjid"));
        RouteSelectionActivity selection = Robolectric.buildActivity(RouteSelectionActivity.class, search).setup().get();
        // requirementId is set once the selection screen has loaded the search; cancelling before
        // that would have nothing to cancel.
        ReleaseActivityTest.waitFor(() -> selection.requirementId != null);
        RouteSelectionActivityTest.cancelFromTheMenu(selection);
        ReleaseActivityTest.waitFor(selection::isFinishing);
        // Cancelling from the menu sets the requirement's status to 1.
        assertEquals(1, requirement.get("status").getAsInt());

        // the tab loads again: the order stays, the search is gone
        waitFor(() -> count(tab, R.id.guest_recyclerView) == 0);
        assertEquals(0, count(tab, R.id.guest_recyclerView));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_waitconsent).getVisibility());
        assertEquals(1, count(tab, R.id.guest_oderview));
    }

    @Test
    public void moreLinesNearThePassengerAreOfferedForHisSearch() throws Exception {
        // a search for one seat 西单 - 国贸, left open
        RouteSelectionActivity selection = RouteSelectionActivityTest.search(true);
        ReleaseActivityTest.waitFor(() -> selection.requirementId != null);
        GuestFragment tab = guestTab();
        tab.getView().findViewById(R.id.btn_nearby_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationNearbyRouteActivity.class.getName(), more.getComponent().getClassName());

        LocationNearbyRouteActivity nearby = Robolectric.buildActivity(LocationNearbyRouteActivity.class, more).setup().get();
        // The nearby screen loads its journeys around the fix, so this waitFor keeps sending it
        // until both lines are listed.
        waitFor(() -> listed(nearby.journeys, firstLine) && listed(nearby.journeys, secondLine));
        assertTrue(listed(nearby.journeys, firstLine));
        // The second line's row is found by its index in the loaded list, whatever order the lines
        // came in.
        int second = nearby.journeys.indexOf(nearby.journeys.stream().filter(j -> j.getId().equals(secondLine)).findFirst().get());
        row(nearby.recyNearby, second).performClick();
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals(secondLine, detail.getStringExtra("journeyid"));

        GuestLineDetailActivity line = Robolectric.buildActivity(GuestLineDetailActivity.class, detail).setup().get();
        TextView own = line.findViewById(R.id.txt_multimileage_value1);
        // The detail is loaded once the passenger's own mileage reads 8; applying before that
        // could run against an empty screen.
        ReleaseActivityTest.waitFor(() -> "8".contentEquals(own.getText()));
        line.findViewById(R.id.btn_apply).performClick();
        // Applying makes exactly one order for the passenger, and it is on the second line.
        ReleaseActivityTest.waitFor(() -> AppointmentActivityTest.ordersOf(passenger).size() == 1);
        assertEquals(secondLine, AppointmentActivityTest.ordersOf(passenger).get(0).get("lineid").getAsString());
    }

    @Test
    public void theDestinationSearchStartsWhereThePhoneIs() throws Exception {
        GuestFragment tab = guestTab();
        View destination = tab.getView().findViewById(R.id.tv_stop_location);
        Intent[] search = new Intent[1];
        // Each round clicks the destination field and pops the next started activity; it stops
        // only when an intent carries "startpoi", so the fix must have reached the tab.
        waitFor(() -> {
            destination.performClick();
            search[0] = shadowOf(main).getNextStartedActivity();
            return search[0] != null && search[0].getParcelableExtra("startpoi") != null;
        });
        assertEquals(com.zalvodex.mobile.carpool.driver.SeacherRouteActivity.class.getName(), search[0].getComponent().getClassName());
        assertEquals("1", search[0].getStringExtra("type"));
        net.cyvolin.api.community.entity.Coordinate start = search[0].getParcelableExtra("startpoi");
        // the map SDK's coordinates of 西单
        assertEquals(39.91, Double.parseDouble(start.lat), 0.01);
        assertEquals(116.38, Double.parseDouble(start.lon), 0.01);
    }

    @Test
    public void withoutASearchTheNearbyLinesOpenNoDetail() throws Exception {
        // Built with a bare intent, so the nearby screen has no search to apply with.
        LocationNearbyRouteActivity nearby = Robolectric.buildActivity(LocationNearbyRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationNearbyRouteActivity.class)).setup().get();
        waitFor(() -> listed(nearby.journeys, firstLine));
        row(nearby.recyNearby, 0).performClick();

        assertEquals("缺少出行需求", ShadowToast.getTextOfLatestToast());
        // Row 0 only shows the toast and starts no detail screen.
        assertEquals(null, shadowOf(nearby).getNextStartedActivity());
    }
}
