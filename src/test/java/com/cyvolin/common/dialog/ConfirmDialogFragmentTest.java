/*
 * Shows ConfirmDialogFragment twice over a host activity that logs the listener calls it receives.
 * With no listener set, the confirm click reaches the host. With a listener of its own, the cancel
 * click reaches only that listener.
 */
package com.cyvolin.common.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import testsupport.TestApp;

/** Without a listener of its own the dialog answers the host activity. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

  public static class Host extends AppCompatActivity implements ConfirmDialogFragment.OnConfirmDialogListener {
    final StringBuilder calls = new StringBuilder();

    @Override
    public void onConfirm() {
      calls.append("confirm;");
    }

    @Override
    public void onCancel() {
      calls.append("cancel;");
    }
  }

  /**
   * show only queues a fragment transaction; idling the main looper commits it, so getDialog
   * returns the built dialog instead of null.
   */
  private Dialog show(Host host, ConfirmDialogFragment fragment) {
    fragment.show(host.getSupportFragmentManager(), "confirm");
    ShadowLooper.idleMainLooper();
    return fragment.getDialog();
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void ownListenerFirstElseTheHost() {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    // With three arguments, the second text labels the right-hand button, which here is the
    // confirm button.
    Dialog dialog = show(host, ConfirmDialogFragment.newInstance("要退出发布吗", "退出", "取消"));
    TextView confirm = dialog.findViewById(R.id.btn_los_dialog_right);
    assertEquals("退出", confirm.getText().toString());
    confirm.performClick();
    assertEquals("confirm;", host.calls.toString());

    StringBuilder own = new StringBuilder();
    ConfirmDialogFragment second = ConfirmDialogFragment.newInstance("确定删除围栏？");
    second.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
      @Override
      public void onConfirm() {
        own.append("confirm;");
      }

      @Override
      public void onCancel() {
        own.append("cancel;");
      }
    });
    show(host, second).findViewById(R.id.btn_los_dialog_left).performClick();
    assertEquals("cancel;", own.toString());
    // The host log still holds only the first confirm, so a listener that is set replaces the host
    // rather than adding to it.
    assertEquals("confirm;", host.calls.toString());
  }
}
