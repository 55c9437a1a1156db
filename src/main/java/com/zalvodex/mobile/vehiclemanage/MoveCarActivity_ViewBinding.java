/*
 * Binds MoveCarActivity's annotated view fields to views found under the given source view and
 * routes clicks on the download button to onViewClicked. unbind clears those fields and the click
 * listener and may run only once.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.widget.SwitchSettingItemView;

public class MoveCarActivity_ViewBinding implements Unbinder {
  public MoveCarActivity target;

  public View downloadButtonView;

  @UiThread
  public MoveCarActivity_ViewBinding(MoveCarActivity target, View source) {
    this.target = target;

    // The findRequired lookups fail when an id is missing from the layout instead of leaving the
    // field null.
    target.imgQR = Utils.findRequiredViewAsType(source, R.id.img_QR, "field 'imgQR'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_download_QR, "field 'btnDownloadQR' and method 'onViewClicked'");
    target.btnDownloadQR = Utils.castView(view, R.id.btn_download_QR, "field 'btnDownloadQR'", Button.class);
    downloadButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.switchSettingMoveCar = Utils.findRequiredViewAsType(source, R.id.switch_setting_move_car, "field 'switchSettingMoveCar'", SwitchSettingItemView.class);
    target.rlDataEmpty = Utils.findRequiredView(source, R.id.rl_data_empty, "field 'rlDataEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveCarActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQR = null;
    target.btnDownloadQR = null;
    target.switchSettingMoveCar = null;
    target.rlDataEmpty = null;

    // The button is kept in downloadButtonView so its listener can be removed here, which stops
    // the button from holding the activity through the click listener.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;

  }
}
