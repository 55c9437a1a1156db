package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalvodex.mobile.amap.activity.NaviRouteActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.ForegroundMonitor;

/** A zalvodex://startNav link opened from outside the app. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {
    private static final String LINK = "zalvodex://startNav?navLat=31.23&navLng=121.47&title=Depot&desc=Gate%202";

    @Before
    public void setUp() {
        ForegroundMonitor.instance = null;
        ForegroundMonitor.init(RuntimeEnvironment.getApplication());
    }

    private static Intent open(String link) {
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withNoScreenOpenTheLinkGoesThroughTheSplashKeptWhole() {
        Intent next = open(LINK);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getDataString());
    }

    @Test
    public void withAScreenOpenTheRouteScreenGetsTheDestination() {
        Robolectric.buildActivity(Activity.class).setup();
        Intent next = open(LINK);
        assertEquals(NaviRouteActivity.class.getName(), next.getComponent().getClassName());
        NaviParams params = next.getParcelableExtra("naviParams");
        assertEquals(31.23, params.getEndLat(), 1e-9);
        assertEquals(121.47, params.getEndLng(), 1e-9);
        assertEquals("Depot", params.getName());
        assertEquals("Gate 2", params.getAddress());
    }

    @Test
    public void aLinkWithoutCoordinatesOpensNothing() {
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(open("zalvodex://startNav?title=Depot"));
    }
}
