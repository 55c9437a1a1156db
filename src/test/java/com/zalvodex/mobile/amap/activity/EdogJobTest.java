/*
 * Tests the e-dog switch of the place map screen, with a plate already signed in. The first test
 * turns voice alerts off in the e-dog settings and checks that the reopened settings still show
 * them off. A click on the map's e-dog button must then start EdogService. Once created, that
 * service puts AMapNavi into cruise mode with the inner voice off; a second click stops the
 * service, and destroying it sets the navigation type back to NONE. With no active network, the
 * click starts nothing and the map's edogEnabled stays false.
 */
package com.zalvodex.mobile.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.service.EdogService;
import com.zalvodex.mobile.vehiclelife.EdogSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testsupport.TestApp;

/** The e-dog of the place map: switched on, it runs with the alerts the e-dog settings stored; switched off, it stops. */
@RunWith(RobolectricTestRunner.class)
public class EdogJobTest {
    /**
     * Robolectric's application; its shadow records the services the screens start and stop.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Signs in with a plate before each test, so the map and settings screens run as a
        // signed-in user.
        TestApp.signIn("京A10001");
    }

    @After
    public void endNavi() throws Exception {
        TestApp.closeScreens();
        // Destroys the AMapNavi singleton, so the next test's getInstance does not start with this
        // test's navigation type.
        AMapNavi.destroy();
    }

    private PoiShowAcitivty placeMap() {
        // Opens the place map for a saved favourite with its name, address and coordinates, passed
        // as strings as the screen expects.
        Intent place = new Intent(app, PoiShowAcitivty.class)
                .putExtra("settingtype", AmapPoiSettingType.POI_FAV.type)
                .putExtra("name", "国贸").putExtra("address", "建国门外大街1号")
                .putExtra("lat", "39.91").putExtra("lon", "116.46");
        return Robolectric.buildActivity(PoiShowAcitivty.class, place).setup().get();
    }

    @Test
    public void theEdogRunsWithTheStoredAlertsAndStops() throws Exception {
        // voice alerts off in the e-dog settings; the box reads it back when the settings reopen
        EdogSettingActivity settings = Robolectric.buildActivity(EdogSettingActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.voice_alert_checkbox)).setChecked(false);
        // Leaving by back is what must persist the unchecked box, as the reopened screen below
        // checks.
        settings.onBackPressed();
        settings = Robolectric.buildActivity(EdogSettingActivity.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.voice_alert_checkbox)).isChecked());

        PoiShowAcitivty map = placeMap();
        map.findViewById(R.id.btn_edog).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EdogService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is created here from
        // the captured intent.
        ServiceController<EdogService> edog = Robolectric.buildService(EdogService.class, started).create();
        AMapNavi navi = AMapNavi.getInstance(app);
        // Cruise mode with the inner voice off shows the service applied the voice setting stored
        // above.
        assertEquals(NaviType.CRUISE, navi.getNaviType());
        assertFalse(navi.getIsUseInnerVoice());

        // The same button toggles, so this second click must stop the service.
        map.findViewById(R.id.btn_edog).performClick();
        assertEquals(EdogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded; destroying the service here runs its teardown, after which
        // the navigation type must be NONE.
        edog.destroy();
        assertEquals(NaviType.NONE, navi.getNaviType());
    }

    @Test
    public void offlineTheEdogStaysOff() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        PoiShowAcitivty map = placeMap();
        map.findViewById(R.id.btn_edog).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // The switch must not stay on when the service was never started.
        assertFalse(map.edogEnabled);
    }
}
