/*
 * Exercises place search on the map screens and on the screens that reuse it for carpool lines,
 * blog posts and tour records. Text is typed one character at a time with the main looper idled
 * after each, so suggestion lists fill as they would from a keyboard. A tap on a suggestion or
 * button then starts a result or map screen, and the test pops that intent and builds the screen
 * itself. Where a picker was opened for a result, the test passes the result back with
 * receiveResult, innermost screen first. Search history sits in singletons that the before hook
 * clears.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.LocationParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import com.zalvodex.mobile.carpool.driver.ReleaseActivityTest;
import com.zalvodex.mobile.carpool.driver.SeacherRouteActivity;

import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.blog.LocationSelectActivity;

import com.zalvodex.mobile.tourrecord.TourRecordEditActivity;
import com.zalvodex.mobile.tourrecord.TourRecordSearchActivity;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import app.navhistory.HistoryDbHelper;
import app.navhistory.SearchHistoryDao;
import testsupport.TestApp;

/** Places typed on the map's search screens are found in the search stand-in's place table and picked. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchJobTest {
    @Before
    public void open() throws Exception {
        TestApp.signIn("京A10001");
        // Both singleton fields are set to null before every case, so history objects from an
        // earlier case are not reused.
        HistoryDbHelper.instance = null;
        SearchHistoryDao.instance = null;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** typed one character at a time, as the search box's watchers see a user type */
    private static void type(android.widget.EditText box, String text) {
        // Appending one character per step fires the box's text watchers once per character, and
        // idling after each lets work posted by a watcher run before the next character; "加油站"
        // therefore takes three rounds.
        for (char c : text.toCharArray()) {
            box.append(String.valueOf(c));
            idle();
        }
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views, so, for example, 11 adapter items
        // with one header and one footer give 9 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aTypedPlaceIsRememberedFoundAndShown() {
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        type(search.searchBox, "加油站");
        // The suggestions fill from typing alone, before the search button is pressed.
        assertEquals("中国石化东直门加油站", search.tips.get(0).getName());
        search.btnSearch.performClick();
        idle();

        // The searched keyword is expected as the newest history entry, at index 0.
        assertEquals("加油站", SearchHistoryDao.getInstance(search).getHistory().get(0).getName());
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(PoiSearchReaultActivity.class.getName(), results.getComponent().getClassName());
        PoiSearchReaultActivity shown = Robolectric.buildActivity(PoiSearchReaultActivity.class, results).setup().get();
        ListView list = ((PullToRefreshListView) shown.findViewById(R.id.lv_poilist)).getRefreshableView();
        // no located city in the title: the whole country's stations
        assertEquals(9, rows(list));
        // The first data row comes right after the headers, hence the index getHeaderViewsCount().
        PoiItem first = (PoiItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The row view is built from the adapter so that the click can go to its title area, which
        // starts the map screen.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.layout_item_title).performClick();

        Intent map = shadowOf(shown).getNextStartedActivity();
        assertEquals(PoiShowAcitivty.class.getName(), map.getComponent().getClassName());
        assertEquals(first.getTitle(), map.getStringExtra("name"));
        // The map screen takes coordinates as strings, so the place's double latitude is compared
        // through String.valueOf.
        assertEquals(String.valueOf(first.getLatLonPoint().getLatitude()), map.getStringExtra("lat"));
    }

    /** the search screen opened with the located position, at Dongzhimen in Beijing */
    private static PoiSearchActivity searchNearDongzhimen() {
        LocationParams here = new LocationParams();
        here.setLat(39.94);
        here.setLon(116.43);
        here.setCityName("北京市");
        // The position travels as a LocationParams extra under "amaplocation"; the plain screen in
        // the first case has none.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("amaplocation", here);
        return Robolectric.buildActivity(PoiSearchActivity.class, open).setup().get();
    }

    @Test
    public void theParkingButtonSearchesParkingNearby() {
        PoiSearchActivity search = searchNearDongzhimen();
        search.findViewById(R.id.btn_carpark).performClick();
        idle();

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("交通设施服务", results.getStringExtra("ctgr"));
        // the car parks within 50 km, nearest first; the Shanghai one is not among them
        java.util.ArrayList<PoiItem> parks = results.getParcelableArrayListExtra("poilist");
        // Four car parks are expected, with the Dongzhimen one at index 0.
        assertEquals(4, parks.size());
        assertEquals("东直门停车场", parks.get(0).getTitle());
    }

    @Test
    public void theRepairButtonListsTheRepairShopsNearby() {
        PoiSearchActivity search = searchNearDongzhimen();
        search.findViewById(R.id.btn_maintenance).performClick();
        idle();

        PoiSearchReaultActivity shown = Robolectric.buildActivity(PoiSearchReaultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) shown.findViewById(R.id.lv_poilist)).getRefreshableView();
        // Both shops are checked by position, at the header count plus 0 and plus 1.
        assertEquals(2, rows(list));
        assertEquals("东直门汽车维修中心", ((PoiItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
        assertEquals("亚运村汽车维修厂", ((PoiItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getTitle());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        // The box is emptied explicitly so that the button press meets no text.
        search.searchBox.setText("");
        search.btnSearch.performClick();

        assertEquals(search.getString(R.string.navi_input_key), ShadowToast.getTextOfLatestToast());
        // The test expects null, not an empty list, from getHistory when nothing was stored, and
        // no screen started.
        assertNull(SearchHistoryDao.getInstance(search).getHistory());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheHistorysClearRowBesideItsButtonSearchesNothing() {
        // One entry is saved before the screen exists, so the history list shows one row followed
        // by its clear row.
        SearchHistoryDao.getInstance(RuntimeEnvironment.getApplication()).addQuery("加油站", 1);
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        idle();
        ListView history = search.findViewById(R.id.listview_search_hsitory);
        // With one saved row the clear row sits at index 1, which the next line asserts.
        int footer = history.getCount() - 1;
        assertEquals(1, footer);
        // performItemClick is given the clear row's own view and position to mimic a tap on it; no
        // search may start.
        history.performItemClick(history.getAdapter().getView(footer, null, history), footer, footer);

        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aTypedPlaceIsPickedAsTheCompany() {
        PoiFavoritesActivity places = Robolectric.buildActivity(PoiFavoritesActivity.class).setup().get();
        places.findViewById(R.id.layout_gocompany).performClick();
        Intent open = shadowOf(places).getNextStartedActivity();
        PoiSettingAcitivty setting = Robolectric.buildActivity(PoiSettingAcitivty.class, open).setup().get();
        type(setting.searchBox, "望京");
        assertEquals(View.VISIBLE, setting.tipListView.getVisibility());
        // The 望京SOHO suggestion is found by name, because the test does not assume its position
        // among the tips.
        int soho = 0;
        while (!"望京SOHO".equals(setting.tips.get(soho).getName())) soho++;
        setting.tipListView.performItemClick(null, soho, soho);
        idle();

        View window = setting.getInfoContents(setting.poiMarker);
        window.findViewById(R.id.txt_poi_setting).performClick();
        assertTrue(setting.isFinishing());
        // The saved company is read from the "com.zalvodex.poisetting" preferences under
        // "companypoi_" keys, with the latitude kept as the string "39.9965".
        android.content.SharedPreferences prefs = setting.getSharedPreferences("com.zalvodex.poisetting", Context.MODE_PRIVATE);
        // The setting type came from the favourites screen's intent, which shows that the company
        // row opened the page in company mode.
        assertEquals(AmapPoiSettingType.POI_COMPANY.type, open.getIntExtra("settingtype", -1));
        assertEquals("望京SOHO", prefs.getString("companypoi_name", null));
        assertEquals("39.9965", prefs.getString("companypoi_lat", null));
    }

    @Test
    public void aCarpoolLinesDestinationIsTypedAndPicked() {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
                ReleaseActivityTest.route("西单", ReleaseActivityTest.at("116.3738", "39.9066"), null, null)).setup().get();
        release.stopText.performClick();
        Intent open = shadowOf(release).getNextStartedActivity();
        SeacherRouteActivity search = Robolectric.buildActivity(SeacherRouteActivity.class, open).setup().get();
        // This search box sits in the action bar, so it is found through actionBar and not through
        // the screen's content.
        type(search.actionBar.findViewById(R.id.txt_search_box), "国际贸易");
        ListView tips = search.findViewById(R.id.view_thinkworld);
        // Exactly one suggestion is expected, so index 0 is the trade centre.
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(null, 0, 0);
        idle();

        assertTrue(search.isFinishing());
        // The release screen is still alive and shows the pick without the test passing a result
        // back; its end point holds latitude and longitude as strings.
        assertEquals("中国国际贸易中心", release.stopText.getText().toString());
        assertEquals("39.9087", release.endCoordinate.lat);
        assertEquals("116.459", release.endCoordinate.lon);
    }

    @Test
    public void aBlogsPlaceIsTypedAndPicked() {
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        add.findViewById(R.id.layout_position).performClick();
        // Each step here is started for a result: the position row opens the location selector,
        // and its search button opens NaviSearchActivity.
        Intent where = shadowOf(add).getNextStartedActivityForResult().intent;
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class, where).setup().get();
        select.findViewById(R.id.btn_search).performClick();
        Intent find = shadowOf(select).getNextStartedActivityForResult().intent;
        NaviSearchActivity search = Robolectric.buildActivity(NaviSearchActivity.class, find).setup().get();
        type(search.searchBox, "故宫");
        search.tipListView.performItemClick(null, 0, 0);
        idle();

        assertTrue(search.isFinishing());
        // Results go back by hand, innermost first: the search's result goes to the selector,
        // which then finishes, and the selector's result goes to the blog screen.
        shadowOf(select).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(add).receiveResult(where, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("故宫博物院", ((android.widget.TextView) add.findViewById(R.id.txt_location)).getText().toString());
    }

    @Test
    public void aTourRecordsMapMovesToATypedPlace() {
        TourRecord record = new TourRecord();
        record.setPointinfo(new java.util.ArrayList<>());
        Intent create = new Intent(RuntimeEnvironment.getApplication(), TourRecordEditActivity.class)
                .putExtra("tour_record_content", record).putExtra("is_create_mode", true);
        TourRecordEditActivity edit = Robolectric.buildActivity(TourRecordEditActivity.class, create).setup().get();
        // the search field in the toolbar
        for (int i = 0; i < edit.toolbar.getChildCount(); i++) {
            if (edit.toolbar.getChildAt(i).findViewById(R.id.action_overflow) != null) edit.toolbar.getChildAt(i).performClick();
        }
        Intent find = shadowOf(edit).getNextStartedActivityForResult().intent;
        TourRecordSearchActivity search = Robolectric.buildActivity(TourRecordSearchActivity.class, find).setup().get();
        type(search.searchBox, "颐和园");
        search.tipsListView.performItemClick(null, 0, 0);

        assertTrue(search.isFinishing());
        shadowOf(edit).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The camera move gets one second of looper time before the target 39.9999, 116.2755 and
        // zoom 15 are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.amap.api.maps.model.CameraPosition camera = edit.mapFragment.mAmap.getCameraPosition();
        assertEquals(39.9999, camera.target.latitude, 1e-4);
        assertEquals(116.2755, camera.target.longitude, 1e-4);
        // Zoom is compared with no tolerance, so it must be exactly 15.
        assertEquals(15, camera.zoom, 0);
    }
}
