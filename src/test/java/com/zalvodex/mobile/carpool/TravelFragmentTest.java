/*
 * Exercises the travel tab of NewMainActivity and the screens it opens. Covered are the
 * driver-authentication prompts, the carpool badge, the post-release hint across recreation,
 * common lines for drivers and passengers, tab switching and signed-out redirects. Most tests
 * build the main screen, select the travel item in the bottom navigation and fetch the
 * TravelFragment by its tag. Data comes from the shared helpers of AppointmentActivityTest and
 * ReleaseActivityTest, and results are read back from the signed-in user's JSON or CarpoolRoutes.
 * Loading runs off the main thread, so progress is polled with waitFor.
 */
package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.zalvodex.mobile.carpool.driver.AuthDriverRealNameActivity;
import com.zalvodex.mobile.carpool.driver.DriverJourneyDetailActivity;
import com.zalvodex.mobile.carpool.driver.NewDriverFragment;
import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.guest.GuestFragment;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import app.event.JourneyEventType;
import app.event.TitledFlag;
import app.event.UserRole;
import app.storage.SessionManager;
import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** The carpool hub, the travel tab of the older main screen: passenger and driver tabs. */
@RunWith(RobolectricTestRunner.class)
public class TravelFragmentTest {

    /**
     * The signed-in account's JSON. Tests change it (carpool states, authentication) before
     * building the screen so the screen reads the changed values.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls at most 500 rounds. Each round sleeps 10 ms of real time for background threads and
     * advances the main looper 20 ms so posted and delayed work runs. When the rounds run out it
     * returns without failing, about 5 s real and 10 s looper time, so callers assert again
     * afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Set by travelTab. Intents started from the tab are recorded on this activity, so tests read
     * getNextStartedActivity from it.
     */
    private NewMainActivity main;

    /**
     * The 500 ms idle lets the main screen finish starting before the navigation switch, and the
     * 200 ms after gives the fragment transaction time to commit. The result is null if no
     * fragment was added under the tag "TravelFragment".
     */
    private TravelFragment travelTab() {
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
    }

    @Test
    public void theDriverTabAsksAnUnauthenticatedDriverToAuthenticate() throws Exception {
        TravelFragment travel = travelTab();
        TabLayout tabs = travel.getView().findViewById(R.id.tabLayout);
        // Tab index 1 is the driver tab. For this user, who has no carpool authentication, it
        // shows layoutAC instead of content.
        tabs.getTabAt(1).select();
        waitFor(() -> travel.layoutAC.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, travel.layoutAC.getVisibility());
        assertTrue(travel.txtAcMessage.getText().toString().startsWith("您还未完成车主认证"));
        travel.btnAcBegin.performClick();
        // The fragment starts the next screen through its activity, so the intent is read from
        // main.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zalvodex.mobile.carpool.driver.AuthDriverRealNameActivity", next.getComponent().getClassName());

        // the application starts with the vehicle to authenticate, picked from the user's vehicles
        AuthDriverRealNameActivity apply = Robolectric.buildActivity(AuthDriverRealNameActivity.class, next).setup().get();
        // The signed-in user has one vehicle, so the application list must show exactly one entry.
        android.widget.ListView vehicles = apply.findViewById(R.id.listview_carinfo);
        waitFor(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 1);
        assertEquals(1, vehicles.getAdapter().getCount());
    }

    @Test
    public void aDriverWhoseAuthenticationIsUnderReviewIsToldToWait() throws Exception {
        // All three states at 1 put the driver's authentication under review. They are set on the
        // user JSON before the tab is built so it reads them.
        JsonObject states = new JsonObject();
        states.addProperty("vehiclestate", 1);
        states.addProperty("drivingstate", 1);
        states.addProperty("idcardstate", 1);
        user.add("carpool", states);
        TravelFragment travel = travelTab();
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> travel.txtAcMessage.getText().toString().startsWith("您的信息已提交"));

