/*
 * Connects a VideoMusicFragment to its inflated views. The constructor looks up each required view
 * under the given root, stores the confirm, back-out and music-name views in the fragment's
 * fields, and routes their clicks to the fragment's onViewClicked. It also fills the seek bar
 * field and the position image field. unbind must be called once, later, to null those fields and
 * detach the click listeners; a second call throws.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class VideoMusicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  public VideoMusicFragment target;

  /**
   * The clickable views are kept here separately so that unbind can remove their listeners after
   * the fragment's fields are cleared.
   */
  public View btnConfirmView;
  public View btnBackOutView;
  public View txtMusicNameView;

  @UiThread
  public VideoMusicFragment_ViewBinding(final VideoMusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout lacks this
    // id. The same view is then cast and given a debounced listener, which drops clicks that
    // arrive in quick succession.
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
    view = Utils.findRequiredView(source, R.id.txt_music_name, "field 'txtMusicName' and method 'onViewClicked'");
    target.txtMusicName = Utils.castView(view, R.id.txt_music_name, "field 'txtMusicName'", TextView.class);
    txtMusicNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no listener, so no reference to them is kept for unbind.
    target.seekBarMusicRange = Utils.findRequiredViewAsType(source, R.id.seekBar_music_range, "field 'seekBarMusicRange'", SeekBar.class);
    target.imgSeekBarPposition = Utils.findRequiredViewAsType(source, R.id.img_seekBarPposition, "field 'imgSeekBarPposition'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call reaches the exception above.
    this.target = null;

    target.btnConfirm = null;
    target.btnBackOut = null;
    target.txtMusicName = null;
    target.seekBarMusicRange = null;
    target.imgSeekBarPposition = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnBackOutView.setOnClickListener(null);
    btnBackOutView = null;
    txtMusicNameView.setOnClickListener(null);
    txtMusicNameView = null;
  }
}
