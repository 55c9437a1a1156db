/*
 * Drives the navigation setting screen and the place screen under Robolectric. One case registers
 * the map app's package with the shadow package manager, picks that row, and then follows a found
 * place's navigate button to an intent aimed at that package. The other case leaves the package
 * absent and expects a refusal toast, with the default choice kept. The chosen navigator is read
 * back through NaviSettingManager, so each case runs after TestApp.reset() and before
 * TestApp.closeScreens().
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.widget.RadioButton;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import setting.NaviSettingManager;
import testsupport.TestApp;

/** The navigation setting picks the navigator, the external map app only when it is installed; navigation then goes to it. */
@RunWith(RobolectricTestRunner.class)
public class NaviSettingJobTest {
    @Before
    public void reset() throws Exception {
        TestApp.reset();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theInstalledMapAppIsKept() {
        // Only the package name is set, and it is registered before the setting screen is built so
        // that the row click is accepted.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        NaviSettingActivity activity = Robolectric.buildActivity(NaviSettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_amap).performClick();

        // The test expects 1 for the map-app choice and 0 for the default, as in the refusal case.
        assertEquals(1, NaviSettingManager.getInstance(activity).getNaviType());
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobtn_amap)).isChecked());

        // a found place is then navigated to in that app
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Coordinates go in as strings, and the navigation link carries them with six decimals, so
        // "28.68" appears as 28.680000.
        Intent found = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type)
                .putExtra("name", "滕王阁").putExtra("lat", "28.68").putExtra("lon", "115.88");
        PoiShowAcitivty map = Robolectric.buildActivity(PoiShowAcitivty.class, found).setup().get();
        // The navigate link sits inside the marker's info window, so that view is built with
        // getInfoContents and clicked directly.
        map.getInfoContents(map.poiMarker).findViewById(R.id.txt_navi).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().contains("lat=28.680000&lon=115.880000"));
    }

    @Test
    public void aMapAppNotInstalledIsRefused() {
        NaviSettingActivity activity = Robolectric.buildActivity(NaviSettingActivity.class).setup().get();
        // Nothing is installed in this case, so the click must be turned down.
        activity.findViewById(R.id.layout_amap).performClick();

        assertEquals("由于您高德地图未安装，无法设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NaviSettingManager.getInstance(activity).getNaviType());
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobtn_ymap)).isChecked());
    }
}
