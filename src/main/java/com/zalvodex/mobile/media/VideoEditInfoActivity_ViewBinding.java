/*
 * Binds the activity's video view, frame image and close button to the layout, and sends taps on
 * the close button to onViewClicked. unbind nulls those fields and removes the listener, and a
 * second call throws.
 */
package com.zalvodex.mobile.media;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class VideoEditInfoActivity_ViewBinding implements Unbinder {
  public VideoEditInfoActivity target;

  public View closeButtonView;

  @UiThread
  public VideoEditInfoActivity_ViewBinding(final VideoEditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.uVideoView = Utils.findRequiredViewAsType(source, R.id.uVideoView, "field 'uVideoView'", VideoView.class);
    target.imgVideoFrame = Utils.findRequiredViewAsType(source, R.id.img_video_frame, "field 'imgVideoFrame'", ImageView.class);
    // The button is looked up once and kept, so it serves both as a field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    closeButtonView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditInfoActivity target = this.target;
    // A null target means unbind already ran; failing here stops it from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uVideoView = null;
    target.imgVideoFrame = null;
    target.btnClose = null;

    // The listener is removed so the button no longer refers back to the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
