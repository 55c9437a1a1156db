/*
 * Checks that callRescue opens the dialer (ACTION_DIAL, not a direct call) on a tel: URI built
 * from the rescue_hotline string resource, and that it sets the static isTellCall flag.
 */
package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

import static org.robolectric.Shadows.shadowOf;

/** The rescue entry of the vehicle life page. */
@RunWith(RobolectricTestRunner.class)
public class TellUtilTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void rescueOpensTheDialerOnTheHotlineAndMarksTheCall() {
    // The flag is static, so it keeps its value between tests in one process. Resetting it first
    // makes the final assertTrue prove that callRescue set it.
    TellUtil.isTellCall = false;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TellUtil.callRescue(activity);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, intent.getAction());
    assertEquals("tel:" + activity.getString(R.string.rescue_hotline), intent.getDataString());
    assertTrue(TellUtil.isTellCall);
  }
}
