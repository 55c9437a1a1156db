/*
 * Builds the buy-box activity, clicks its link view and checks that a VIEW intent for the expected
 * address was started; screens are closed after the test.
 */
package com.zalvodex.mobile.vehiclelife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

/** The buy-box page: its link opens the page in a browser. */
@RunWith(RobolectricTestRunner.class)
public class BuyBoxActivityTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void linkOpensTheBuyBoxPage() {
    BuyBoxActivity activity = Robolectric.buildActivity(BuyBoxActivity.class).setup().get();
    activity.findViewById(R.id.link).performClick();

    // The click's started intent is compared by action and by its whole data string.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals("http://short.example/MZVV7z", next.getDataString());
  }
}
