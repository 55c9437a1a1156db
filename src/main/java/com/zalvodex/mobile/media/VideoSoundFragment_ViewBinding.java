/*
 * Connects a VideoSoundFragment to its inflated views. The constructor finds the confirm and
 * back-out buttons, stores them in the fragment and sends their clicks to onViewClicked, then
 * fills both seek bar fields. unbind, called from the fragment's onDestroyView, nulls those
 * fields, removes the click listeners, and throws if called a second time.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class VideoSoundFragment_ViewBinding implements Unbinder {
  public VideoSoundFragment target;

  /**
   * Kept so that unbind can detach the listeners; the seek bars get no listener here, so no
   * reference to them is kept.
   */
  public View btnConfirmView;
  public View btnBackOutView;

  @UiThread
  public VideoSoundFragment_ViewBinding(final VideoSoundFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with an error naming the field, rather than later
    // as a null reference.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_out, "field 'btnBackOut' and method 'onViewClicked'");
    target.btnBackOut = Utils.castView(view, R.id.btn_back_out, "field 'btnBackOut'", Button.class);
    btnBackOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBarOriginalSound = Utils.findRequiredViewAsType(source, R.id.seekBar_original_sound, "field 'seekBarOriginalSound'", SeekBar.class);
    target.seekBarBackgroundSound = Utils.findRequiredViewAsType(source, R.id.seekBar_background_sound, "field 'seekBarBackgroundSound'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSoundFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnBackOut = null;
    target.seekBarOriginalSound = null;
    target.seekBarBackgroundSound = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnBackOutView.setOnClickListener(null);
    btnBackOutView = null;
  }
}
