package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The corners the vehicle location maps fit around the user: 45° and 225° at the farthest vehicle. */
public class GeoUtilsTest {

  @Test
  public void cornerAtFortyFiveDegreesIsEquallyNorthAndEast() {
    double metresPerDegree = Math.PI * 6371009.0 / 180;
    double[] ne = GeoUtils.computeOffset(2000, 0, 100, 45);
    assertEquals(1414.2 / metresPerDegree, ne[0], 1e-5);
    assertEquals(100 + 1414.2 / metresPerDegree, ne[1], 1e-5);

    double[] sw = GeoUtils.getPointAtDistance(2000, 30, 120, 225);
    assertEquals(30 - 1414.2 / metresPerDegree, sw[0], 1e-4);
    assertTrue(sw[1] < 120);
  }
}
