/*
 * Signs in a user built from two values, marks it authenticated, and publishes two lines from 西单,
 * one to 国贸 and one to 望京, through the release screen. It then opens the main screen's travel tab,
 * switches to the driver tab and waits for both lines and for layoutAC to be hidden. The first
 * line is opened on its map to check the route length. The line is then cancelled through its
 * row's popup menu and the confirmation dialog. The main screen is built through shell, so
 * tearDown can destroy it.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** An authenticated driver's tab lists the lines published, and a line is cancelled from its menu. */
@RunWith(RobolectricTestRunner.class)
public class NewDriverFragmentTest {

    private JsonObject user;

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
        // setUp runs before each test, so every test starts with a freshly signed-in,
        // authenticated driver.
        user = TestApp.signIn("京A10001", "京A10002");
        ReleaseActivityTest.authenticated(user);
    }

    /**
     * The start is fixed at 西单's coordinates, and the end uses the given longitude with latitude
     * 39.9087. Each call waits for the release screen to finish, so lines are published in call
     * order.
     */
    private void publish(String start, String end, String lon) throws Exception {
        ReleaseActivity release = ReleaseActivityTest.pickAll(ReleaseActivityTest.route(start,
                ReleaseActivityTest.at("116.3738", "39.9066"), end, ReleaseActivityTest.at(lon, "39.9087")));
        release.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(release::isFinishing);
    }

    @Test
    public void theDriversLinesAreListedAndOneIsCancelled() throws Exception {
        // Published first, so the 国贸 line is expected at list position 0.
        publish("西单", "国贸", "116.4605");
        publish("西单", "望京", "116.4700");

        // Kept in shell so tearDown can destroy the main screen after the test.
        shell = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = shell.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TravelFragment travel = (TravelFragment) main.getSupportFragmentManager().findFragmentByTag("TravelFragment");
        ((TabLayout) travel.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ReleaseActivityTest.waitFor(() -> travel.getView().findViewById(R.id.recy_driver) != null
                && ((RecyclerView) travel.getView().findViewById(R.id.recy_driver)).getAdapter().getItemCount() == 2
                && travel.layoutAC.getVisibility() == View.GONE); // the states come in by a request of their own
        RecyclerView list = travel.getView().findViewById(R.id.recy_driver);

        assertEquals(View.GONE, travel.layoutAC.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Forces layout so getChildAt(0) returns a bound row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("国贸", ((TextView) first.findViewById(R.id.tv_stop_locations)).getText().toString());

        // a line opens on its map with the route's length from the server
        first.findViewById(R.id.ll_item).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        DriverJourneyMapActivity journeyMap = Robolectric.buildActivity(DriverJourneyMapActivity.class, map).setup().get();
        ReleaseActivityTest.waitFor(() -> journeyMap.distanceText.getText().length() > 0);
        // The map's text is filled from the server's answer, so the test waits for any text before
        // comparing it with "行程共7.4km".
        assertEquals("行程共7.4km", journeyMap.distanceText.getText().toString());

        first.findViewById(R.id.img_more).performClick();
        // The row's popup is found as the latest popup window shown by the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cancelrelease).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is registered in the travel fragment's child fragment manager,
        // not the activity's.
        DialogFragment confirm = (DialogFragment) travel.getChildFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // The list drops to one row once the cancel has been confirmed.
        ReleaseActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        // Every line of this user that is not cancelled must end at 望京, so the 国贸 line is the one
        // that was cancelled.
        assertTrue(CarpoolRoutes.get().lines.values().stream()
                .filter(l -> l.get("zjid").equals(user.get("zjid")) && !l.get("cancelled").getAsBoolean())
                .allMatch(l -> l.get("enddesc").getAsString().equals("望京")));
    }
}
