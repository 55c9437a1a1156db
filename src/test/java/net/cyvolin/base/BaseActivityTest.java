/*
 * Builds a BaseActivity subclass whose hooks append to a string. It checks the order setup calls
 * them in, that the subclass layout sits under the loading stub in the base content frame, and
 * that a new intent reaches only processIntent.
 */
package net.cyvolin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.TestApp;

/** What the screen base builds and the order it calls its subclass in. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

  /**
   * Each hook appends a tag; initView records whether a view of the dialog_los layout is already
   * found, that is, whether the layout was set before it ran.
   */
  public static class Screen extends BaseActivity {
    final StringBuilder calls = new StringBuilder();

    @Override
    public int getContentLayoutId() {
      return R.layout.dialog_los;
    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
      calls.append("bundle;");
    }

    @Override
    public void processIntent(Intent intent) {
      calls.append("intent:").append(intent.getStringExtra("id")).append(';');
    }

    @Override
    public void initData() {
      calls.append("data;");
    }

    @Override
    public void initView() {
      calls.append(findViewById(R.id.txt_los_dialog_message) != null ? "view;" : "no view;");
    }

    /**
     * Exposes the protected onNewIntent so the test can deliver a second intent.
     */
    void newIntent(Intent intent) {
      onNewIntent(intent);
    }
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void layoutGoesUnderTheLoaderAndHooksRunInOrder() {
    ActivityController<Screen> controller =
        Robolectric.buildActivity(Screen.class, new Intent().putExtra("id", "a")).setup();
    Screen screen = controller.get();
    assertEquals("bundle;data;intent:a;view;", screen.calls.toString());
    FrameLayout container = screen.findViewById(R.id.base_fl_content);
    // The loading stub is child 1 of the content frame, so it draws above the earlier child.
    assertEquals(R.id.base_stub_loading, container.getChildAt(1).getId());

    screen.newIntent(new Intent().putExtra("id", "b"));
    assertEquals("bundle;data;intent:a;view;intent:b;", screen.calls.toString());
    // A ViewStub inflates only once; this call replaces the stub with the layout that holds the
    // loading wheel.
    View wheel = screen.loadingStub.inflate().findViewById(R.id.base_img_loading_wheel);
    assertNotNull(wheel);
  }
}
