/*
 * Checks LosDialogFragment's two buttons: which listener method each calls, their default and
 * given labels, and when a button or the title is hidden. show puts a fragment on a fresh
 * AppCompatActivity and idles the main looper so the dialog exists. The listener records calls in
 * order in one StringBuilder, so within a test later assertions include the earlier calls.
 */
package com.zalvodex.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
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

/** Which button calls which side of the listener, and which buttons show. */
@RunWith(RobolectricTestRunner.class)
public class LosDialogFragmentTest {

  /**
   * Holds the calls from every dialog in one test, in the order they happened.
   */
  private final StringBuilder calls = new StringBuilder();
  private final LosDialogFragment.DialogListener listener = new LosDialogFragment.DialogListener() {
    @Override
    public void doNegativeClick() {
      calls.append("negative;");
    }

    @Override
    public void doPositiveClick() {
      calls.append("positive;");
    }
  };

  private Dialog show(LosDialogFragment fragment) {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    fragment.show(activity.getSupportFragmentManager(), "dialog");
    // Showing commits a fragment transaction, so the looper is idled before getDialog.
    ShadowLooper.idleMainLooper();
    return fragment.getDialog();
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void rightIsPositiveLeftIsNegativeAndBothClose() {
    // Only the right text is set here; the left button falls back to its default label.
    LosDialogFragment fragment = new LosDialogFragment.LosDialogFragmentBuilder()
        .setMessage("删除?").setRightButtonText("删除").setDialogListener(listener).build();
    Dialog dialog = show(fragment);
    TextView right = dialog.findViewById(R.id.btn_los_dialog_right);
    TextView left = dialog.findViewById(R.id.btn_los_dialog_left);
    assertEquals("删除", right.getText().toString());
    assertEquals("取消", left.getText().toString());
    right.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("positive;", calls.toString());
    // After the positive click the fragment is no longer added.
    assertFalse(fragment.isAdded());

    LosDialogFragment second = LosDialogFragment.newInstance("", "msg", "否", "是");
    second.setListener(listener);
    // A left-button click calls doNegativeClick, appended after the earlier positive call.
    show(second).findViewById(R.id.btn_los_dialog_left).performClick();
    assertEquals("positive;negative;", calls.toString());
  }

  @Test
  public void emptyTextOrHiddenConfirmRemovesTheButton() {
    Dialog single = show(LosDialogFragment.newInstance("什么是故障码", "desc", true, "", "知道了"));
    // With an empty left text the left button is gone, while the given title stays visible.
    assertEquals(View.GONE, single.findViewById(R.id.btn_los_dialog_left).getVisibility());
    assertEquals(View.VISIBLE, single.findViewById(R.id.txt_los_dialog_title).getVisibility());

    Dialog loading = show(new LosDialogFragment.LosDialogFragmentBuilder()
        .setMessage("上传中").setHideConfirmButton(true).build());
    // setHideConfirmButton removes the right button, and with no title set the title view is gone
    // too.
    assertEquals(View.GONE, loading.findViewById(R.id.btn_los_dialog_right).getVisibility());
    assertEquals(View.GONE, loading.findViewById(R.id.txt_los_dialog_title).getVisibility());
  }
}
