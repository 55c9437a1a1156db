/*
 * Checks that ScreenActionReceiver posts an IsActiveEvent on the default EventBus for a
 * user-present broadcast and posts none for screen-off. The test instance registers itself as the
 * subscriber and counts what it receives.
 */
package com.zalvodex.mobile.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalvodex.mobile.event.IsActiveEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unlocking the phone tells the home tab the app is active again; other broadcasts do not. */
@RunWith(RobolectricTestRunner.class)
public class ScreenActionReceiverTest {
  /**
   * Counts IsActiveEvent deliveries. JUnit makes a fresh instance for each test method, so the
   * count starts at zero.
   */
  int received;

  /**
   * EventBus finds this handler by its onEvent name once the instance is registered. The asserts
   * right after each onReceive rely on delivery having happened by then.
   */
  public void onEvent(IsActiveEvent event) {
    received++;
  }

  @Test
  public void onlyUserPresentPostsIsActive() {
    EventBus.getDefault().register(this);
    try {
      ScreenActionReceiver receiver = new ScreenActionReceiver();
      receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
      assertEquals(0, received);
      receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_USER_PRESENT));
      assertEquals(1, received);
    } finally {
      // Unregistering in finally takes this instance off the shared default bus even when an
      // assert fails, so later posts never reach its counter.
      EventBus.getDefault().unregister(this);
    }
  }
}
