/*
 * Robolectric tests of EdogsActivity. One test binds the screen to an EdogService built in the
 * test and checks that the service's GPS-fix and speed messages update the status text and the
 * speed count. The other removes every network and checks that the screen shows its network error
 * and binds nothing. Each test starts after TestApp.reset() and ends with TestApp.closeScreens().
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.EdogConfig;
import com.zalvodex.mobile.amap.service.EdogService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The e-dog screen: bound to the e-dog service, it shows the speed and whether GPS has a fix. */
@RunWith(RobolectricTestRunner.class)
public class EdogsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void theServicesFixAndSpeedShowAndALostFixResetsTheSpeed() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly and its binder is registered with the shadow
        // application. When EdogsActivity binds to EdogService, it then gets this instance's
        // binder, so messages sent through this service reach the screen.
        EdogService service = Robolectric.buildService(EdogService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EdogService.class), service.onBind(null));
        EdogsActivity edog = Robolectric.buildActivity(EdogsActivity.class).setup().get();
        // The bind callback is delivered only when the main looper runs, so serviceMessenger is
        // checked after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(edog.serviceMessenger);

        // what the service's locating sends on each fix
        service.sendMessage(EdogConfig.MessageType.EDOG_MSG_GPS, true);
        service.sendMessage(EdogConfig.MessageType.EDOG_MSG_SPEED, "62");
        // The service's messages are handled on the main looper and change no view until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = edog.findViewById(R.id.edog_status_text);
        assertEquals(app.getString(R.string.edog_connected), status.getText().toString());
        assertEquals("62", edog.countText.getText().toString());

        // No speed message follows here. The count reads "0" afterwards, so losing the fix also
        // resets the speed.
        service.sendMessage(EdogConfig.MessageType.EDOG_MSG_GPS, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.edog_disconnected), status.getText().toString());
        assertEquals("0", edog.countText.getText().toString());
    }

    @Test
    public void offlineItShowsTheNetworkErrorAndBindsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both Wi-Fi and mobile network info leaves the activity with no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        EdogsActivity edog = Robolectric.buildActivity(EdogsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, edog.networkErrorView.getVisibility());
        // No started service and a null serviceMessenger together show that neither a start nor a
        // bind happened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(edog.serviceMessenger);
    }
}
