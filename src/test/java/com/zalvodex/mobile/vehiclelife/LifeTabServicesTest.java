/*
 * Robolectric tests of the life tab on NewMainActivity. Setup signs in, opens the main screen,
 * selects the life tab and keeps its function grid. tap finds a grid entry by title, clicks it and
 * returns the Intent it started; open checks that Intent's class and runs the page, and urlOf
 * reads the page's last loaded URL. The remaining tests call the JavaScript bridges that the
 * parking and activity pages register on their WebView. They follow a parking place through
 * StartNavActivity to NaviRouteActivity, and a share message to the share dialog.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.NaviRouteActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.SessionManager;
import testsupport.TestApp;

/** The life tab of the older main screen: its service entries open their pages; the parking page hands a place to navigation; the activity page shares. */
@RunWith(RobolectricTestRunner.class)
public class LifeTabServicesTest {

    /**
     * This is the JSON returned by signIn; the entry test reads its first bound phone.
     */
    private JsonObject user;
    private GridView grid;

    @Before
    public void openLifeTab() throws Exception {
        user = TestApp.signIn("京A10001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Looper time is advanced after the screen opens and again after the tab is switched. This
        // lets the fragment tagged "LifeFragment" and its grid exist before the grid is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_life);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        grid = main.getSupportFragmentManager().findFragmentByTag("LifeFragment").getView().findViewById(R.id.grv_amfvl_fuctions);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private Intent tap(String title) {
        // Every grid item is a SparseArray whose key 1 holds the entry's title. A title that
        // matches no item throws an AssertionError carrying that title, so a renamed entry fails
        // by name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((SparseArray) grid.getAdapter().getItem(i)).get(1))) {
                grid.performItemClick(null, i, i);
                // The result is null if the click started no activity.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError(title);
    }

    private static <T extends BaseWebPageActivity> T open(Class<T> page, Intent intent) {
        // The class is checked before building, so a wrong Intent fails with the two names
        // compared and not in Robolectric.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String urlOf(BaseWebPageActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wev_abwp_page)).getLastLoadedUrl();
    }

    @Test
    public void entriesOpenTheirPages() {
        String phone = user.getAsJsonArray("bindphone").get(0).getAsString();
        // The first bound phone is appended verbatim after "&phone=".
        assertEquals("https://appweb.carlife.example/edj?&phone=" + phone, urlOf(open(FindDesignateDriverActivity.class, tap("找代驾"))));
        assertTrue(urlOf(open(ZalvodexInsuracneActivity.class, tap("畅途保险"))).startsWith("https://bx.m.carlife.example/?"));
        assertTrue(urlOf(open(CarValuationActivity.class, tap("二手车"))).startsWith("https://appweb.carlife.example/carappraisement/"));
        assertTrue(urlOf(open(NearbyParkingActivity.class, tap("附近停车"))).startsWith("https://appweb.carlife.example/nearpark?"));
        assertTrue(urlOf(open(ActivityZoneActivity.class, tap("活动专区"))).startsWith("https://appweb.carlife.example/ActivityShare/ap?"));
    }

    @Test
    public void insuranceAsksASignedOutUserToSignIn() {
        // The session is cleared after the tab has opened, so the insurance entry leads to
        // LoginMVPActivity instead of its page.
        SessionManager.getInstance().saveSession(null);
        assertEquals(LoginMVPActivity.class.getName(), tap("畅途保险").getComponent().getClassName());
    }

    @Test
    public void aParkingPlaceTappedOnThePageIsNavigatedTo() {
        NearbyParkingActivity parking = open(NearbyParkingActivity.class, tap("附近停车"));
        // The bridge is fetched under the name the page registers it with, "imagelistner", exactly
        // as spelled.
        NearbyParkingActivity.ImageListener bridge = (NearbyParkingActivity.ImageListener)
                shadowOf((WebView) parking.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("imagelistner");
        // Fields are split on "|": 116.3975 becomes the end longitude, 39.9087 the end latitude,
        // and the text before the full-width comma becomes the name, as the assertions below
        // trace.
        bridge.openImage("116.3975|39.9087|天安门停车场，东长安街1号");
        Intent nav = shadowOf(parking).getNextStartedActivity();
        assertEquals(StartNavActivity.class.getName(), nav.getComponent().getClassName());

        // StartNavActivity forwards the place to NaviRouteActivity in a NaviParams extra named
        // "naviParams" and finishes itself.
        StartNavActivity start = Robolectric.buildActivity(StartNavActivity.class, nav).setup().get();
        Intent route = shadowOf(start).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), route.getComponent().getClassName());
        NaviParams params = route.getParcelableExtra("naviParams");
        assertEquals(39.9087, params.getEndLat(), 1e-9);
        assertEquals(116.3975, params.getEndLng(), 1e-9);
        assertEquals("天安门停车场", params.getName());
        assertTrue(start.isFinishing());

        // a place the page sends without its longitude starts no navigation
        StartNavActivity none = Robolectric.buildActivity(StartNavActivity.class,
                new Intent(nav).putExtra("endLng", "")).setup().get();
        // Every started Intent is drained, because other screens may start here. Only a
        // NaviRouteActivity fails the test, and the screen must still finish.
        for (Intent next; (next = shadowOf(none).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && NaviRouteActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(none.isFinishing());
    }

    @Test
    public void aParkingPlaceWithoutANameIsNavigatedTo() {
        NearbyParkingActivity parking = open(NearbyParkingActivity.class, tap("附近停车"));
        NearbyParkingActivity.ImageListener bridge = (NearbyParkingActivity.ImageListener)
                shadowOf((WebView) parking.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("imagelistner");
        // The third field is empty, yet navigation still starts with the same coordinates.
        bridge.openImage("116.3975|39.9087|");
        StartNavActivity start = Robolectric.buildActivity(StartNavActivity.class, shadowOf(parking).getNextStartedActivity()).setup().get();
        Intent route = shadowOf(start).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(39.9087, ((NaviParams) route.getParcelableExtra("naviParams")).getEndLat(), 1e-9);
    }

    @Test
    public void theActivityPageSharesToWeChat() {
        ActivityZoneActivity zone = open(ActivityZoneActivity.class, tap("活动专区"));
        ActivityZoneActivity.ShareJsBridge bridge = (ActivityZoneActivity.ShareJsBridge)
                shadowOf((WebView) zone.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("messageListner");
        // An empty message must open no dialog.
        bridge.getMessage("");
        assertNull(ShadowDialog.getLatestDialog());

        // A non-empty message of "&"-separated parts ending in a link opens the share dialog.
        bridge.getMessage("春季试驾&报名送油卡&&https://appweb.carlife.example/ActivityShare/spring");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.btn_wx_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no WeChat on this device: the code says so and closes the sheet
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void theActivityPageSharesWhenItsPageCallsFromTheBridgeThread() throws Exception {
        ActivityZoneActivity zone = open(ActivityZoneActivity.class, tap("活动专区"));
        ActivityZoneActivity.ShareJsBridge bridge = (ActivityZoneActivity.ShareJsBridge)
                shadowOf((WebView) zone.findViewById(R.id.wev_abwp_page)).getJavascriptInterface("messageListner");
        // a page's script reaches the bridge on a thread of the WebView's own, not the UI thread
        Thread page = new Thread(() -> bridge.getMessage("春季试驾&报名送油卡&&https://appweb.carlife.example/ActivityShare/spring"));
        // join waits until the bridge call has returned. Only then does idling the main looper run
        // what that call posted, so the dialog shows only if the bridge hands its work to the UI
        // thread.
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
