/*
 * Checks that each carpool web page, built with a plain intent after a sign-in, loads its fixed
 * address into the shared web view of BaseWebPageActivity. The helper builds one page and reads
 * the last URL recorded by Robolectric's WebView shadow, which is compared with the page's
 * expected address.
 */
package com.zalvodex.mobile.carpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The carpool's web pages (opened from my page and the line's form): each loads its own address. */
@RunWith(RobolectricTestRunner.class)
public class CarpoolWebPagesTest {

    @Before
    public void setUp() throws Exception {
        // The sign-in runs before every page is built, so the pages load as for a signed-in user.
        TestApp.signIn("京A10001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Builds the page with no extras and returns the last URL its web view loaded, or null if it
     * loaded none. The address must therefore come from the page class alone.
     */
    private static String loaded(Class<? extends BaseWebPageActivity> page) {
        BaseWebPageActivity shown = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup().get();
        return shadowOf((WebView) shown.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsItsAddress() {
        assertEquals("https://portal.example/mutualtravel/Rule", loaded(WebGuideActivity.class));
        assertEquals("https://portal.example/mutualtravel/Rule/Billing", loaded(MyWebBillingActivity.class));
        assertEquals("https://portal.example/mutualtravel/Mileage/Index", loaded(MyWebMileageActivity.class));
        assertEquals("https://portal.example/mutualtravel/Coupon", loaded(WebCouponActivity.class));
    }
}
