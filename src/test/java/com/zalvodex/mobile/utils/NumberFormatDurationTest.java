package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number/unit pairs the trip screens show for a duration, and the fixed-decimal amounts. */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatDurationTest {

  @Test
  public void durationSplitsIntoNumberUnitPairs() {
    assertArrayEquals(new String[] {"45", "秒"}, NumberFormatUtils.splitDuration(45));
    assertArrayEquals(new String[] {"2", "分钟"}, NumberFormatUtils.splitDuration(90));
    assertArrayEquals(new String[] {"1", "小时", "2", "分钟"}, NumberFormatUtils.splitDuration(3690));
    // a remainder under half a minute drops; 59.5 minutes carries into the hour
    assertArrayEquals(new String[] {"1", "小时"}, NumberFormatUtils.splitDuration(3620));
    assertArrayEquals(new String[] {"2", "小时"}, NumberFormatUtils.splitDuration(7170));
  }

  @Test
  public void decimalsAreFixedAndRoundHalfUp() {
    assertEquals("12.50", NumberFormatUtils.formatDecimal(12.5, 2));
    assertEquals("0.13", NumberFormatUtils.formatDecimal(0.125, 2));
    assertEquals("3", NumberFormatUtils.formatDecimal(2.5, 0));
  }
}
