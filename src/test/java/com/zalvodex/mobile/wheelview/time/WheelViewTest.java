/*
 * Drives a WheelView over numeric adapters and reads where its current item lands. Clamping by
 * setCurrentItem or by a shorter adapter moves it to the last index, a drag past the end stops
 * there unless the wheel is cyclic, and each index change reaches the changing listener in order.
 */
package com.zalvodex.mobile.wheelview.time;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;
import wheel.NumericWheelAdapter;

/** Where the wheel settles: at its ends, around a cyclic wheel, after a drag, on a shorter list. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void currentItemStopsOrWrapsAndFollowsDragsAndShorterLists() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WheelView day = new WheelView(activity);
    StringBuilder changes = new StringBuilder();
    day.addChangingListener((wheel, oldValue, newValue) -> changes.append(oldValue).append('>').append(newValue).append(';'));
    day.setAdapter(new NumericWheelAdapter(1, 31));
    // Index 40 is past the 31 values (indices 0 to 30), so it clamps to 30 and the listener logs
    // 0>30.
    day.setCurrentItem(40);
    assertEquals(30, day.getCurrentItem());
    // Days 1 to 28 leave index 30 out of range, so it drops to 27, the last index, and the
    // listener logs 30>27.
    day.setAdapter(new NumericWheelAdapter(1, 28));
    assertEquals(27, day.getCurrentItem());

    day.layout(0, 0, 100, 500); // rows of 100 px
    long t = SystemClock.uptimeMillis();
    day.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
    // Lifting at y 90 after pressing at 300 is a 210 px upward drag, about two rows.
    day.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 90, 0));
    assertEquals(27, day.getCurrentItem()); // already the last day

    day.setCyclic(true);
    day.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_DOWN, 50, 300, 0));
    day.onTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 50, 90, 0));
    assertEquals(1, day.getCurrentItem()); // two rows on: 28, 1, 2
    // The drags add only 27>1: the blocked drag changes nothing, and the cyclic one reports a
    // single jump.
    assertEquals("0>30;30>27;27>1;", changes.toString());
  }
}
