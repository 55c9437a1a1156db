/*
 * Binds the views of BackMirrorMediaListActivity's layout to that activity's fields and routes
 * their clicks to its single handler, using the Butter Knife library. The constructor looks up
 * every view under a root view, stores it in a target field, and for clickable views keeps a
 * reference here so unbind can detach the listener later. unbind must be called exactly once,
 * after the constructor; it clears the activity's fields, then removes each listener, and a second
 * call throws.
 */
package com.zalvodex.mobile.mirror;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class BackMirrorMediaListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind, so it doubles as the "still bound" flag
   * that guards against a repeat unbind.
   */
  public BackMirrorMediaListActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener; the
   * matching activity fields are cleared separately.
   */
  public View layoutTabTypeView;

  public View layoutTabTimeView;

  public View btnTimeCancelView;

  public View btnTimeConfirmView;

  public View btnTypeNoView;

  public View btnTypeConfirmView;

  public View editScreenStartTimeView;

  public View editScreenEndTimeView;

  public View popupBackgroundView;

  /**
   * Must run on the UI thread, and source must be the root that contains every id below, because
   * each required lookup throws instead of returning null when an id is absent.
   */
  @UiThread
  public BackMirrorMediaListActivity_ViewBinding(BackMirrorMediaListActivity target, View source) {
    this.target = target;

    target.imgTabArrowType = Utils.findRequiredViewAsType(source, R.id.img_tab_arrow_type, "field 'imgTabArrowType'", ImageView.class);
    View view;
    // The description string is only used in the exception message, naming the field and method
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.layout_tab_type, "field 'layoutTabType' and method 'onViewClicked'");
    // The view is fetched untyped first and then cast, because the raw View is also kept for the
    // listener; castView throws if the view is not a LinearLayout.
    target.layoutTabType = Utils.castView(view, R.id.layout_tab_type, "field 'layoutTabType'", LinearLayout.class);
    layoutTabTypeView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same method, so onViewClicked must tell the views apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.imgTabArrowTime = Utils.findRequiredViewAsType(source, R.id.img_tab_arrow_time, "field 'imgTabArrowTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_tab_time, "field 'layoutTabTime' and method 'onViewClicked'");
    target.layoutTabTime = Utils.castView(view, R.id.layout_tab_time, "field 'layoutTabTime'", LinearLayout.class);
    layoutTabTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only get a field and no listener, so unbind clears them without touching click
    // state.
    target.layoutScreenPopup = Utils.findRequiredViewAsType(source, R.id.layout_screen_popup, "field 'layoutScreenPopup'", LinearLayout.class);
    target.layoutPopupContentTime = Utils.findRequiredViewAsType(source, R.id.layout_popup_content_time, "field 'layoutPopupContentTime'", ConstraintLayout.class);
    target.layoutPopupContentType = Utils.findRequiredViewAsType(source, R.id.layout_popup_content_type, "field 'layoutPopupContentType'", ConstraintLayout.class);
    target.gridViewContentType = Utils.findRequiredViewAsType(source, R.id.gridView_content_type, "field 'gridViewContentType'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_cancel, "field 'btnTimeCancel' and method 'onViewClicked'");
    target.btnTimeCancel = Utils.castView(view, R.id.btn_time_cancel, "field 'btnTimeCancel'", Button.class);
    btnTimeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_confirm, "field 'btnTimeConfirm' and method 'onViewClicked'");
    target.btnTimeConfirm = Utils.castView(view, R.id.btn_time_confirm, "field 'btnTimeConfirm'", Button.class);
    btnTimeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_no, "field 'btnTypeNo' and method 'onViewClicked'");
    target.btnTypeNo = Utils.castView(view, R.id.btn_type_no, "field 'btnTypeNo'", Button.class);
    btnTypeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_confirm, "field 'btnTypeConfirm' and method 'onViewClicked'");
    target.btnTypeConfirm = Utils.castView(view, R.id.btn_type_confirm, "field 'btnTypeConfirm'", Button.class);
    btnTypeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both time EditTexts get a click listener like the buttons, so a tap on them reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_screen_start_time, "field 'editScreenStartTime' and method 'onViewClicked'");
    target.editScreenStartTime = Utils.castView(view, R.id.edit_screen_start_time, "field 'editScreenStartTime'", EditText.class);
    editScreenStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_screen_end_time, "field 'editScreenEndTime' and method 'onViewClicked'");
    target.editScreenEndTime = Utils.castView(view, R.id.edit_screen_end_time, "field 'editScreenEndTime'", EditText.class);
    editScreenEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTabTitleType = Utils.findRequiredViewAsType(source, R.id.txt_tab_title_type, "field 'txtTabTitleType'", TextView.class);
    target.txtTabTitleTime = Utils.findRequiredViewAsType(source, R.id.txt_tab_title_time, "field 'txtTabTitleTime'", TextView.class);
    // This view has no activity field, only the click method, so popupBackgroundView is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_screen_popup_background, "method 'onViewClicked'");
    popupBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local, then clear this.target before any other work, so a second unbind hits the
    // null check and throws rather than running again.
    BackMirrorMediaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views once the binding ends.
    target.imgTabArrowType = null;
    target.layoutTabType = null;
    target.imgTabArrowTime = null;
    target.layoutTabTime = null;
    target.layoutScreenPopup = null;
    target.layoutPopupContentTime = null;
    target.layoutPopupContentType = null;
    target.gridViewContentType = null;
    target.btnTimeCancel = null;
    target.btnTimeConfirm = null;
    target.btnTypeNo = null;
    target.btnTypeConfirm = null;
    target.editScreenStartTime = null;
    target.editScreenEndTime = null;
    target.txtTabTitleType = null;
    target.txtTabTitleTime = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity after unbind.
    layoutTabTypeView.setOnClickListener(null);
    layoutTabTypeView = null;
    layoutTabTimeView.setOnClickListener(null);
    layoutTabTimeView = null;
    btnTimeCancelView.setOnClickListener(null);
    btnTimeCancelView = null;
    btnTimeConfirmView.setOnClickListener(null);
    btnTimeConfirmView = null;
    btnTypeNoView.setOnClickListener(null);
    btnTypeNoView = null;
    btnTypeConfirmView.setOnClickListener(null);
    btnTypeConfirmView = null;
    editScreenStartTimeView.setOnClickListener(null);
    editScreenStartTimeView = null;
    editScreenEndTimeView.setOnClickListener(null);
    editScreenEndTimeView = null;
    // Removed last like the others, after which this binding holds no views and no activity.
    popupBackgroundView.setOnClickListener(null);
    popupBackgroundView = null;
  }
}
