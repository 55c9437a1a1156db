/*
 * Checks PhoneUtil's two format tests by example. isMobileNumber accepts eleven digits starting
 * with 1 and rejects a different first digit, ten digits, a letter or null. isValidFloat accepts
 * digits with at most one fractional part and rejects a trailing point, two points or an empty
 * string.
 */
package com.zalvodex.mobile.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number checks the login, phone binding and mileage screens make before sending. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {

  @Test
  public void mobileNumberIsElevenDigitsStartingWithOne() {
    assertTrue(PhoneUtil.isMobileNumber("13812345678"));
    assertFalse(PhoneUtil.isMobileNumber("23812345678"));
    assertFalse(PhoneUtil.isMobileNumber("1381234567"));
    assertFalse(PhoneUtil.isMobileNumber("1381234567a"));
    assertFalse(PhoneUtil.isMobileNumber(null));
  }

  @Test
  public void mileageTakesDigitsWithOneOptionalDecimalPart() {
    assertTrue(PhoneUtil.isValidFloat("12"));
    assertTrue(PhoneUtil.isValidFloat("12.5"));
    assertFalse(PhoneUtil.isValidFloat("12."));
    assertFalse(PhoneUtil.isValidFloat("1.2.3"));
    assertFalse(PhoneUtil.isValidFloat(""));
  }
}
