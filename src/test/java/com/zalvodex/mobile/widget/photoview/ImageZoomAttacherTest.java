/*
 * Fits a 200-by-100 drawable into a 400-by-400 PhotoView, then calls PhotoViewGestureListener
 * callbacks directly. It checks how a single tap maps to a fraction of the photo or is reported as
 * outside it, and that three double taps step the scale from minimum to medium to maximum and
 * back.
 */
package com.zalvodex.mobile.widget.photoview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

/** Where a fitted photo lies, what a tap on it reports, and how double taps step the zoom. */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomAttacherTest {

  /**
   * Builds one up event at a point; the tests hand it straight to gesture callbacks rather than
   * through a detector.
   */
  private static MotionEvent at(float x, float y) {
    long t = SystemClock.uptimeMillis();
    return MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0);
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void tapsAreReportedWithinThePhotoAndDoubleTapsCycleTheScale() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PhotoView view = new PhotoView(activity);
    ShapeDrawable wide = new ShapeDrawable();
    wide.setIntrinsicWidth(200);
    wide.setIntrinsicHeight(100);
    view.setImageDrawable(wide);
    ImageZoomAttacher attacher = new ImageZoomAttacher(view);
    view.layout(0, 0, 400, 400);
    // After layout, update recomputes the fit: scale 2 gives a 400-by-200 image centred
    // vertically, with top 100 and bottom 300.
    attacher.update();
    assertEquals(new RectF(0, 100, 400, 300), attacher.getDisplayRect());

    StringBuilder taps = new StringBuilder();
    attacher.setOnPhotoTapListener(new ImageZoomAttacher.OnPhotoTapListener() {
      @Override
      public void onPhotoTap(View v, float x, float y) {
        taps.append(x).append(',').append(y).append(';');
      }

      @Override
      public void onOutsidePhotoTap() {
        taps.append("outside;");
      }
    });
    PhotoViewGestureListener gestures = new PhotoViewGestureListener(attacher);
    // (100, 150) lies in the photo: x 100/400 = 0.25 and y (150 - 100)/200 = 0.25. (100, 20) is
    // above the top at 100, so it is outside.
    gestures.onSingleTapConfirmed(at(100, 150));
    gestures.onSingleTapConfirmed(at(100, 20));
    assertEquals("0.25,0.25;outside;", taps.toString());

    gestures.onDoubleTap(at(200, 200));
    assertEquals(attacher.getMediumScale(), attacher.getScale(), 1e-4);
    gestures.onDoubleTap(at(200, 200));
    assertEquals(attacher.getMaximumScale(), attacher.getScale(), 1e-4);
    gestures.onDoubleTap(at(200, 200));
    assertEquals(attacher.getMinimumScale(), attacher.getScale(), 1e-4);
    assertEquals(new RectF(0, 100, 400, 300), attacher.getDisplayRect());
  }
}
