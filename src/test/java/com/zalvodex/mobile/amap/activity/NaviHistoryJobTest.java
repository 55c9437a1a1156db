/*
 * Tests that places kept from the place map are listed in the navigation history and can be
 * navigated to. keep opens the map for a searched place and clicks the keep button in the marker's
 * info window. It then waits 5 ms, so each entry gets its own time. The search screen's history
 * tab must list the newest place first, followed by a clear button, and clicking an entry must
 * start NaviRouteActivity with its name and end coordinates.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.NaviParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navhistory.HistoryDbHelper;
import testsupport.TestApp;

/** Places kept from their map are listed in the navigation history, newest first, and navigated to. */
@RunWith(RobolectricTestRunner.class)
public class NaviHistoryJobTest {
    @Before
    public void signIn() throws Exception {
        TestApp.signIn("京A10001");
        // The history database helper is a static singleton; clearing it means this test does not
        // reuse a helper built for an earlier test.
        HistoryDbHelper.instance = null;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** A found place on its map, as the place search shows it, kept with the window's button. */
    private static void keep(String name, String address, String lat, String lon) throws InterruptedException {
        // Coordinates are passed as strings, the form in which the place screen reads them.
        Intent found = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type)
                .putExtra("name", name).putExtra("address", address).putExtra("lat", lat).putExtra("lon", lon);
        PoiShowAcitivty map = Robolectric.buildActivity(PoiShowAcitivty.class, found).setup().get();
        // getInfoContents builds the marker's info window view; its keep button stores the place
        // in the history.
        map.getInfoContents(map.poiMarker).findViewById(R.id.txt_fav).performClick();
        Thread.sleep(5); // kept at another millisecond
    }

    @Test
    public void keptPlacesAreListedAndNavigatedTo() throws Exception {
        keep("秋水广场", "红谷滩", "28.68", "115.86");
        // Both places share latitude 28.68, so the navigation check below uses the longitude to
        // tell them apart.
        keep("滕王阁", "仿古街", "28.68", "115.88");

        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        // Switches to the history tab, and the idle that follows lets the list fill before it is
        // read.
        search.findViewById(R.id.radio_button_hisnavi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.listview_navi_hsitory);
        // Two kept places plus one clear-button row.
        assertEquals(2 + 1, list.getCount()); // and the clear button
        // The place kept second comes first, as the list is ordered newest first.
        assertEquals("滕王阁", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("秋水广场", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());

        // Position 1 is the older entry, so navigation must go to the place kept first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent navi = shadowOf(search).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), navi.getComponent().getClassName());
        // The destination arrives as the NaviParams parcelable under "naviParams".
        NaviParams to = navi.getParcelableExtra("naviParams");
        assertEquals("秋水广场", to.getName());
        assertEquals(28.68, to.getEndLat(), 1e-9);
        assertEquals(115.86, to.getEndLng(), 1e-9);
    }
}
