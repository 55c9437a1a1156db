/*
 * Tests SessionManager's session storage and vehicle choice, and SessionBootstrap's move of a
 * session out of the UserInfo preferences. Each test resets the singleton and runs
 * SessionBootstrap.init, so getInstance sees only what was stored. The static
 * needsVehicleSelection flag is checked throughout: it is true after logout, after a login without
 * vehicles and after choosing "analog", and false once a listed vehicle is current.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import net.cyvolin.database.entity.SessionInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SessionManager.instance = null;
        // Runs init on each fresh singleton before any test calls getInstance.
        SessionBootstrap.init(context);
    }

    private static SessionInfoBean session(String json) {
        return new Gson().fromJson(json, SessionInfoBean.class);
    }

    /**
     * Three vehicles, the third without a plate number, which matters when it is chosen below.
     */
    private static final String TWO_CARS = "{zjid:'u1',sessionid:'s1',vehicles:["
            + "{vehicleid:'v1',platenumber:'P1'},{vehicleid:'v2',platenumber:'P2'},{vehicleid:'v3'}]}";

    @Test
    public void loginKeepsTheSessionAndPicksTheFirstVehicle() {
        SessionManager.getInstance().setSession(session(TWO_CARS));
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // With no choice made, the first vehicle in the list becomes current and the selection
        // flag is cleared.
        assertEquals("v1", SessionManager.getInstance().getCurrentVehicle().getVehicleid());
        assertFalse(SessionManager.needsVehicleSelection);

        // a new process reads the stored session back
        SessionManager.instance = null;
        // Setting the flag before reloading shows that reading the stored session back recomputes
        // it: with vehicles stored it ends false.
        SessionManager.needsVehicleSelection = true;
        assertEquals("u1", SessionManager.getInstance().getSessionInfo().getZjid());
        assertEquals(3, SessionManager.getInstance().getVehicles().length);
        assertFalse(SessionManager.needsVehicleSelection);
    }

    @Test
    public void chosenVehicleIsCurrentWhileItHasAPlate() {
        SessionManager manager = SessionManager.getInstance();
        manager.setSession(session(TWO_CARS));
        manager.selectVehicle("v2");
        assertEquals("v2", manager.getCurrentVehicle().getVehicleid());
        manager.selectVehicle("v3");
        // v3 has no plate, so choosing it gives the first vehicle, v1, rather than keeping v2.
        assertEquals("v1", manager.getCurrentVehicle().getVehicleid());
        manager.selectVehicle("v2");
        manager.clearCurrentVehicle();
        // Clearing the choice also falls back to the first vehicle.
        assertEquals("v1", manager.getCurrentVehicle().getVehicleid());
    }

    @Test
    public void logoutClearsSessionAndAsksForAVehicle() {
        SessionManager manager = SessionManager.getInstance();
        manager.setSession(session(TWO_CARS));
        // setSession(null) signs out; zjid then reads "-1", the same value the anonymous request
        // header uses.
        manager.setSession(null);
        assertFalse(manager.isLogin());
        assertNull(manager.getCurrentVehicle());
        assertNull(manager.getVehicles());
        assertEquals("-1", manager.getZjid());
        assertTrue(SessionManager.needsVehicleSelection);
    }

    @Test
    public void simulatedVehicleStaysChosenAcrossSessionUpdates() {
        SessionManager manager = SessionManager.getInstance();
        manager.setSession(session(TWO_CARS));
        // "analog" is not in the vehicle list; choosing it sets the selection flag instead of
        // clearing it.
        manager.selectVehicle("analog");
        assertTrue(SessionManager.needsVehicleSelection);
        // an update without a session id keeps the current one and the pending selection
        manager.setSession(session("{zjid:'u1',vehicles:[{vehicleid:'v1',platenumber:'P1'}]}"));
        assertEquals("s1", manager.getSessionId());
        assertTrue(SessionManager.needsVehicleSelection);
        // Choosing a listed vehicle that has a plate clears the flag again.
        manager.selectVehicle("v1");
        assertFalse(SessionManager.needsVehicleSelection);
    }

    @Test
    public void loginWithoutVehiclesAsksForAVehicle() {
        // Logged in but with no vehicles, so the flag stays set.
        SessionManager.getInstance().setSession(session("{zjid:'u1',sessionid:'s1'}"));
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertTrue(SessionManager.needsVehicleSelection);
    }

    @Test
    public void legacySessionIsMigratedOnlyWithBothIds() {
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("sessionJson", "{zjid:'u9',sessionid:'s9'}").commit();
        // init moves a legacy sessionJson holding both zjid and sessionid into SessionManager and
        // deletes the key.
        SessionBootstrap.init(context);
        assertEquals("u9", SessionManager.getInstance().getZjid());
        assertFalse(context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).contains("sessionJson"));

        SessionManager.getInstance().setSession(null);
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("sessionJson", "{zjid:'u8'}").commit();
        // With only a zjid the legacy value isn't migrated, so the manager stays signed out.
        SessionBootstrap.init(context);
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aLegacySessionOfAnotherShapeIsDroppedAndTheAppStillStarts() {
        SessionManager.getInstance().setSession(null);
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("sessionJson", "{zjid:'u7',sessionid:'s7',bindphone:'13900000021'}").commit();
        SessionBootstrap.init(context);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).contains("sessionJson"));
    }
}
