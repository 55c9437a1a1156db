/*
 * Checks home and company places from saving them to navigating to them. A place screen is built
 * from an intent carrying a setting type, a name and string coordinates, and the setting link in
 * its marker's info window saves the place and finishes the screen. Favourites and
 * navigation-search screens built afterwards show the saved names and start NaviRouteActivity with
 * a NaviParams extra. An unset home instead sends the user to the setting page. Within a case the
 * order save, then build, then tap matters, because a later screen only sees what was saved before
 * it was set up.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

import testsupport.TestApp;

/** Home is set on the map, shown among the favourite places, and navigated to from there. */
@RunWith(RobolectricTestRunner.class)
public class PoiHomeJobTest {
    @Before
    public void signIn() throws Exception {
        // Every case signs in the same plate and turns GPS on before any screen is built.
        TestApp.signIn("京A10001");
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void homeIsSetAndNavigatedTo() {
        // the place a home search picked, as the setting page shows it on the map
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", AmapPoiSettingType.POI_HOME.type)
                .putExtra("name", "家").putExtra("address", "幸福路1号")
                .putExtra("lat", "39.95").putExtra("lon", "116.33");
        PoiShowAcitivty map = Robolectric.buildActivity(PoiShowAcitivty.class, pick).setup().get();
        View window = map.getInfoContents(map.poiMarker);
        window.findViewById(R.id.txt_poi_setting).performClick();
        // Finishing is the sign that the place was accepted; the favourites screen is built only
        // after this, so it reads the saved home.
        assertTrue(map.isFinishing());

        PoiFavoritesActivity places = Robolectric.buildActivity(PoiFavoritesActivity.class).setup().get();
        assertEquals("家", ((TextView) places.findViewById(R.id.txt_home_poiname)).getText().toString());
        // With a home saved, this row starts navigation rather than the setting page opened in
        // anUnsetHomeOpensItsSettingPage.
        places.findViewById(R.id.layout_gohome).performClick();

        Intent navi = shadowOf(places).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), navi.getComponent().getClassName());
        NaviParams to = navi.getParcelableExtra("naviParams");
        // The strings "39.95" and "116.33" come back as doubles and are compared within 1e-9.
        assertEquals(39.95, to.getEndLat(), 1e-9);
        assertEquals(116.33, to.getEndLng(), 1e-9);
        assertEquals("家", to.getName());
    }

    /** The place the setting page shows on the map, kept as home or company. */
    private static void set(int type, String name, String lat, String lon) {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", type).putExtra("name", name).putExtra("address", "南昌")
                .putExtra("lat", lat).putExtra("lon", lon);
        PoiShowAcitivty map = Robolectric.buildActivity(PoiShowAcitivty.class, pick).setup().get();
        // The screen is not returned; callers only need what the setting link saved under the
        // given type.
        map.getInfoContents(map.poiMarker).findViewById(R.id.txt_poi_setting).performClick();
    }

    @Test
    public void theSearchScreenShowsAndNavigatesHomeAndCompanyInTheirSlots() {
        set(AmapPoiSettingType.POI_HOME.type, "秋水广场", "28.68", "115.86");
        set(AmapPoiSettingType.POI_COMPANY.type, "滕王阁", "28.68", "115.88");

        // A plain Activity only serves as the caller of NaviSearchActivity.start; the intent that
        // call starts is popped and used to build the search screen.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        NaviSearchActivity.start(map, 28.6, 115.9, "南昌市");
        NaviSearchActivity search = Robolectric.buildActivity(NaviSearchActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        assertEquals("秋水广场", ((TextView) search.findViewById(R.id.txt_home_name)).getText().toString());
        assertEquals("滕王阁", ((TextView) search.findViewById(R.id.txt_company_name)).getText().toString());

        // The home slot navigates to the home, which is told apart from the company by its
        // longitude, 115.86 against 115.88.
        search.findViewById(R.id.layout_home).performClick();
        NaviParams to = shadowOf(search).getNextStartedActivity().getParcelableExtra("naviParams");
        assertEquals("秋水广场", to.getName());
        assertEquals(115.86, to.getEndLng(), 1e-9);
    }

    @Test
    public void anUnsetHomeOpensItsSettingPage() {
        // Nothing is saved in this case first, so the home row shows its setting label.
        PoiFavoritesActivity places = Robolectric.buildActivity(PoiFavoritesActivity.class).setup().get();
        assertEquals(View.VISIBLE, places.findViewById(R.id.txt_home_setting).getVisibility());
        places.findViewById(R.id.layout_gohome).performClick();

        Intent next = shadowOf(places).getNextStartedActivity();
        assertEquals(PoiSettingAcitivty.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of passing as a real type.
        assertEquals(AmapPoiSettingType.POI_HOME.type, next.getIntExtra("settingtype", -1));
    }

    @Test
    public void theSettingPagesSearchButtonPutsTheFoundPlacesOnTheMap() {
        PoiFavoritesActivity places = Robolectric.buildActivity(PoiFavoritesActivity.class).setup().get();
        places.findViewById(R.id.layout_gohome).performClick();
        PoiSettingAcitivty setting = Robolectric.buildActivity(PoiSettingAcitivty.class,
                shadowOf(places).getNextStartedActivity()).setup().get();
        setting.searchBox.setText("望京");
        TestApp.press(setting.searchButton);
        // idleFor moves the main looper on by one second, so work the search posted with delays up
        // to that long runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the tips give way to the three places named 望京, the map fitted to them
        assertEquals(View.GONE, setting.tipListView.getVisibility());
        assertEquals("望京SOHO", setting.firstMarker.getTitle());
        // firstMarker holds the first found place's marker; the camera target is compared within
        // 1e-3 degrees.
        assertEquals(39.9948, setting.aMap.getCameraPosition().target.latitude, 1e-3);
        assertEquals(116.4755, setting.aMap.getCameraPosition().target.longitude, 1e-3);
    }
}
