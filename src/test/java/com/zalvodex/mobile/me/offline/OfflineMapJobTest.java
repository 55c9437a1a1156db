package com.zalvodex.mobile.me.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.amap.api.maps.MapsInitializer;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The offline-map screen lists the map SDK's cities, grouped as the screen arranges them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapJobTest {
    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theCityListIsGroupedByProvince() throws Exception {
        TestApp.reset();
        OfflineMapActivity.offlineMapManager = null;
        // the map SDK's privacy consent, as the app gives it once the user has agreed
        MapsInitializer.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        MapsInitializer.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.viewPager == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.tab2_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListAdapter cities = ((ExpandableListView) activity.findViewById(R.id.list)).getExpandableListAdapter();
        // the three groups the screen makes, then each province of more than one city
        assertEquals("概要图", cities.getGroup(0));
        assertEquals("直辖市", cities.getGroup(1));
        assertEquals("北京市", cities.getChild(1, 0));
        assertEquals(4, cities.getChildrenCount(1));
        assertEquals("港澳", cities.getGroup(2));
        assertEquals(2, cities.getChildrenCount(2));
        // a province's first row is the province itself
        assertEquals(cities.getGroup(3), cities.getChild(3, 0));
        assertEquals(3 + 34 - 4 - 2 - 1, cities.getGroupCount());
    }
}
