/*
 * Opens SchemeActivity with a VIEW intent for a startNav link and follows the screens it starts.
 * With no screen open, the link goes to the splash unchanged. The splash, run with consent given
 * on a cold or warm start, leads through the introduction on a first launch and then through
 * MainActivity to NaviRouteActivity. With a screen already open, the route screen starts at once.
 * Each route intent must carry NaviParams with the link's coordinates, title and decoded
 * description.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalvodex.mobile.amap.activity.NaviRouteActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.me.NewFunctionIntroductionActivity;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import app.storage.SessionManager;
import app.support.ForegroundMonitor;
import net.cyvolin.zalvodex.MainActivity;
import standin.server.CoreRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** A zalvodex://startNav link opened from outside the app. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {
    /**
     * navLat and navLng become the end point, title the name and desc the address; Gate%202 must
     * arrive decoded as Gate 2.
     */
    private static final String LINK = "zalvodex://startNav?navLat=31.23&navLng=121.47&title=Depot&desc=Gate%202";

    /**
     * The monitor is rebuilt on this test's application so that only this test's screens count as
     * open.
     */
    @Before
    public void setUp() {
        ForegroundMonitor.instance = null;
        ForegroundMonitor.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * The SchemeActivity is built only to run its onCreate; the result is the next screen the
     * application recorded, or null.
     */
    private static Intent open(String link) {
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withNoScreenOpenTheLinkGoesThroughTheSplashKeptWhole() {
        Intent next = open(LINK);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getDataString());
    }

    /**
     * The consent given, the server stand-in up; the link's launch goes through the splash (the link kept),
     * started at the task's root or above the scheme screen that is still finishing.
     */
    private static Intent launch(boolean firstLaunch, boolean taskRoot) throws Exception {
        StandInServer.shared();
        // Clearing adverts keeps the splash from waiting on one left by another test.
        CoreRoutes.get().clearAdverts();
        // ARouter initialises once per JVM and keeps starting screens from the first test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a session for this test's application
        // before consent is set.
        SessionManager.instance = null;
        SessionManager.getInstance().setPrivacyAgreed(true);
        // A warm start writes both markers of an earlier run: the current versionCode in
        // first_pref and the first-in flag. A first launch leaves them unset and reaches the
        // introduction.
        if (!firstLaunch) {
            app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putInt("version",
                    app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode).apply();
            SessionManager.getInstance().setFirstIn(false);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, open(LINK));
        // Set before setup so that onCreate already sees the task-root answer.
        shadowOf(splash.get()).setIsTaskRoot(taskRoot);
        splash.setup();
        // 3 s covers the splash's delay before it moves on when no advert is on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen the main screen opened from its intent, past its update check and permission request. */
    private static Intent fromMain(Intent main) {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Main may start other screens first, so intents are drained until one matches.
        // filterEquals ignores extras, so the route intent with its naviParams matches a bare
        // intent for NaviRouteActivity; null comes back if none matches.
        while (next != null && !new Intent(app, NaviRouteActivity.class).filterEquals(next)) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void withNoScreenOpenASecondLaunchGoesThroughSplashAndMainToTheRouteScreen() throws Exception {
        assertDestination(fromMain(launch(false, true)));
    }

    @Test
    public void aSplashStartedAboveTheSchemeScreenStillGoesThroughMainToTheRouteScreen() throws Exception {
        assertDestination(fromMain(launch(false, false)));
    }

    @Test
    public void onAFirstLaunchTheLinkGoesThroughTheIntroductionAndMainToTheRouteScreen() throws Exception {
        Intent intro = launch(true, true);
        assertEquals(NewFunctionIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        NewFunctionIntroductionActivity introduction = Robolectric.buildActivity(NewFunctionIntroductionActivity.class, intro).setup().get();
        ViewPager pager = introduction.findViewById(R.id.vip_anfi_functions);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        introduction.findViewById(R.id.imv_anfi_use_now).performClick();
        assertDestination(fromMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void withAScreenOpenTheRouteScreenGetsTheDestination() {
        // A plain Activity that has been set up counts as a screen open, so the link skips the
        // splash.
        Robolectric.buildActivity(Activity.class).setup();
        assertDestination(open(LINK));
    }

    private static void assertDestination(Intent next) {
        assertEquals(NaviRouteActivity.class.getName(), next.getComponent().getClassName());
        NaviParams params = next.getParcelableExtra("naviParams");
        assertEquals(31.23, params.getEndLat(), 1e-9);
        assertEquals(121.47, params.getEndLng(), 1e-9);
        assertEquals("Depot", params.getName());
        assertEquals("Gate 2", params.getAddress());
    }

    @Test
    public void aLinkWithoutCoordinatesOpensNothing() {
        Robolectric.buildActivity(Activity.class).setup();
        // Without navLat and navLng no screen is started, so open returns null.
        assertNull(open("zalvodex://startNav?title=Depot"));
    }
}
