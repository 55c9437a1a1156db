/*
 * Tests cancelling a passenger's search from the toolbar menu of the route selection screen. The
 * search helper and the menu helper are also used by the nearby-route tests. A search that has
 * received its requirement id can be cancelled: the screen finishes and the server's requirement
 * changes status. A search still waiting for that id shows a failure toast and stays open.
 */
package com.zalvodex.mobile.carpool.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.CarpoolRoutes;
import testsupport.TestApp;

/** The passenger calls off his search from its menu. */
@RunWith(RobolectricTestRunner.class)
public class RouteSelectionActivityTest {

    private JsonObject passenger;

    @Before
    public void setUp() throws Exception {
        passenger = TestApp.signIn("京C30001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** The search for one seat 西单 - 国贸, as the appointment starts it; shown, or only created. */
    static RouteSelectionActivity search(boolean shown) {
        // The same extras as the appointment passes: both place names, their points, the time and
        // one seat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteSelectionActivity.class)
                .putExtra("start", "西单").putExtra("startpoi", ReleaseActivityTest.at("116.3740", "39.9060"))
                .putExtra("end", "国贸").putExtra("endpoi", ReleaseActivityTest.at("116.4605", "39.9087"))
                .putExtra("time", "2026-12-18 08:00").putExtra("seat", 1);
        // setup() runs the whole lifecycle. create().start() stops before resume, which leaves the
        // search without its answer in the second test and in the nearby test that uses it.
        return shown ? Robolectric.buildActivity(RouteSelectionActivity.class, intent).setup().get()
                : Robolectric.buildActivity(RouteSelectionActivity.class, intent).create().start().get();
    }

    static void cancelFromTheMenu(RouteSelectionActivity selection) {
        // Taps the toolbar's right button first, then the cancel entry found in optionPopup's
        // content view, in the order a user would.
        selection.toolbar_btn_right.performClick();
        selection.optionPopup.getContentView().findViewById(R.id.cancelrelease).performClick();
    }

    @Test
    public void thePassengerCallsOffHisSearch() throws Exception {
        RouteSelectionActivity selection = search(true);
        ReleaseActivityTest.waitFor(() -> selection.requirementId != null);
        // Once requirementId arrives, the requirement is looked up in the server's map by that id.
        // Its zjid must be the passenger's.
        JsonObject requirement = CarpoolRoutes.get().requirements.get(selection.requirementId);
        assertEquals(passenger.get("zjid"), requirement.get("zjid"));

        cancelFromTheMenu(selection);
        ReleaseActivityTest.waitFor(selection::isFinishing);
        assertTrue(selection.isFinishing());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancel sets the stored requirement's status to 1. The test reads the same object it
        // looked up before cancelling.
        assertEquals(1, requirement.get("status").getAsInt());
    }

    @Test
    public void aSearchNotYetAnsweredCanNotBeCalledOff() throws Exception {
        // Created but not resumed, so requirementId is never filled in and the cancel has nothing
        // to name.
        RouteSelectionActivity selection = search(false);
        cancelFromTheMenu(selection);
        // Polls until the failure toast appears. The screen must still be running afterwards.
        ReleaseActivityTest.waitFor(() -> "取消失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
        assertFalse(selection.isFinishing());
    }
}
