/*
 * Checks how NaviSessionHelper handles location fixes, under Robolectric. A fix with coordinates
 * goes to the listener as the start point. A fix carrying an error code, and a null fix, each
 * raise the failure count instead.
 */
package com.zalvodex.mobile.amap.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A navigation without a start point starts at the located fix; a failed fix ends the planning. */
@RunWith(RobolectricTestRunner.class)
public class NaviSessionHelperTest {
  /**
   * The listener below writes both fields. JUnit builds a new instance for each test, so they
   * start as null and zero.
   */
  NaviLatLng start;
  int failures;

  private final NaviSessionHelper helper = new NaviSessionHelper(RuntimeEnvironment.getApplication(),
      new NaviStateListener() {
        @Override
        public void onStartLocated(NaviLatLng latLng) {
          start = latLng;
        }

        @Override
        public void onLocateFailed() {
          failures++;
        }
      });

  @Test
  public void fixGivesTheStartPoint() {
    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(31.2);
    fix.setLongitude(121.5);
    helper.onLocationChanged(fix);
    assertEquals(31.2, start.getLatitude(), 1e-9);
    assertEquals(121.5, start.getLongitude(), 1e-9);
    assertEquals(0, failures);
  }

  @Test
  public void failedOrMissingFixReportsFailure() {
    AMapLocation failed = new AMapLocation("gps");
    failed.setErrorCode(12);
    helper.onLocationChanged(failed);
    // A null fix is also reported as a failure rather than throwing, which is why failures reaches
    // 2.
    helper.onLocationChanged(null);
    assertNull(start);
    assertEquals(2, failures);
  }
}
