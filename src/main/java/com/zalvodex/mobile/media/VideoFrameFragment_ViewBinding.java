/*
 * Binds VideoFrameFragment's views from the inflated layout and routes its two buttons to
 * onViewClicked. unbind clears those fields and listeners so the views can be released.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

/**
 * Keeps the target and both clicked views so unbind can remove the listeners it set.
 */
public class VideoFrameFragment_ViewBinding implements Unbinder {
  public VideoFrameFragment target;

  public View viewBtnConfirm;

  public View viewBtnBackOut;

  @UiThread
  public VideoFrameFragment_ViewBinding(final VideoFrameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks this id, so
    // a layout change cannot leave the field silently null.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so one tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_out, "field 'btnBackOut' and method 'onViewClicked'");
    target.btnBackOut = Utils.castView(view, R.id.btn_back_out, "field 'btnBackOut'", Button.class);
    viewBtnBackOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerVideoFrame = Utils.findRequiredViewAsType(source, R.id.recycler_video_frame, "field 'recyclerVideoFrame'", RecyclerView.class);
    target.seekBarVideoFrame = Utils.findRequiredViewAsType(source, R.id.seekBar_video_frame, "field 'seekBarVideoFrame'", SeekBar.class);
    target.layoutVideoFrame = Utils.findRequiredViewAsType(source, R.id.layout_video_frame, "field 'layoutVideoFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFrameFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnBackOut = null;
    target.recyclerVideoFrame = null;
    target.seekBarVideoFrame = null;
    target.layoutVideoFrame = null;

    // The listeners capture target, so removing them ends the view's hold on the fragment.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnBackOut.setOnClickListener(null);
    viewBtnBackOut = null;
  }
}
