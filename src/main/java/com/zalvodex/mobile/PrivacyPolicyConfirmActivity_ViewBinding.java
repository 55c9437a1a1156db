/*
 * Binds the privacy-consent layout to PrivacyPolicyConfirmActivity and releases it again. The
 * constructor writes the action bar into the activity's field. It also gives each of five views a
 * debouncing click listener that forwards to onViewClicked, and keeps every view reference so
 * unbind can detach the listeners. Bindings can be cleared only once.
 */
package com.zalvodex.mobile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyPolicyConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public PrivacyPolicyConfirmActivity target;

  public View viewPrivacyPolicyNo;

  public View viewPrivacyPolicyConfirm;

  public View viewPrivacyPolicy;

  public View viewUserLegal;

  public View viewPolicyClause;

  /**
   * Each required lookup throws an exception naming the field or method when its id is missing
   * from source, so a layout change fails here rather than later.
   */
  @UiThread
  public PrivacyPolicyConfirmActivity_ViewBinding(final PrivacyPolicyConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.layoutPrivacyPolicyAction = Utils.findRequiredViewAsType(source, R.id.layout_privacy_policy_action, "field 'layoutPrivacyPolicyAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy_no, "method 'onViewClicked'");
    viewPrivacyPolicyNo = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset is posted on the
    // main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy_confirm, "method 'onViewClicked'");
    viewPrivacyPolicyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_legal, "method 'onViewClicked'");
    viewUserLegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_policy_clause, "method 'onViewClicked'");
    viewPolicyClause = view;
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
    PrivacyPolicyConfirmActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPrivacyPolicyAction = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // released activity.
    viewPrivacyPolicyNo.setOnClickListener(null);
    viewPrivacyPolicyNo = null;
    viewPrivacyPolicyConfirm.setOnClickListener(null);
    viewPrivacyPolicyConfirm = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewUserLegal.setOnClickListener(null);
    viewUserLegal = null;
    viewPolicyClause.setOnClickListener(null);
    viewPolicyClause = null;
  }
}
