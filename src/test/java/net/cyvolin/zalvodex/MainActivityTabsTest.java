/*
 * Drives the main screen's bottom navigation and the "find more" tab's entries. Each test resets
 * the app and session, optionally signs in a session with one vehicle, starts the main screen, and
 * discards the update check it launches. Tab switches go through the navigation view's selection.
 * Entry clicks are judged by the class name of the activity they start. The circle entry instead
 * moves the selection to the community tab.
 */
package net.cyvolin.zalvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;

import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.zalvodex.main.community.CommunityFragment;
import net.cyvolin.zalvodex.main.find_more.FindMoreFragment;
import net.cyvolin.zalvodex.main.home.HomeFragment;
import net.cyvolin.zalvodex.main.me.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.storage.SessionBootstrap;
import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The main screen's four tabs, and where the "find more" entries lead. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {
    /**
     * The login screen is matched by class name, like the other destinations compared by name
     * below.
     */
    private static final String LOGIN = "com.zalvodex.mobile.login.ui.activity.LoginMVPActivity";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The shared server is started first, then the app state is reset, and only then is the
        // session storage initialised for the application.
        StandInServer.shared();
        TestApp.reset();
        SessionBootstrap.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Gson parses this JSON leniently, so the unquoted keys and single-quoted values are accepted;
     * the session has one vehicle.
     */
    private void signIn() {
        SessionManager.getInstance().setSession(new Gson().fromJson(
                "{zjid:'u1',sessionid:'s1',vehicles:[{vehicleid:'v1',platenumber:'P1'}]}", SessionInfoBean.class));
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The start launches an update check; taking it off the queue here means opened() sees
        // only the intents its clicks start.
        shadowOf(activity).getNextStartedActivity(); // the update check the start opens
    }

    private void idle() {
        // Idling for 500 ms also runs tasks posted with delays up to that long, not just those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tab(int id) {
        activity.binding.navView.setSelectedItemId(id);
        idle();
        // The fragment the activity records as current must also be visible after the switch.
        assertTrue(activity.currentFragment.isVisible());
    }

    /**
     * Clicks the entry and returns the class name of the activity it started; it fails if nothing
     * was started.
     */
    private String opened(View entry) {
        entry.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void eachTabShowsItsFragment() {
        signIn();
        start();
        assertTrue(activity.currentFragment instanceof HomeFragment);
        tab(R.id.main_navigation_findmore);
        assertTrue(activity.currentFragment instanceof FindMoreFragment);
        tab(R.id.main_navigation_me);
        assertTrue(activity.currentFragment instanceof MeFragment);
        Object me = activity.currentFragment;
        tab(R.id.main_navigation_home);
        assertTrue(activity.currentFragment instanceof HomeFragment);
        // The earlier Me fragment is hidden rather than removed when another tab is selected.
        assertTrue(((MeFragment) me).isHidden());
    }

    @Test
    public void findMoreEntriesOpenTheirScreens() {
        signIn();
        start();
        tab(R.id.main_navigation_findmore);
        FindMoreFragment more = (FindMoreFragment) activity.currentFragment;
        assertEquals("com.zalvodex.mobile.vehiclemanage.MoveCarActivity", opened(more.binding.moveCarLayout));
        assertEquals("com.zalvodex.mobile.vehiclelife.ZalvodexMallActivity", opened(more.binding.mallLayout));
        assertEquals("com.zalvodex.mobile.vehiclelocation.VehicleLocationActivity", opened(more.binding.positionLayout));
        assertEquals("com.zalvodex.mobile.vehiclelife.BreakRuleQueryActivity", opened(more.binding.violationLayout));
        // the circle entry selects the community tab, whose pages start the location client: the user
        // agreed to the privacy terms before the main screen
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        more.binding.circleLayout.performClick();
        idle();
        // The circle entry starts no activity; instead it moves the navigation selection to the
        // community tab.
        assertEquals(R.id.main_navigation_community, activity.binding.navView.getSelectedItemId());
        assertTrue(activity.currentFragment instanceof CommunityFragment);
    }

    @Test
    public void signedOutTheCarEntriesAskForALogin() {
        // No session is set here, so the vehicle entries lead to the login screen while the
        // violation query still opens directly.
        start();
        tab(R.id.main_navigation_findmore);
        FindMoreFragment more = (FindMoreFragment) activity.currentFragment;
        assertEquals(LOGIN, opened(more.binding.moveCarLayout));
        assertEquals(LOGIN, opened(more.binding.positionLayout));
        assertEquals("com.zalvodex.mobile.vehiclelife.BreakRuleQueryActivity", opened(more.binding.violationLayout));
    }
}
