/*
 * Checks CaptureView's selection rectangle on a view that setUp measures and lays out at 400 by
 * 800. The tests set points, reset the view, and drag the rectangle or one of its corners with
 * events built by touch.
 */
package com.zalvodex.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area frame of the fence and track screens. */
@RunWith(RobolectricTestRunner.class)
public class CaptureViewTest {

  private CaptureView view;

  @Before
  public void setUp() {
    view = new CaptureView(RuntimeEnvironment.getApplication());
    view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    // The layout size fixes the reset rectangle: the middle half of 400 by 800 is left 100, top
    // 200, right 300, bottom 600.
    view.layout(0, 0, 400, 800);
  }

  private boolean touch(int action, float x, float y) {
    // Builds a single-pointer event at time 0 with no meta state, sends it straight to
    // onTouchEvent and returns whether the view consumed it.
    return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  @Test
  public void pointsGiveTheirBoundingBoxAndResetGoesBackToTheMiddleHalf() {
    view.setCapturePoints(new Point(50, 300), new Point(10, 100), new Point(200, 120), new Point(180, 310));
    // The box spans the minimum to the maximum of the four points: x from 10 to 200 and y from 100
    // to 310.
    assertEquals(new Rect(10, 100, 200, 310), view.getCaptureRect());
    view.reset();
    assertEquals(new Rect(100, 200, 300, 600), view.getCaptureRect());
  }

  @Test
  public void dragInsideMovesWithinTheViewAndOutsideGoesToTheMap() {
    // A touch at 10,10 lies outside the reset rectangle, so the view does not consume it.
    assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
    touch(MotionEvent.ACTION_DOWN, 200, 400);
    // The drag from 200,400 to 150,450 shifts the rectangle by -50 in x and +50 in y, taking
    // 100,200,300,600 to 50,250,250,650.
    touch(MotionEvent.ACTION_MOVE, 150, 450);
    assertEquals(new Rect(50, 250, 250, 650), view.getCaptureRect());
    // A further move of -150 in x would put left at -100, but the rectangle is held at the view's
    // edge, 0.
    touch(MotionEvent.ACTION_MOVE, 0, 450);
    assertEquals(0, view.getCaptureRect().left);
  }

  @Test
  public void dragOfACornerResizes() {
    // 300,600 is the reset rectangle's bottom-right corner, so dragging it by +50,+100 moves only
    // right and bottom, leaving left 100 and top 200.
    touch(MotionEvent.ACTION_DOWN, 300, 600);
    touch(MotionEvent.ACTION_MOVE, 350, 700);
    assertEquals(new Rect(100, 200, 350, 700), view.getCaptureRect());
  }
}
