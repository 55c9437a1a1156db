/*
 * Checks that a ClearableEditText shows its right-hand compound drawable only once the field has
 * both text and focus, and that an up event on it empties the text and hides the drawable again.
 */
package com.zalvodex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

/** The clear mark shows only with focus and text, and a tap on it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void clearMarkFollowsFocusAndTextAndClears() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ClearableEditText edit = new ClearableEditText(activity);
    activity.setContentView(edit);
    edit.setText("粤B12345");
    // Index 2 of getCompoundDrawables is the right drawable; text alone, without focus, leaves it
    // unset.
    assertNull(edit.getCompoundDrawables()[2]);
    edit.requestFocus();
    assertNotNull(edit.getCompoundDrawables()[2]);
    edit.layout(0, 0, 400, 60);

    long t = SystemClock.uptimeMillis();
    // At 400 px wide, x 395 is at the right edge where the mark sits; only an up event is sent.
    edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 395, 30, 0));
    assertEquals("", edit.getText().toString());
    assertNull(edit.getCompoundDrawables()[2]);
  }
}
