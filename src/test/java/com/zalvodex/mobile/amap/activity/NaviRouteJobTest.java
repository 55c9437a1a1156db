package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.AMapNaviPath;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.AmapNaviModeType;
import com.zalvodex.mobile.amap.entity.AmapNaviStateType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.TestApp;

/**
 * A route is planned from the position to the destination, chosen, and navigated by car or on foot.
 * The drive test waits for the map SDK's location fix, which only the first location request of a JVM
 * gets (README): the other tests here leave the SDK's privacy consent unset, so they ask for none.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviRouteJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        TestApp.signIn("京A10001");
        NaviController.getInstance(app).release();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(PermissionUtils.PERMISSIONS);
    }

    /** The navigation session and the privacy consent outlive the test; the push receivers and later screens read them. */
    @After
    public void endNavigation() throws Exception {
        TestApp.closeScreens();
        AMapLocationClient.updatePrivacyAgree(app, false);
        NaviController.getInstance(app).release();
        NaviController.setNaviMode(AmapNaviModeType.NAVI_DRIVING.type);
        AmapNaviWalkActivity.instance = null;
    }

    private static NaviParams to(double lat, double lng, String name) {
        NaviParams params = new NaviParams();
        params.setEndLat(lat);
        params.setEndLng(lng);
        params.setName(name);
        return params;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aDriveRouteIsPlannedFromThePositionChosenAndNavigated() throws Exception {
        // the user agreed to the map SDK's privacy terms, as the app asks at its start
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        // the route screen as the launcher opens it: its map is laid out, the position not yet known
        NaviLauncher.getInstance(app).startNavi(to(31.24, 121.49, "外滩"));
        NaviRouteActivity route = Robolectric.buildActivity(NaviRouteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(0, route.routePaths.size());

        // the device's position comes (the map SDK's location answers on its own threads), and the routes are planned from it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 200 && route.routePaths.size() == 0; i++) {
            shadowOf(location).simulateLocation(fix);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, route.routePaths.size());
        AMapNaviPath path = route.routePaths.valueAt(0);
        assertEquals(31.23, path.getStartPoint().getLatitude(), 0.01);
        assertTrue(path.getAllLength() > 1500 && path.getAllLength() < 2500);
        assertEquals(View.VISIBLE, route.findViewById(R.id.pnl_bottombar).getVisibility());
        assertFalse(route.findViewById(R.id.ib_start).isEnabled());
        // the route is chosen in the list: its time and length are shown and navigation may start
        route.routeList.getChildAt(0).performClick();
        assertTrue(((TextView) route.findViewById(R.id.tv_title)).getText().toString().contains("公里"));
        assertTrue(route.findViewById(R.id.ib_start).isEnabled());

        route.findViewById(R.id.btn_navigate).performClick();
        assertTrue(route.isFinishing());
        Intent navi = shadowOf(route).getNextStartedActivity();
        assertEquals(AmapNaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        NaviParams chosen = navi.getParcelableExtra("naviParams");
        assertTrue(chosen.isRoute());
        assertEquals(31.24, chosen.getEndLat(), 1e-9);

        // the navigation screen, opened for the destination, navigates on the chosen route
        ActivityController<AmapNaviCustomActivity> drive = Robolectric.buildActivity(AmapNaviCustomActivity.class, navi).setup();
        idle();
        NaviController controller = NaviController.getInstance(app);
        assertEquals(AmapNaviStateType.NAVI_DOING, controller.getNaviState());
        assertEquals(path, controller.getNaviPath());
        assertFalse(drive.get().naviParams.isRoute());

        // a route chosen for another place reaches the open screen (singleTask): it asks, then navigates there
        NaviParams office = to(31.20, 121.44, "公司");
        office.setmStartNaviLatLng(chosen.getmStartNaviLatLng());
        NaviLauncher.getInstance(app).startDriveNavi(office);
        drive.newIntent(shadowOf(app).getNextStartedActivity());
        confirmReminder(drive.get());
        idle();
        assertEquals(AmapNaviStateType.NAVI_DOING, controller.getNaviState());
        assertEquals(31.20, controller.getNaviPath().getEndPoint().getLatitude(), 1e-9);
        // no segment is jammed: no route calculated on the way brought up the jam prompt
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertNull(shown.findViewById(R.id.Button_trafficJam));
    }

    @Test
    public void theHudOpensFromTheNavigationSettings() {
        AmapNaviCustomActivity drive = Robolectric.buildActivity(AmapNaviCustomActivity.class,
                new Intent(app, AmapNaviCustomActivity.class)).setup().get();
        drive.onNaviSetting(); // the guidance view's settings button
        ShadowDialog.getLatestDialog().findViewById(R.id.settings_simple_hud).performClick();

        Intent hud = shadowOf(drive).getNextStartedActivity();
        assertEquals(AmapSimpleHudActivity.class.getName(), hud.getComponent().getClassName());
        Robolectric.buildActivity(AmapSimpleHudActivity.class, hud).setup();
        // the push receivers bring back the HUD while this navigation runs
        assertEquals(AmapNaviModeType.NAVI_HUD.type, NaviController.getNaviMode());
    }

    private static void confirmReminder(AmapNaviCustomActivity screen) {
        idle();
        LosDialogFragment reminder = (LosDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(reminder);
        reminder.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    @Test
    public void aNewDestinationLeavesWalkingForTheRouteChoice() {
        // the vehicle location screens' walk to the car
        NaviLauncher.getInstance(app).startWalkNavi(to(39.91, 116.31, "停车场"));
        ActivityController<AmapNaviWalkActivity> walk = Robolectric.buildActivity(AmapNaviWalkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle();
        // opened for a place, it plans from the located position
        assertEquals(AmapNaviStateType.NAVI_START, NaviController.getInstance(app).getNaviState());
        NaviLauncher.getInstance(app).startWalkNavi(to(39.95, 116.33, "家"));
        walk.newIntent(shadowOf(app).getNextStartedActivity());
        confirmReminder(walk.get());
        assertTrue(walk.get().isFinishing());
        walk.pause().stop().destroy();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("家", ((NaviParams) next.getParcelableExtra("naviParams")).getName());
    }
}
