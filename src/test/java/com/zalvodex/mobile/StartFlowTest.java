package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.storage.SessionManager;
import app.support.ForegroundMonitor;

import com.zalvodex.mobile.advertisement.WebAdvertisementActivity;
import com.zalvodex.mobile.me.NewFunctionIntroductionActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.CoreRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /** "/main/HomeActivity" in ARouter's table. */
    private static final String MAIN = "net.cyvolin.zalvodex.MainActivity";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // Adverts added by an earlier test are dropped, and the session singleton is rebuilt for
        // this test.
        CoreRoutes.get().clearAdverts();
        SessionManager.instance = null;
        // the monitor of an earlier test listens to that test's application
        ForegroundMonitor.instance = null;
        ForegroundMonitor.init(RuntimeEnvironment.getApplication());
        // ARouter initialises once per JVM and keeps starting screens from the first test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen opened last, by the activity itself or through ARouter (from the application). */
    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void wait(int millis) {
        // Advances the looper clock by millis, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Until the main screen is in the build, ARouter has no "/main/HomeActivity" to go to. */
    private static void assumeMainScreenInBuild() {
        try {
            Class.forName(MAIN);
        } catch (ClassNotFoundException e) {
            // A failed assumption reports the test as skipped, not failed.
            assumeTrue("main screen not in the build yet", false);
        }
    }

    /** First launch past the consent: the splash opens the introduction, which goes home. */
    private static void firstRunAfterConsent() {
        // Needs consent already given; 3000 ms covers the splash delay before the introduction
        // opens.
        SplashActivity splash = open(SplashActivity.class, new Intent());
        wait(3000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewFunctionIntroductionActivity.class.getName(), intent.getComponent().getClassName());

        NewFunctionIntroductionActivity intro = open(NewFunctionIntroductionActivity.class, intent);
        ViewPager pager = intro.findViewById(R.id.vip_anfi_functions);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        intro.findViewById(R.id.imv_anfi_use_now).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(MAIN, next(intro));
    }

    @Test
    public void firstLaunchGoesThroughConsentAndIntroAndASecondLaunchGoesHome() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // Without consent, 1 s is enough for the splash to send the user to the consent screen.
        wait(1000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyConfirmActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyConfirmActivity consent = open(PrivacyPolicyConfirmActivity.class, intent);
        consent.findViewById(R.id.btn_privacy_policy_confirm).performClick();
        assertTrue(SessionManager.getInstance().isPrivacyAgreed());
        assertEquals(SplashActivity.class.getName(), next(consent));

        assumeMainScreenInBuild();
        firstRunAfterConsent();

        // A second launch, past the introduction, goes home after 3 s with no advert and closes
        // the splash.
        splash = open(SplashActivity.class, new Intent());
        wait(3000);
        assertEquals(MAIN, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentStaysOnTheConsentScreenAndTheNextLaunchAsksAgain() {
        PrivacyPolicyConfirmActivity consent = open(PrivacyPolicyConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyConfirmActivity.class));
        consent.findViewById(R.id.btn_privacy_policy_no).performClick();
        // The wait gives a refusal time to start anything; nothing must open, and the consent
        // screen stays.
        wait(1000);
        assertFalse(SessionManager.getInstance().isPrivacyAgreed());
        assertNull(next(consent));
        assertFalse(consent.isFinishing());

        SplashActivity splash = open(SplashActivity.class, new Intent());
        wait(3000);
        assertEquals(PrivacyPolicyConfirmActivity.class.getName(), next(splash));
    }

    @Test
    public void backDuringTheSplashDelayOpensNothingAfterwards() {
        assumeMainScreenInBuild();
        SessionManager.getInstance().setPrivacyAgreed(true);
        firstRunAfterConsent();

        // The controller is kept to drive the lifecycle: back at 1 s, then pause, stop and
        // destroy. A further 5 s, well past the splash delay, must start nothing.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        SplashActivity splash = controller.get();
        wait(1000);
        splash.onBackPressed();
        controller.pause().stop().destroy();
        wait(5000);
        assertNull(next(splash));
    }

    @Test
    public void aSplashAdOnTheServerShowsOnASecondLaunchAndATapOpensHomeThenTheAd() throws Exception {
        assumeMainScreenInBuild();
        SessionManager.getInstance().setPrivacyAgreed(true);
        firstRunAfterConsent();
        CoreRoutes.get().addAdvert(server, 1, "Spring offer", server.baseUrl() + "/files/ad.png", "https://ads.example/spring");

        SplashActivity splash = open(SplashActivity.class, new Intent());
        wait(2000);
        View ad = splash.findViewById(R.id.imv_ash_advertisement);
        for (int i = 0; i < 100 && ad.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            wait(10);
        }
        assertEquals(View.VISIBLE, ad.getVisibility());
        wait(2000); // past the 3 s of a launch without an ad: the ad holds the splash
        assertNull(next(splash));

        ad.performClick();
        // Both screens start on one tap in either order, so the two next calls are compared as a
        // set.
        assertEquals(new HashSet<>(Arrays.asList(MAIN, WebAdvertisementActivity.class.getName())),
                new HashSet<>(Arrays.asList(next(splash), next(splash))));
    }

    @Test
    public void aSplashAdAnsweredAfterTheSplashWentHomeDoesNotOpenHomeAgain() throws Exception {
        assumeMainScreenInBuild();
        SessionManager.getInstance().setPrivacyAgreed(true);
        firstRunAfterConsent();
        CoreRoutes.get().addAdvert(server, 1, "Spring offer", server.baseUrl() + "/files/ad.png", "https://ads.example/spring");

        SplashActivity splash = open(SplashActivity.class, new Intent());
        // the ad asked at 2 s answers after the go-home at 3 s
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIN, next(splash));
        assertTrue(splash.isFinishing());
        View ad = splash.findViewById(R.id.imv_ash_advertisement);
        // Up to 40 rounds of real and looper time let a late advert answer come in; whether it
        // shows is not asserted.
        for (int i = 0; i < 40 && ad.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            wait(10);
        }
        wait(3000);
        // Even after that answer and 3 s more, no second home screen is started.
        assertNull(next(splash));
    }
}