        assertEquals(View.VISIBLE, travel.layoutAC.getVisibility());
        // INVISIBLE rather than GONE: the begin button is hidden while still keeping its space in
        // the layout.
        assertEquals(View.INVISIBLE, travel.btnAcBegin.getVisibility());
    }

    @Test
    public void aNewApplicationShowsTheDriverTheCarpoolBadgeUntilTheJourneyIsSeen() throws Exception {
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        String lineId = AppointmentActivityTest.driversLine(driver);
        JsonObject passenger = TestApp.signIn("京C30001");
        // The passenger's application is what later raises the badge for the driver, who signs in
        // after it.
        AppointmentActivityTest.applyForTwoSeats(lineId, passenger);
        TestApp.signInAs(driver);
        travelTab();
        // The badge belongs to the main screen's navigation, not to the travel fragment.
        View badge = main.findViewById(R.id.tv_msg_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Opening the journey detail for the line is what should clear its driverunseen flags.
        Robolectric.buildActivity(DriverJourneyDetailActivity.class, new Intent(main, DriverJourneyDetailActivity.class)
                .putExtra("journeyid", lineId)).setup();
        waitFor(() -> {
            // Polls until no order of this line still carries driverunseen. The stream over orders
            // runs inside a block synchronized on the routes' lines object.
            synchronized (CarpoolRoutes.get().lines) {
                return CarpoolRoutes.get().orders.values().stream().noneMatch(o -> o.has("driverunseen") && o.get("lineid").getAsString().equals(lineId));
            }
        });
        // The loading flag is cleared and set again before the badge is polled for GONE.
        main.setLoading(false);
        main.setLoading(true);
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void afterTheMainScreenIsRecreatedASeenJourneyStillClearsTheBadge() throws Exception {
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        String lineId = AppointmentActivityTest.driversLine(driver);
        AppointmentActivityTest.applyForTwoSeats(lineId, TestApp.signIn("京C30001"));
        TestApp.signInAs(driver);
        ActivityController<NewMainActivity> shell = Robolectric.buildActivity(NewMainActivity.class).setup();
        // The main screen is recreated before any check, and the controller's get() then returns
        // the new instance, so the test proves the badge still works on a rebuilt screen.
        shell.recreate();
        main = shell.get();
        View badge = main.findViewById(R.id.tv_msg_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // what the journey's screen posts once the driver has seen it
        EventBus.getDefault().post(new TitledFlag(lineId, false));
        // The assert follows the post with no looper idling, so the badge must be updated during
        // the post itself.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theHintAfterPublishingALineStillReadsAndClosesAfterThePhoneIsTurned() throws Exception {
        ActivityController<NewMainActivity> shell = Robolectric.buildActivity(NewMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) shell.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // what the release screen posts once the line is out; the hint shows when the tab is back
        EventBus.getDefault().post(JourneyEventType.RELESE_REFRESH);
        // Pausing and resuming brings the tab back, which is when the hint is shown.
        shell.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The hint must survive a recreation. It is looked up by the tag "dialog" in the new
        // instance's fragment manager, and its button and message text are checked.
        shell.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment hint = (DialogFragment) shell.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("我已了解", ((TextView) hint.getDialog().findViewById(R.id.btn_submit)).getText().toString());
        assertTrue(((TextView) hint.getDialog().findViewById(R.id.tv_msg)).getText().toString().startsWith("互助出行人找车"));
        TestApp.press(hint.getDialog().findViewById(R.id.btn_submit));
        // After the button is pressed and the looper idles, the dialog must be gone from the
        // fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shell.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void aDriversCommonLineStartsANewLineWithItsEnds() throws Exception {
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        TestApp.signInAs(driver);
        TravelFragment travel = travelTab();
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The view id is spelled img_commom in the layout. On the driver tab it opens the common
        // lines with type 1.
        travel.getView().findViewById(R.id.img_commom).performClick();
        Intent common = shadowOf(main).getNextStartedActivity();
        assertEquals(1, common.getIntExtra("type", -1));

        CarpoolCommonLineActivity lines = Robolectric.buildActivity(CarpoolCommonLineActivity.class, common).setup().get();
        RecyclerView list = lines.findViewById(R.id.rcy_common);
        // the driver's path and the list's foot
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list gets a forced measure and layout so its first child view exists to be read and
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView start = list.getChildAt(0).findViewById(R.id.tv_common_start);
        assertEquals("西单", start.getText().toString());
        list.getChildAt(0).performClick();
        Intent release = shadowOf(lines).getNextStartedActivity();

        assertEquals("com.zalvodex.mobile.carpool.driver.ReleaseActivity", release.getComponent().getClassName());
        // Tapping the route starts the release screen with the route's end, "国贸", in the "end"
        // extra.
        assertEquals("国贸", release.getStringExtra("end"));
    }

    /**
     * Returns the first child fragment of the given type, or null if none has been added. The null
     * lets a test see that the driver page is only added when its tab is first selected.
     */
    private static <T> T child(TravelFragment travel, Class<T> type) {
        for (androidx.fragment.app.Fragment f : travel.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchBetweenThePassengersPageAndTheAuthenticatedDriversPage() throws Exception {
        // An authenticated driver gets the driver page itself rather than the authentication
        // prompt.
        ReleaseActivityTest.authenticated(user);
        TravelFragment travel = travelTab();
        TextView title = travel.getView().findViewById(R.id.tv_travel_title);
        TabLayout tabs = travel.getView().findViewById(R.id.tabLayout);
        View content = travel.getView().findViewById(R.id.fragment_container);
        assertEquals("出行需求", title.getText().toString());
        assertFalse(child(travel, GuestFragment.class).isHidden());
        // The driver page does not exist yet: it is added on the first switch to its tab.
        assertNull(child(travel, NewDriverFragment.class));

        tabs.getTabAt(1).select();
        waitFor(() -> travel.layoutAC.getVisibility() == View.GONE && content.getVisibility() == View.VISIBLE);
        assertEquals("发布需求", title.getText().toString());
        assertEquals(View.GONE, travel.layoutAC.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertFalse(child(travel, NewDriverFragment.class).isHidden());
        // Switching tabs hides the other page instead of removing it, so both fragments stay in
        // the child manager.
        assertTrue(child(travel, GuestFragment.class).isHidden());

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("出行需求", title.getText().toString());
        assertFalse(child(travel, GuestFragment.class).isHidden());
        assertTrue(child(travel, NewDriverFragment.class).isHidden());
        // the common lines follow the page shown
        travel.getView().findViewById(R.id.img_commom).performClick();
        // Back on the passenger tab, the common lines open with the guest role's code rather than
        // the driver's 1.
        assertEquals(UserRole.GUEST.getCode(), shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void signedOutTheDriversTabAndTheCommonLinesAskToSignIn() throws Exception {
        TravelFragment travel = travelTab();
        // The session is cleared after the tab is built, so only the clicks see the signed-out
        // state. Intents started during setup are dropped so the next one read comes from the tab.
        SessionManager.getInstance().saveSession(null);
        shadowOf(main).clearNextStartedActivities();
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(LoginMVPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        travel.getView().findViewById(R.id.img_commom).performClick();
        assertEquals(LoginMVPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scrolls to the position and forces a layout so its holder is bound.
     * findViewHolderForAdapterPosition returns null, and this helper throws, if the position is
     * still not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPassengersCommonLinesListEachRouteOnceNewestFirst() throws Exception {
        JsonObject first = AppointmentActivityTest.driverWithALine();
        // a second driver's line between the same places, under other names
        JsonObject second = TestApp.signIn("京B20003", "京B20004");
        ReleaseActivityTest.authenticated(second);
        // The second route runs between places named "西单商场" and "国贸商城", with coordinates given as
        // strings.
        ReleaseActivity release = ReleaseActivityTest.pickAll(ReleaseActivityTest.route("西单商场",
                ReleaseActivityTest.at("116.3738", "39.9066"), "国贸商城", ReleaseActivityTest.at("116.4605", "39.9087")));
        release.findViewById(R.id.btn_release).performClick();
        // The release screen finishes once the line has been published; only then does the
        // passenger apply.
        waitFor(release::isFinishing);
        JsonObject passenger = TestApp.signIn("京C30001");
        AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(first), passenger);
        // One application to each line gives the passenger two different routes to list.
        AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(second), passenger);

        TravelFragment travel = travelTab();
        travel.getView().findViewById(R.id.img_commom).performClick();
        Intent common = shadowOf(main).getNextStartedActivity();
        assertEquals(UserRole.GUEST.getCode(), common.getIntExtra("type", -1));
        CarpoolCommonLineActivity lines = Robolectric.buildActivity(CarpoolCommonLineActivity.class, common).setup().get();
        RecyclerView list = lines.findViewById(R.id.rcy_common);
        // both routes and the list's foot
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the second driver's "西单商场" route is at position 0 and the first driver's
        // "西单" at 1, with the list's foot making three items.
        assertEquals("西单商场", ((TextView) row(list, 0).findViewById(R.id.tv_common_start)).getText().toString());
        assertEquals("西单", ((TextView) row(list, 1).findViewById(R.id.tv_common_start)).getText().toString());
        row(list, 1).performClick();
        Intent appointment = shadowOf(lines).getNextStartedActivity();

        assertEquals("com.zalvodex.mobile.carpool.guest.AppointmentActivity", appointment.getComponent().getClassName());
        assertEquals("西单", appointment.getStringExtra("start"));
        assertEquals("国贸", appointment.getStringExtra("end"));
        // Choosing a route starts the appointment screen with that route's ends and finishes the
        // list.
        assertTrue(lines.isFinishing());
    }
}
