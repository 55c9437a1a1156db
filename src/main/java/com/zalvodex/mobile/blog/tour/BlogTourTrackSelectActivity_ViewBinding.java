/*
 * Binds the activity's Screen button and its three entry views to their fields by resource id, and
 * routes clicks on each of them to onViewClicked through ButterKnife's debouncing listener. unbind
 * reverses this by clearing those fields and the click listeners.
 */
package com.zalvodex.mobile.blog.tour;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.widget.EntrySettingView;

public class BlogTourTrackSelectActivity_ViewBinding implements Unbinder {
  private BlogTourTrackSelectActivity target;

  /**
   * The bound views are kept so unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View btnScreenView;

  private View entryCarView;

  private View entryStartTimeView;

  private View entryEndTimeView;

  @UiThread
  public BlogTourTrackSelectActivity_ViewBinding(BlogTourTrackSelectActivity target) {
    // Looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogTourTrackSelectActivity_ViewBinding(final BlogTourTrackSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not the expected type. The description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.btn_screen, "field 'btnScreen' and method 'onViewClicked'");
    target.btnScreen = Utils.castView(view, R.id.btn_screen, "field 'btnScreen'", Button.class);
    btnScreenView = view;
    // All four views share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_car, "field 'entryCar' and method 'onViewClicked'");
    target.entryCar = Utils.castView(view, R.id.entry_car, "field 'entryCar'", EntrySettingView.class);
    entryCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_start_time, "field 'entryStartTime' and method 'onViewClicked'");
    target.entryStartTime = Utils.castView(view, R.id.entry_start_time, "field 'entryStartTime'", EntrySettingView.class);
    entryStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_end_time, "field 'entryEndTime' and method 'onViewClicked'");
    target.entryEndTime = Utils.castView(view, R.id.entry_end_time, "field 'entryEndTime'", EntrySettingView.class);
    entryEndTimeView = view;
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
    BlogTourTrackSelectActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScreen = null;
    target.entryCar = null;
    target.entryStartTime = null;
    target.entryEndTime = null;

    btnScreenView.setOnClickListener(null);
    btnScreenView = null;
    entryCarView.setOnClickListener(null);
    entryCarView = null;
    entryStartTimeView.setOnClickListener(null);
    entryStartTimeView = null;
    entryEndTimeView.setOnClickListener(null);
    entryEndTimeView = null;
  }
}
