/*
 * Binds four buttons of VideoMaterialFragment from the inflated layout and sends every click to
 * the one onViewClicked, which tells them apart by view id. The clicked views are kept so that
 * unbind can remove their listeners and null the target's fields.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class VideoMaterialFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, which marks the binding as cleared.
   */
  public VideoMaterialFragment target;

  public View viewBtnDone;

  public View viewBtnMusic;

  public View viewBtnSound;

  public View viewBtnPic;

  @UiThread
  public VideoMaterialFragment_ViewBinding(final VideoMaterialFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field and method if the layout lacks the id,
    // so a missing button is caught at bind time.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    viewBtnDone = view;
    // A debouncing listener drops a repeat click that arrives before the previous one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_music, "field 'btnMusic' and method 'onViewClicked'");
    target.btnMusic = Utils.castView(view, R.id.btn_music, "field 'btnMusic'", Button.class);
    viewBtnMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sound, "field 'btnSound' and method 'onViewClicked'");
    target.btnSound = Utils.castView(view, R.id.btn_sound, "field 'btnSound'", Button.class);
    viewBtnSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pic, "field 'btnPic' and method 'onViewClicked'");
    target.btnPic = Utils.castView(view, R.id.btn_pic, "field 'btnPic'", Button.class);
    viewBtnPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMaterialFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.btnMusic = null;
    target.btnSound = null;
    target.btnPic = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnMusic.setOnClickListener(null);
    viewBtnMusic = null;
    viewBtnSound.setOnClickListener(null);
    viewBtnSound = null;
    viewBtnPic.setOnClickListener(null);
    viewBtnPic = null;
  }
}
