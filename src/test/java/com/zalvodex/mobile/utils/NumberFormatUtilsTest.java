/*
 * Checks calculatePercentages and centsToYuan by example. For three equal values, the shares are
 * 0.34, 0.33 and 0.33, which sum to exactly 1. For six equal values, each share rounds up to 0.17,
 * for a total of 1.02; the first share is cut to 0.15 to bring the sum back to 1. All-zero or
 * empty input yields null. Cent strings are divided by 100 with two decimals, and empty or
 * non-numeric strings give 0.00.
 */
package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shares the trip analysis charts draw, and the money amounts the server sends in cents. */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatUtilsTest {

  @Test
  public void sharesAreWholePercentsThatAddUpToOne() {
    double[] thirds = NumberFormatUtils.calculatePercentages(new double[] {1, 1, 1});
    assertEquals(0.34, thirds[0], 1e-9);
    assertEquals(0.33, thirds[1], 1e-9);
    assertEquals(1.0, thirds[0] + thirds[1] + thirds[2], 1e-9);

    // rounding up overshoots: the biggest share gives the surplus back
    double[] over = NumberFormatUtils.calculatePercentages(new double[] {1, 1, 1, 1, 1, 1});
    assertEquals(0.15, over[0], 1e-9);
    assertEquals(0.17, over[5], 1e-9);
    double sum = 0;
    for (double share : over) {
      sum += share;
    }
    assertEquals(1.0, sum, 1e-9);

    assertNull(NumberFormatUtils.calculatePercentages(new double[] {0, 0}));
    assertNull(NumberFormatUtils.calculatePercentages(new double[0]));
  }

  @Test
  public void centsShowAsYuanAndBadInputAsZero() {
    assertEquals("12.34", NumberFormatUtils.centsToYuan("1234"));
    assertEquals("0.00", NumberFormatUtils.centsToYuan(""));
    assertEquals("0.00", NumberFormatUtils.centsToYuan("12a"));
  }
}
