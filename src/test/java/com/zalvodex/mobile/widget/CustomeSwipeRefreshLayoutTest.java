/*
 * Drives CustomeSwipeRefreshLayout with real touch sequences and records listener calls in one
 * string, so each test checks both whether loading or refreshing was reported and how many times.
 * A push up past the push_load_more distance loads more only while nothing is loading and loading
 * is enabled. A child that can still scroll down keeps the gesture. autoRefresh reports through
 * the pull listener once the main looper runs.
 */
package com.zalvodex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

/** When pushing up loads more, and what a started refresh reports. */
@RunWith(RobolectricTestRunner.class)
public class CustomeSwipeRefreshLayoutTest {

  private CustomeSwipeRefreshLayout layout;
  private final StringBuilder calls = new StringBuilder();

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    layout = new CustomeSwipeRefreshLayout(activity);
    // A plain View reports that it cannot scroll, so an upward push is left to the layout.
    layout.addView(new View(activity)); // content that cannot scroll
    activity.setContentView(layout);
    layout.setOnPullRefreshListener(() -> calls.append("refresh;"));
    layout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
      @Override
      public void onLoadMore() {
        calls.append("more;");
      }

      @Override
      public void onPushEnable(boolean enable) {
      }
    });
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  /**
   * Sends down, move and up through dispatchTouchEvent so the layout's intercept path runs; the
   * finger moves up by pixels from y 500 and lifts where it stopped.
   */
  private void push(float pixels) {
    long t = SystemClock.uptimeMillis();
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 - pixels, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500 - pixels, 0));
  }

  @Test
  public void pushPastTheDistanceLoadsMoreOnceUntilFinished() {
    int distance = layout.getResources().getDimensionPixelSize(com.zalvodex.mobile.R.dimen.ui_push_load_more_distance);
    push(distance / 2f);
    assertEquals("", calls.toString());
    push(distance + 20);
    push(distance + 20); // still loading
    assertEquals("more;", calls.toString());
    layout.finishLoadMore();
    // With the first load finished, turning loading off keeps a third long push from reaching the
    // listener.
    layout.setPullLoadEnable(false);
    push(distance + 20);
    assertEquals("more;", calls.toString());
  }

  @Test
  public void aRefreshedListThatCanStillScrollDownIsNotPushed() {
    // The layout may hold an ImageView of its own as a child; the index picks the other child, the
    // plain content view, in either case.
    layout.removeViewAt(layout.getChildAt(0) instanceof ImageView ? 1 : 0);
    layout.addView(new View(layout.getContext()) {
      @Override
      public boolean canScrollVertically(int direction) {
        return direction > 0;
      }
    });
    layout.autoRefresh();
    layout.setRefreshing(false); // the spinner goes back and comes to the front
    // Idling a second lets the work posted when refreshing ends run before the push.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    push(layout.getResources().getDimensionPixelSize(com.zalvodex.mobile.R.dimen.ui_push_load_more_distance) + 20);
    assertEquals("refresh;", calls.toString());
  }

  @Test
  public void autoRefreshShowsTheSpinnerAndRunsTheListener() {
    layout.autoRefresh();
    assertTrue(layout.isPullRefreshing());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("refresh;", calls.toString());
    layout.autoRefresh(); // under way: not again
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("refresh;", calls.toString());
  }
}
