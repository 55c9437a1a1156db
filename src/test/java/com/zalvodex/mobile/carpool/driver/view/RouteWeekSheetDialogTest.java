/*
 * Shows a RouteWeekSheetDialog over a plain AppCompatActivity and checks what its confirm hands to
 * the listener. Boxes are ticked out of order to show that the reported text follows week order.
 * With nothing picked, buildSelectedText returns null.
 */
package com.zalvodex.mobile.carpool.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import testsupport.TestApp;

/** The weekdays of a repeating line: Monday-to-Sunday order, null when none is picked. */
@RunWith(RobolectricTestRunner.class)
public class RouteWeekSheetDialogTest {

  private RouteWeekSheetDialog dialog() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.AppTheme);
    RouteWeekSheetDialog dialog = new RouteWeekSheetDialog(activity);
    dialog.show();
    return dialog;
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void confirmSendsTheDaysInWeekOrder() {
    RouteWeekSheetDialog dialog = dialog();
    List<String> got = new ArrayList<>();
    // got::add records each listener call, so got's size counts the calls.
    dialog.setListener(got::add);
    // Ticked out of order. The expected text lists the days in week order, separated by commas
    // without spaces.
    dialog.week5CheckBox.setChecked(true);
    dialog.week3CheckBox.setChecked(true);
    dialog.week7CheckBox.setChecked(true);

    dialog.confirmButton.performClick();

    // told once, with the days
    assertEquals(1, got.size());
    assertEquals("周三,周五,周日", got.get(0));
    // Confirming also dismisses the dialog.
    assertFalse(dialog.isShowing());
  }

  @Test
  public void noDayPickedGivesNull() {
    assertNull(dialog().buildSelectedText());
  }
}
