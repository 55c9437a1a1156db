/*
 * Robolectric tests of RealTimeVoiceSetActivity working with VoiceSettings. Before each test
 * TestApp.reset runs and the static VoiceSettings.instance is cleared, so each test reads settings
 * through a fresh getInstance(app). open() can register a RealtimeVoiceService binder for
 * bindService, and the tests expect switch taps to be stored only when that service is bound.
 */
package com.zalvodex.mobile.vehiclelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclelocation.service.RealtimeVoiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.voice.VoiceSettings;
import testsupport.TestApp;

/** The real-time voice switches are kept by the voice service in the voice settings. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeVoiceSetJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        TestApp.reset();
        // A static field keeps its value between tests in the same JVM, so it is cleared here
        // before each one.
        VoiceSettings.instance = null;
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private RealTimeVoiceSetActivity open(boolean serviceUp) {
        // Tells Robolectric to hand the service's onBind result to any bindService call for that
        // component. The service is built with vehicleID "v1", the same id the activity receives.
        if (serviceUp) {
            Intent bind = new Intent(app, RealtimeVoiceService.class).putExtra("vehicleID", "v1");
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RealtimeVoiceService.class),
                    Robolectric.buildService(RealtimeVoiceService.class, bind).create().get().onBind(bind));
        }
        RealTimeVoiceSetActivity activity = Robolectric.buildActivity(RealTimeVoiceSetActivity.class,
                new Intent(app, RealTimeVoiceSetActivity.class).putExtra("vehicleID", "v1")).setup().get();
        // Runs posted main-looper work, including delivery of the service connection, before the
        // switches are used.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Puts the switch in the pressed state before clicking, as a real touch would.
     */
    private static void tap(Switch s) {
        s.setPressed(true);
        s.performClick();
    }

    @Test
    public void switchesAreKeptAndTheMasterSwitchTurnsAllOff() {
        RealTimeVoiceSetActivity activity = open(true);
        Switch behaviour = activity.findViewById(R.id.switch_driving_behavior);
        assertTrue(behaviour.isChecked());

        // Turning driving behaviour off stores DRIVING_BEHAVIOR as false but leaves car state on.
        tap(behaviour);
        SharedPreferences prefs = VoiceSettings.getInstance(app).prefs;
        assertFalse(prefs.getBoolean("DRIVING_BEHAVIOR", true));
        assertTrue(VoiceSettings.getInstance(app).isCarState());

        // The master switch turns realtime voice off and also turns car state off, unchecks the
        // car-state switch and hides the sub-switch layout.
        tap(activity.findViewById(R.id.switch_realtime));
        assertFalse(VoiceSettings.getInstance(app).isRealTimes());
        assertFalse(VoiceSettings.getInstance(app).isCarState());
        assertFalse(((Switch) activity.findViewById(R.id.switch_car_state)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.layot_realtime_voice).getVisibility());
    }

    @Test
    public void aTapBeforeTheServiceIsBoundIsNotKept() {
        RealTimeVoiceSetActivity activity = open(false);
        // With no bound service, the tap changes nothing stored, so car state stays true.
        tap(activity.findViewById(R.id.switch_car_state));
        assertTrue(VoiceSettings.getInstance(app).isCarState());
    }
}
