/*
 * Wires a TravelFragment's view fields to the views under a root view and later undoes that
 * wiring. The constructor finds each view by id, stores it on the fragment, and routes the begin
 * button's clicks to the fragment's onViewClicked. unbind nulls those fields and removes the click
 * listener. Each instance can be unbound only once.
 */
package com.zalvodex.mobile.carpool;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.widget.AutoSplitTextView;

public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public TravelFragment target;

  /**
   * Kept so unbind can still reach the button to remove its listener after the fragment's field is
   * cleared.
   */
  public View btnAcBeginView;

  @UiThread
  public TravelFragment_ViewBinding(final TravelFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view has another type; the
    // quoted text names the field in that error.
    target.imgCarAcState = Utils.findRequiredViewAsType(source, R.id.img_car_ac_state, "field 'imgCarAcState'", ImageView.class);
    target.imgIcCarAcState = Utils.findRequiredViewAsType(source, R.id.img_ic_car_ac_state, "field 'imgIcCarAcState'", ImageView.class);
    target.imgDrivingAcState = Utils.findRequiredViewAsType(source, R.id.img_driving_ac_state, "field 'imgDrivingAcState'", ImageView.class);
    target.imgIcDrivingAcState = Utils.findRequiredViewAsType(source, R.id.img_ic_driving_ac_state, "field 'imgIcDrivingAcState'", ImageView.class);
    target.imgIdcardAcState = Utils.findRequiredViewAsType(source, R.id.img_idcard_ac_state, "field 'imgIdcardAcState'", ImageView.class);
    target.imgIcIdvardAcState = Utils.findRequiredViewAsType(source, R.id.img_ic_idvard_ac_state, "field 'imgIcIdvardAcState'", ImageView.class);
    target.txtAcMessage = Utils.findRequiredViewAsType(source, R.id.txt_ac_message, "field 'txtAcMessage'", AutoSplitTextView.class);
    // Looked up untyped first so the same view can both be cast into the field and be given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_ac_begin, "field 'btnAcBegin' and method 'onViewClicked'");
    target.btnAcBegin = Utils.castView(view, R.id.btn_ac_begin, "field 'btnAcBegin'", Button.class);
    btnAcBeginView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a fast double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.layoutAC = Utils.findRequiredViewAsType(source, R.id.layout_AC, "field 'layoutAC'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    // Calling unbind twice fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on this instance counts as unbound.
    this.target = null;

    target.imgCarAcState = null;
    target.imgIcCarAcState = null;
    target.imgDrivingAcState = null;
    target.imgIcDrivingAcState = null;
    target.imgIdcardAcState = null;
    target.imgIcIdvardAcState = null;
    target.txtAcMessage = null;
    target.btnAcBegin = null;
    target.layoutAC = null;

    // Removing the listener stops later clicks from reaching the fragment once it has been
    // unbound.
    btnAcBeginView.setOnClickListener(null);
    btnAcBeginView = null;
  }
}
