/*
 * Binds eight view fields of a TodayPriteTorView to children of a source view, and sends clicks on
 * the content layout and on two buttons to the target's onViewClicked. The constructor needs a
 * source view that contains every listed id. Unbind undoes both the field assignments and the
 * click listeners, and it can run only once. The three View fields keep the clickable views, so
 * unbind can still reach them to remove their listeners after it has nulled the target's own
 * fields.
 */
package com.zalvodex.mobile.home.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;

public class TodayPriteTorView_ViewBinding implements Unbinder {
  /**
   * Holds the target while bindings are live, and is set to null by unbind. A null value is how a
   * second unbind call gets detected.
   */
  public TodayPriteTorView target;

  /**
   * Uncast copy of the content layout, kept only so unbind can remove its click listener.
   */
  public View layoutContentView;

  public View statisticButtonView;

  public View footprintButtonView;

  @UiThread
  public TodayPriteTorView_ViewBinding(TodayPriteTorView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text only names the field in that error message.
    target.txtHomePriteTorToDayDistance = Utils.findRequiredViewAsType(source, R.id.txt_home_driving_data_to_day_distance, "field 'txtHomePriteTorToDayDistance'", TextView.class);
    target.txtHomePriteTorTodayDuration = Utils.findRequiredViewAsType(source, R.id.txt_home_driving_data_today_duration, "field 'txtHomePriteTorTodayDuration'", TextView.class);
    target.txtHomePriteTorTodayTripnum = Utils.findRequiredViewAsType(source, R.id.txt_home_driving_data_today_tripnum, "field 'txtHomePriteTorTodayTripnum'", TextView.class);
    target.txtHomePriteTorTodayFuelbills = Utils.findRequiredViewAsType(source, R.id.txt_home_driving_data_today_fuelbills, "field 'txtHomePriteTorTodayFuelbills'", TextView.class);
    target.txtHomePriteTorTodayAvgoil = Utils.findRequiredViewAsType(source, R.id.txt_home_driving_data_today_avgoil, "field 'txtHomePriteTorTodayAvgoil'", TextView.class);
    // The view is looked up once and used twice: cast to LinearLayout for the target field, and
    // kept uncast for listener cleanup.
    view = Utils.findRequiredView(source, R.id.layout_home_driving_data_today_content, "field 'layoutHomePriteTorTodayContent' and method 'onViewClicked'");
    target.layoutHomePriteTorTodayContent = Utils.castView(view, R.id.layout_home_driving_data_today_content, "field 'layoutHomePriteTorTodayContent'", LinearLayout.class);
    layoutContentView = view;
    // DebouncingOnClickListener ignores repeat clicks until the earlier click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_driving_data_to_day_statistic, "field 'btnHomePriteTorToDayStatistic' and method 'onViewClicked'");
    target.btnHomePriteTorToDayStatistic = view;
    statisticButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_driving_data_to_day_footprint, "field 'btnHomePriteTorToDayFootprint' and method 'onViewClicked'");
    target.btnHomePriteTorToDayFootprint = view;
    footprintButtonView = view;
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
    TodayPriteTorView target = this.target;
    // Guard against a second unbind: the target is already null, so the call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHomePriteTorToDayDistance = null;
    target.txtHomePriteTorTodayDuration = null;
    target.txtHomePriteTorTodayTripnum = null;
    target.txtHomePriteTorTodayFuelbills = null;
    target.txtHomePriteTorTodayAvgoil = null;
    target.layoutHomePriteTorTodayContent = null;
    target.btnHomePriteTorToDayStatistic = null;
    target.btnHomePriteTorToDayFootprint = null;

    // Listeners are removed through this binding's own references, because the target's fields
    // were nulled just above.
    layoutContentView.setOnClickListener(null);
    layoutContentView = null;
    statisticButtonView.setOnClickListener(null);
    statisticButtonView = null;
    footprintButtonView.setOnClickListener(null);
    footprintButtonView = null;
  }
}
