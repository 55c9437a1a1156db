package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.preference.EdogPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The e-dog settings: a box stores its alert, leaving returns the play type the boxes make. */
@RunWith(RobolectricTestRunner.class)
public class EdogSettingActivityTest {

  @Test
  public void uncheckingCameraAlertStoresItAndBackReturnsVoiceOnlyType() {
    EdogSettingActivity activity = Robolectric.buildActivity(EdogSettingActivity.class).setup().get();
    CheckBox camera = activity.findViewById(R.id.camera_alert_checkbox);
    assertTrue(camera.isChecked());

    camera.setChecked(false);
    activity.onBackPressed();

    assertFalse(EdogPreferences.getInstance(activity).isCameraAlertEnabled());
    ShadowActivity shadow = shadowOf(activity);
    assertEquals(1, shadow.getResultCode());
    assertEquals(1, shadow.getResultIntent().getIntExtra("type", -1));
    assertTrue(activity.isFinishing());
  }
}
