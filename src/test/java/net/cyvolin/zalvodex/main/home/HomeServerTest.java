/*
 * Checks that the Home view model and fragment fetch the selected vehicle's dashboard from the
 * server reached through StandInServer, that they refuse a vehicle outside the user's list, and
 * that they fall back to the demo dashboard when no one is signed in. Before each test, signIn
 * puts one user with two vehicles into the server's store and registers a session id for that
 * user. It also saves the same data as the app's session with the first vehicle selected, so
 * server and app agree on who is signed in. The view-model tests poll LiveData through await, and
 * the fragment test waits on the request-success flag.
 */
package net.cyvolin.zalvodex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.storage.SessionManager;

import com.amap.api.location.AMapLocationClient;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.HomeRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The Home tab loads the current vehicle's dashboard, or the demo one, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerTest {
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        TestApp.reset();
        StandInServer server = StandInServer.shared();
        // The user id keys the user in store.users and is also the value that store.sessions maps
        // the session id to.
        String zjid = server.store.nextId();
        user = new JsonObject();
        user.addProperty("zjid", zjid);
        JsonArray vehicles = new JsonArray();
        vehicles.add(vehicle(server.store.nextId(), "京A10001", "1200"));
        vehicles.add(vehicle(server.store.nextId(), "京A10002", "3400"));
        user.add("vehicles", vehicles);
        server.store.users.put(zjid, user);
        // The session id is built from the user id, so it differs per user; for example, an id of
        // 7 gives home7.
        String sessionId = "home" + zjid;
        server.store.sessions.put(sessionId, zjid);
        JsonObject session = new JsonObject();
        session.addProperty("zjid", zjid);
        session.addProperty("sessionid", sessionId);
        session.add("vehicles", vehicles);
        // Gson maps the keys zjid, sessionid and vehicles onto the SessionInfoBean's fields, so
        // the app's session carries the same vehicles the server holds.
        SessionManager.getInstance().saveSession(new Gson().fromJson(session, SessionInfoBean.class));
        // The first vehicle is selected, with distance 1200, which is what the fragment test
        // expects on the Home tab.
        SessionManager.getInstance().selectVehicle(vehicles.get(0).getAsJsonObject().get("vehicleid").getAsString());
    }

    @After
    public void signOut() throws Exception {
        TestApp.closeScreens();
        SessionManager.getInstance().saveSession(null);
    }

    /**
     * Builds one vehicle entry in the shape the session and the server both hold. The distance
     * sits nested under status, which is where these tests read the dashboard's distance from.
     */
    private static JsonObject vehicle(String id, String plate, String distance) {
        JsonObject v = new JsonObject();
        v.addProperty("vehicleid", id);
        v.addProperty("platenumber", plate);
        v.addProperty("authtype", 1);
        JsonObject status = new JsonObject();
        status.addProperty("distance", distance);
        v.add("status", status);
        return v;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running the main looper's pending tasks each time,
     * which is about 5 s of sleep. If the value never arrives it returns null, and the caller's
     * assertion fails.
     */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        for (int i = 0; i < 500 && live.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return live.getValue();
    }

    @Test
    public void dashboardFollowsTheSwitchedVehicle() throws Exception {
        // The second vehicle's id, whose status distance is 3400.
        String second = user.getAsJsonArray("vehicles").get(1).getAsJsonObject().get("vehicleid").getAsString();
        HomeViewModel viewModel = new HomeViewModel(RuntimeEnvironment.getApplication());
        viewModel.onVehicleSwitched(second);
        assertEquals(second, viewModel.vehicleId);

        // The id passed is the one the switch stored, so the request follows the switch.
        viewModel.requestHomePage(116.4, 39.9, viewModel.vehicleId);
        assertEquals("3400", await(viewModel.getVehicleStatusLive()).distance);
    }

    @Test
    public void aVehicleNotTheUsersIsRefused() throws Exception {
        HomeViewModel viewModel = new HomeViewModel(RuntimeEnvironment.getApplication());
        // The id is absent from the user's vehicles, so the success flag is expected to come back
        // false rather than stay unset.
        viewModel.requestHomePage(116.4, 39.9, "not-mine");
        assertFalse(await(viewModel.getRequestSuccessLive()));
    }

    @Test
    public void withNoVehicleTheDemoDashboardIsShown() throws Exception {
        // The session is cleared before the view model is built, so it starts with no vehicle, and
        // the simulate flag is read right after construction.
        SessionManager.getInstance().saveSession(null);
        JsonObject status = new JsonObject();
        status.addProperty("distance", "5678");
        // HomeRoutes.DEMO is a shared static object, so the status added here stays on it for
        // later tests in the same run.
        HomeRoutes.DEMO.add("vehiclestatus", status);
        HomeViewModel viewModel = new HomeViewModel(RuntimeEnvironment.getApplication());
        assertTrue(viewModel.getSimulateFlagLive().getValue());

        viewModel.requestAnalogHomePage(116.4, 39.9);
        assertEquals("5678", await(viewModel.getVehicleStatusLive()).distance);
    }

    /** The Home tab in an activity, once its dashboard has come in. */
    private static HomeFragment openHomeTab() throws InterruptedException {
        // the map SDK's privacy consent, as the app gives it once the user has agreed
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // A plain AppCompatActivity hosts the fragment, so none of MainActivity's own setup runs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment fragment = HomeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its viewModel exists when the loop
        // below reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the map SDK's location answer comes on its own threads, at times late
        for (int i = 0; i < 6000 && !Boolean.TRUE.equals(fragment.viewModel.getRequestSuccessLive().getValue()); i++) {
            Thread.sleep(10);
            // Each pass sleeps 10 ms of real time and advances the looper clock by 100 ms, for up
            // to 6000 passes, which is about a minute of sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return fragment;
    }

    @Test
    public void homeTabShowsTheCurrentVehiclesDashboard() throws Exception {
        HomeFragment fragment = openHomeTab();
        // These are the plate and distance of the first vehicle, the one signIn selected.
        assertEquals("京A10001", fragment.binding.plateNumberText.getText().toString());
        assertEquals("1200", fragment.binding.vehicleStateView.distanceValueText.getText().toString());
    }
}
