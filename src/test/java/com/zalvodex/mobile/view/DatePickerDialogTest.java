/*
 * Shows the app's DatePickerDialog over a plain activity and checks two things: that the year
 * bounds become the platform DatePicker's minimum and maximum dates, and that confirming reports
 * the chosen day at midnight.
 */
package com.zalvodex.mobile.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import testsupport.TestApp;

/** The years the picker offers and the day it reports. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void yearsBoundThePickerAndThePickedDayComesAtMidnight() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Date[] picked = new Date[1];
    DatePickerDialog picker = new DatePickerDialog();
    // The bounds run from the first day of the minimum year to the last day of the maximum year,
    // both at midnight in the default time zone.
    picker.setMinYear(1970);
    picker.setMaxYear(2020);
    // The initial date carries 15:30, which the reported date must drop.
    picker.show(activity, new GregorianCalendar(2019, Calendar.MAY, 4, 15, 30).getTime(), date -> picked[0] = date);

    android.app.DatePickerDialog shown = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
    assertEquals(new GregorianCalendar(1970, Calendar.JANUARY, 1).getTimeInMillis(), shown.getDatePicker().getMinDate());
    assertEquals(new GregorianCalendar(2020, Calendar.DECEMBER, 31).getTimeInMillis(), shown.getDatePicker().getMaxDate());

    shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets any work posted by the click run before picked is read.
    ShadowLooper.idleMainLooper();
    // The reported date keeps the year, month and day but has its hour and minute set to zero.
    assertEquals(new GregorianCalendar(2019, Calendar.MAY, 4).getTime(), picked[0]);
  }
}
