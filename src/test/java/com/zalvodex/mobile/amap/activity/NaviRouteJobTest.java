package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.TestApp;

/** A route is planned from the position to the destination, chosen, and navigated by car or on foot. */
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

    /** The navigation session outlives the test; the push receivers read it. */
    @After
    public void endNavigation() {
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

    /** The route screen as the launcher opens it; the planning starts once its map has loaded. */
    private NaviRouteActivity routeScreen(NaviParams params, NaviLatLng position) {
        NaviLauncher.getInstance(app).startNavi(params);
        Intent open = shadowOf(app).getNextStartedActivity();
        NaviRouteActivity screen = Robolectric.buildActivity(NaviRouteActivity.class, open).setup().get();
        if (position != null) screen.getNaviParams().setmStartNaviLatLng(position);
        screen.presenter.start();
        idle();
        return screen;
    }

    @Test
    public void aDriveRouteIsPlannedChosenAndNavigated() {
        NaviRouteActivity route = routeScreen(to(39.95, 116.33, "家"), new NaviLatLng(39.90, 116.30));

        assertEquals(1, route.routePaths.size());
        AMapNaviPath path = route.routePaths.valueAt(0);
        assertTrue(path.getAllLength() > 5000 && path.getAllLength() < 7000);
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
        assertEquals(39.95, chosen.getEndLat(), 1e-9);

        // the navigation screen, opened for the destination, navigates on the chosen route
        ActivityController<AmapNaviCustomActivity> drive = Robolectric.buildActivity(AmapNaviCustomActivity.class, navi).setup();
        idle();
        NaviController controller = NaviController.getInstance(app);
        assertEquals(AmapNaviStateType.NAVI_DOING, controller.getNaviState());
        assertEquals(path, controller.getNaviPath());
        assertFalse(drive.get().naviParams.isRoute());

        // a route chosen for another place reaches the open screen (singleTask): it asks, then navigates there
        NaviParams office = to(39.99, 116.40, "公司");
        office.setmStartNaviLatLng(new NaviLatLng(39.90, 116.30));
        NaviLauncher.getInstance(app).startDriveNavi(office);
        drive.newIntent(shadowOf(app).getNextStartedActivity());
        confirmReminder(drive.get());
        idle();
        assertEquals(AmapNaviStateType.NAVI_DOING, controller.getNaviState());
        assertEquals(39.99, controller.getNaviPath().getEndPoint().getLatitude(), 1e-9);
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
        NaviParams walkTo = to(39.91, 116.31, "停车场");
        ActivityController<AmapNaviWalkActivity> walk = Robolectric.buildActivity(AmapNaviWalkActivity.class,
                new Intent(app, AmapNaviWalkActivity.class).putExtra("naviParams", walkTo)).setup();
        idle();
        // opened for a place, it plans from the located position
        assertEquals(AmapNaviStateType.NAVI_START, NaviController.getInstance(app).getNaviState());
        NaviParams other = to(39.95, 116.33, "家");
        walk.newIntent(new Intent(app, AmapNaviWalkActivity.class).putExtra("naviParams", other));
        confirmReminder(walk.get());
        assertTrue(walk.get().isFinishing());
        walk.pause().stop().destroy();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("家", ((NaviParams) next.getParcelableExtra("naviParams")).getName());
    }

    @Test
    public void withoutAPositionThePlanningFailsAndOffersARetry() {
        NaviRouteActivity route = routeScreen(to(39.95, 116.33, "家"), null);

        assertEquals(0, route.routePaths.size());
        assertEquals(View.VISIBLE, route.findViewById(R.id.btn_retry).getVisibility());
        assertFalse(route.findViewById(R.id.ib_start).isEnabled());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // the position comes, and the retry plans the route
        route.getNaviParams().setmStartNaviLatLng(new NaviLatLng(39.90, 116.30));
        route.findViewById(R.id.btn_retry).performClick();
        idle();
        assertEquals(1, route.routePaths.size());
    }
}
