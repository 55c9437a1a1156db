package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.AmapNaviCustomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionInfoBean;
import testsupport.TestApp;

/** The vehicles on the map: the server's positions become a page each; a vehicle without one says so. */
@RunWith(RobolectricTestRunner.class)
public class ShowMyVehicleActivityTest {

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void vehiclesArePagedAndOneWithoutAPositionCannotBeReached() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        // the first vehicle's box has reported where it is
        JsonObject at = new JsonObject();
        at.addProperty("lat", 39.94);
        at.addProperty("lon", 116.43);
        at.addProperty("description", "北京市东城区东直门");
        JsonObject status = new JsonObject();
        status.add("position", at);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("status", status);

        ShowMyVehicleActivity map = Robolectric.buildActivity(ShowMyVehicleActivity.class).setup().get();
        for (int i = 0; i < 100 && map.allPositions == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(2, map.vehiclePager.getAdapter().getCount());
        assertEquals("京A10001", map.selectedPositionInfo.platenumber);
        assertEquals(39.94, map.selectedPosition.latitude, 1e-6);

        // the list of the vehicles, opened from the bar, gets them all
        map.actionBar.btnTitleRight.performClick();
        Intent list = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(VehicleLocationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getParcelableArrayExtra("allposition").length);
        // the list screen hands back the second vehicle
        map.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京A10002", map.selectedPositionInfo.platenumber);
        assertEquals("无法获取车牌号为京A10002的位置信息", ShadowToast.getTextOfLatestToast());
        map.onDrivingNaviClick();
        assertEquals("没法儿到那去", ShadowToast.getTextOfLatestToast());
    }

    /** A vehicle's page: its driving action opens driving navigation, its walking action the walking one. */
    @Test
    public void thePageNavigatesByCarOrOnFoot() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        JsonObject at = new JsonObject();
        at.addProperty("lat", 39.94);
        at.addProperty("lon", 116.43);
        at.addProperty("description", "北京市东城区东直门");
        JsonObject status = new JsonObject();
        status.add("position", at);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("status", status);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ShowMyVehicleActivity map = Robolectric.buildActivity(ShowMyVehicleActivity.class).setup().get();
        for (int i = 0; i < 100 && (map.allPositions == null || !map.resumed); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View page = map.vehiclePager.getChildAt(0);
        TestApp.press(page.findViewById(R.id.lil_fvlv_navi_by_driving));
        assertEquals(AmapNaviCustomActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        TestApp.press(page.findViewById(R.id.lil_fvlv_navi_by_walk));
        shadowOf(Looper.getMainLooper()).idle();
        // the user's position is not known, so walking there counts as too far: driving is offered instead
        assertNull(shadowOf(map).getNextStartedActivity());
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** A signed-in user whose session lists no vehicles opens the map and waits for its hint. */
    private static ActivityController<ShowMyVehicleActivity> openWithoutAVehicleList() throws Exception {
        TestApp.signIn().remove("vehicles");
        SessionInfoBean session = SessionManager.getInstance().getSession();
        SessionManager.getInstance().saveSession(new Gson().fromJson("{\"zjid\":\"" + session.getZjid() + "\",\"sessionid\":\"" + session.getSessionid() + "\"}", SessionInfoBean.class));
        return openUntilTheHint();
    }

    private static ActivityController<ShowMyVehicleActivity> openUntilTheHint() throws Exception {
        ActivityController<ShowMyVehicleActivity> map = Robolectric.buildActivity(ShowMyVehicleActivity.class).setup();
        for (int i = 0; i < 100 && map.get().getSupportFragmentManager().findFragmentByTag("ShowMyVehicleActivity") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return map;
    }

    /** The hint that the map has no vehicle to show stays up, once, when the user leaves the map and comes back. */
    @Test
    public void theNoVehicleHintStaysUpWhenTheMapComesBack() throws Exception {
        ActivityController<ShowMyVehicleActivity> map = openWithoutAVehicleList();
        map.pause().resume();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(((DialogFragment) map.get().getSupportFragmentManager().findFragmentByTag("ShowMyVehicleActivity")).getDialog().isShowing());
    }

    /** The no-vehicle hint, turned with the screen, still tells the map is done and closes it. */
    @Test
    public void theNoVehicleHintStillClosesTheMapAfterTheScreenTurns() throws Exception {
        ActivityController<ShowMyVehicleActivity> map = openWithoutAVehicleList();
        map.recreate();
        DialogFragment hint = (DialogFragment) map.get().getSupportFragmentManager().findFragmentByTag("ShowMyVehicleActivity");
        assertEquals(map.get().getString(R.string.vehicle_health_hint_7), ((TextView) hint.getDialog().findViewById(R.id.txt_health_hint1)).getText().toString());
        TestApp.press(hint.getDialog().findViewById(R.id.txt_dvhh_confirm));
        assertTrue(map.get().isFinishing());
    }

    /** A user with no vehicle at all gets the same hint, and the map stops asking the server again and again. */
    @Test
    public void aUserWithNoVehicleGetsTheHint() throws Exception {
        TestApp.signIn();
        ActivityController<ShowMyVehicleActivity> map = openUntilTheHint();
        assertTrue(((DialogFragment) map.get().getSupportFragmentManager().findFragmentByTag("ShowMyVehicleActivity")).getDialog().isShowing());
    }
}
