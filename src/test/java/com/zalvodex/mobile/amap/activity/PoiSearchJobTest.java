package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.navhistory.HistoryDbHelper;
import app.navhistory.SearchHistoryDao;
import testsupport.ShadowPoiSearch;
import testsupport.TestApp;

/** A place search is kept in the search history and its results listed on the result screen. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the shadowed SDK package is instrumented) runs in a JVM of its own: the pom's map-location execution
@Config(shadows = ShadowPoiSearch.class, instrumentedPackages = "com.amap.api.services")
public class PoiSearchJobTest {
    private PoiSearchActivity activity;

    @Before
    public void open() throws Exception {
        TestApp.signIn("京A10001");
        HistoryDbHelper.instance = null;
        SearchHistoryDao.instance = null;
        ShadowPoiSearch.PLACES.clear();
        ShadowPoiSearch.PLACES.add(new PoiItem("p1", new LatLonPoint(39.91, 116.41), "中石化加油站", "长安街1号"));
        ShadowPoiSearch.PLACES.add(new PoiItem("p2", new LatLonPoint(39.92, 116.42), "中石油加油站", "长安街9号"));
        ShadowPoiSearch.PLACES.add(new PoiItem("p3", new LatLonPoint(39.93, 116.43), "东单停车场", "东单北大街"));
        activity = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
    }

    @Test
    public void aSearchIsRememberedAndItsPlacesListed() {
        activity.searchBox.setText("加油站");
        activity.btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("加油站", SearchHistoryDao.getInstance(activity).getHistory().get(0).getName());
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiSearchReaultActivity.class.getName(), results.getComponent().getClassName());
        PoiSearchReaultActivity shown = Robolectric.buildActivity(PoiSearchReaultActivity.class, results).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) shown.findViewById(R.id.lv_poilist)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void theParkingButtonSearchesParkingNearby() {
        activity.findViewById(R.id.btn_carpark).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals("交通设施服务", results.getStringExtra("ctgr"));
        assertEquals(1, results.getParcelableArrayListExtra("poilist").size());
        assertEquals("东单停车场", ((PoiItem) results.getParcelableArrayListExtra("poilist").get(0)).getTitle());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        activity.searchBox.setText("");
        activity.btnSearch.performClick();

        assertEquals(activity.getString(R.string.navi_input_key), ShadowToast.getTextOfLatestToast());
        assertNull(SearchHistoryDao.getInstance(activity).getHistory());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
