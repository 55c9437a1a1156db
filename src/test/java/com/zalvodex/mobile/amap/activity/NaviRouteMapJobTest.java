package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.navi.NaviLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import testsupport.TestApp;

/** The route screen's map reports loaded once the screen is laid out, and the route planning starts then. */
@RunWith(RobolectricTestRunner.class)
public class NaviRouteMapJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endNavigation() {
        NaviController.getInstance(app).release();
    }

    @Test
    public void thePlanningStartsOnceTheMapIsLaidOut() throws Exception {
        TestApp.signIn("京A10001");
        NaviParams home = new NaviParams();
        home.setEndLat(39.95);
        home.setEndLng(116.33);
        home.setName("家");
        NaviLauncher.getInstance(app).startNavi(home);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<NaviRouteActivity> route = Robolectric.buildActivity(NaviRouteActivity.class, open).create().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // not on screen yet: the map has not loaded and nothing is planned
        assertTrue(route.get().routePaths.size() == 0);
        assertNull(route.get().findViewById(R.id.btn_retry));

        route.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // planned: a route, or the failure's retry when no start position is known yet
        assertTrue(route.get().routePaths.size() > 0 || route.get().findViewById(R.id.btn_retry) != null);
    }
}
