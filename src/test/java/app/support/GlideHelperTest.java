/*
 * Checks that GlideHelper.with returns an AppRequestManager whose load and asBitmap give
 * TypedRequestBuilder instances, still typed after option calls such as circleCrop, placeholder
 * and dontAnimate.
 */
package app.support;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.TestApp;

/** Glide builds its request managers through the app's module, so the typed chain holds. */
@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void requestsKeepTheAppTypesThroughTheChain() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AppRequestManager manager = GlideHelper.with(activity);
    // Every option call must return the typed builder too, or the chain would fall back to Glide's
    // plain type and the instanceof check would fail.
    Object builder = manager.load("https://img.example/a.png").circleCrop().placeholder(1).dontAnimate();
    assertTrue(builder instanceof TypedRequestBuilder);
    assertTrue(manager.asBitmap() instanceof TypedRequestBuilder);
  }
}
