/*
 * Checks the e-dog settings screen in two ways. Alone, unticking the camera box is stored in
 * EdogPreferences, and back returns result code 1 with type 1. Opened for a result from
 * EdogsActivity with EdogService bound, unticking the voice box turns off AMapNavi's inner voice
 * once the result reaches the e-dog screen. After each test the screens are closed and AMapNavi is
 * destroyed, so no navigation instance carries into the next test.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.service.EdogService;
import com.zalvodex.mobile.amap.preference.EdogPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import testsupport.TestApp;

/** The e-dog settings: a box stores its alert, leaving returns the play type the boxes make. */
@RunWith(RobolectricTestRunner.class)
public class EdogSettingActivityTest {

  @Test
  public void uncheckingCameraAlertStoresItAndBackReturnsVoiceOnlyType() {
    EdogSettingActivity activity = Robolectric.buildActivity(EdogSettingActivity.class).setup().get();
    CheckBox camera = activity.findViewById(R.id.camera_alert_checkbox);
    // The camera box starts ticked, so unticking it is a real change to store.
    assertTrue(camera.isChecked());

    camera.setChecked(false);
    // Back is where the screen stores the boxes and sets its result, which the assertions below
    // read.
    activity.onBackPressed();

    assertFalse(EdogPreferences.getInstance(activity).isCameraAlertEnabled());
    ShadowActivity shadow = shadowOf(activity);
    assertEquals(1, shadow.getResultCode());
    assertEquals(1, shadow.getResultIntent().getIntExtra("type", -1));
    assertTrue(activity.isFinishing());
  }

  @After
  public void endNavi() throws Exception {
    TestApp.closeScreens();
    AMapNavi.destroy();
  }

  /** Opened from the e-dog screen's settings button; the changed alerts reach the running e-dog. */
  @Test
  public void theEdogScreensSettingsChangeTheRunningEdog() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    EdogService service = Robolectric.buildService(EdogService.class).create().get();
    // Binding to EdogService hands back this created service's own binder, so the e-dog screen
    // talks to this instance.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EdogService.class), service.onBind(null));
    EdogsActivity edog = Robolectric.buildActivity(EdogsActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Inner voice is on before the settings change, so the final assertion shows a switch.
    assertTrue(AMapNavi.getInstance(app).getIsUseInnerVoice());

    edog.findViewById(R.id.btn_title_right).performClick();
    ShadowActivity.IntentForResult open = shadowOf(edog).getNextStartedActivityForResult();
    assertEquals(EdogSettingActivity.class.getName(), open.intent.getComponent().getClassName());
    EdogSettingActivity settings = Robolectric.buildActivity(EdogSettingActivity.class, open.intent).setup().get();
    ((CheckBox) settings.findViewById(R.id.voice_alert_checkbox)).setChecked(false);
    settings.onBackPressed();
    Intent result = shadowOf(settings).getResultIntent();
    // The settings' own result code and intent are fed back to the e-dog screen, then the looper
    // is idled so its result handling runs.
    shadowOf(edog).receiveResult(open.intent, shadowOf(settings).getResultCode(), result);
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(AMapNavi.getInstance(app).getIsUseInnerVoice());
  }
}
