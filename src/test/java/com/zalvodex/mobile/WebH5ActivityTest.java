/*
 * Tests how the web page screen is opened: through startWebH5Page from a plain activity, and
 * through the "/old/WebH5Activity" route with title and URL extras. In both cases the captured
 * intent is used to build the screen. The test then checks the URL the WebView's shadow last
 * loaded and the text of the title view. Before each test ARouter is initialised again against the
 * current application.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testsupport.TestApp;

/** Opening a web page: the screen startWebH5Page starts loads extra_h5_url under the given title. */
@RunWith(RobolectricTestRunner.class)
public class WebH5ActivityTest {

    /** ARouter inits once per process and keeps that application: route from this test's one. */
    @Before
    public void routeFromThisApplication() throws Exception {
        // hasInit is ARouter's private static guard; clearing it by reflection lets the init below
        // run again instead of being skipped.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // Initialises ARouter with this test's application so that routes started without a
        // context come from it.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private WebH5Activity open(String title, String url) {
        // A plain activity is enough as the starting context; only the intent it starts is needed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebH5Activity.startWebH5Page(from, title, true, url, false);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the screen is built from the
        // captured intent.
        return Robolectric.buildActivity(WebH5Activity.class, started).setup().get();
    }

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitle() {
        // The title and URL given here must reach the title view and the WebView unchanged.
        WebH5Activity page = open("隐私政策", "https://appweb.example/common/PrivacyPolicy/Index");
        assertEquals("https://appweb.example/common/PrivacyPolicy/Index",
                Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.txt_abwp_title)).getText().toString());
    }

    @Test
    public void anEmptyUrlLoadsNothing() {
        WebH5Activity page = open(null, "");
        assertEquals("", Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
    }

    @Test
    public void theRouteTheBannersAndTheMeTabUseOpensThePage() {
        ARouter.getInstance().build("/old/WebH5Activity")
                .withString("extra_h5_title", "订单")
                .withString("extra_h5_url", "https://mall.app.example/malluser/orderlistall").navigation();
        // navigation() without a context starts from the application ARouter was initialised with,
        // so the intent is read from the application's shadow and not from an activity's.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The routed intent must carry the same extra keys that startWebH5Page uses, or the checks
        // below fail.
        WebH5Activity page = Robolectric.buildActivity(WebH5Activity.class, started).setup().get();
        assertEquals("https://mall.app.example/malluser/orderlistall",
                Shadows.shadowOf(page.wev_abwp_page).getLastLoadedUrl());
        assertEquals("订单", ((TextView) page.findViewById(R.id.txt_abwp_title)).getText().toString());
    }
}
