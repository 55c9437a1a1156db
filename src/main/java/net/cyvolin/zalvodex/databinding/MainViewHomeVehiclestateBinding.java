/*
 * Wraps an inflated vehicle-state panel, R.layout.main_view_home_vehiclestate, and exposes its
 * scroll area, icons, clickable RelativeLayouts, text values and underline as final fields. Each
 * of the two inflate overloads inflates the layout and delegates to bind. bind resolves 26 child
 * ids in one fixed sequence and constructs the binding with the ConstraintLayout root plus those
 * 26 views. When any lookup finds nothing, bind stops and throws a NullPointerException naming the
 * first id that was missing. Once built, the binding holds no state beyond these view references.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

/**
 * Holds 27 view references. The field types follow the lookups in bind, not the field names; for
 * example, smartBoxButton and locationLayout are both TextViews.
 */
public final class MainViewHomeVehiclestateBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id HorizontalScrollView_vehiclestate; it is the first lookup bind performs.
   */
  @NonNull
  public final HorizontalScrollView obdView;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView runningStatusIcon;

  @NonNull
  public final RelativeLayout dashboardLayout;

  @NonNull
  public final RelativeLayout diagnoseButton;

  @NonNull
  public final RelativeLayout faultButton;

  @NonNull
  public final RelativeLayout oilLayout;

  @NonNull
  public final RelativeLayout locationButton;

  @NonNull
  public final RelativeLayout realTimeDriveButton;

  @NonNull
  public final RelativeLayout voltageButton;

  /**
   * Declared as a TextView and bound to tv_vehiclestate_bind, so click listeners and text set
   * through this field act on that TextView.
   */
  @NonNull
  public final TextView smartBoxButton;

  @NonNull
  public final TextView distanceValueText;

  @NonNull
  public final TextView distanceLabelText;

  @NonNull
  public final TextView locationTimeText;

  /**
   * Typed TextView and bound to tv_vehiclestate_date_title, so only TextView methods are available
   * on it without a cast.
   */
  @NonNull
  public final TextView locationLayout;

  @NonNull
  public final TextView diagnoseCountText;

  @NonNull
  public final TextView faultCountText;

  @NonNull
  public final TextView lookText;

  @NonNull
  public final TextView oilValueText;

  @NonNull
  public final TextView oilLabelText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView positionTitleText;

  @NonNull
  public final TextView runningStatusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView accumulatorText;

  /**
   * Typed as plain View because bind assigns the tv_vehiclestate lookup result for
   * view_vehiclestate_underline to View; any view class with that id is accepted.
   */
  @NonNull
  public final View underlineView;

  /**
   * Assigns the 27 arguments one-to-one to the fields, with no null or type checks; bind is the
   * caller that ensures each argument was actually found.
   */
  public MainViewHomeVehiclestateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView obdView, @NonNull ImageView positionIcon,
      @NonNull ImageView runningStatusIcon, @NonNull RelativeLayout dashboardLayout,
      @NonNull RelativeLayout diagnoseButton, @NonNull RelativeLayout faultButton,
      @NonNull RelativeLayout oilLayout, @NonNull RelativeLayout locationButton,
      @NonNull RelativeLayout realTimeDriveButton, @NonNull RelativeLayout voltageButton,
      @NonNull TextView smartBoxButton, @NonNull TextView distanceValueText,
      @NonNull TextView distanceLabelText, @NonNull TextView locationTimeText,
      @NonNull TextView locationLayout, @NonNull TextView diagnoseCountText, @NonNull TextView faultCountText,
      @NonNull TextView lookText, @NonNull TextView oilValueText, @NonNull TextView oilLabelText,
      @NonNull TextView locationText, @NonNull TextView positionTitleText,
      @NonNull TextView runningStatusText, @NonNull TextView titleText, @NonNull TextView accumulatorText,
      @NonNull View underlineView) {
    this.rootView = rootView;
    this.obdView = obdView;
    this.positionIcon = positionIcon;
    this.runningStatusIcon = runningStatusIcon;
    this.dashboardLayout = dashboardLayout;
    this.diagnoseButton = diagnoseButton;
    this.faultButton = faultButton;
    this.oilLayout = oilLayout;
    this.locationButton = locationButton;
    this.realTimeDriveButton = realTimeDriveButton;
    this.voltageButton = voltageButton;
    this.smartBoxButton = smartBoxButton;
    this.distanceValueText = distanceValueText;
    this.distanceLabelText = distanceLabelText;
    this.locationTimeText = locationTimeText;
    this.locationLayout = locationLayout;
    this.diagnoseCountText = diagnoseCountText;
    this.faultCountText = faultCountText;
    this.lookText = lookText;
    this.oilValueText = oilValueText;
    this.oilLabelText = oilLabelText;
    this.locationText = locationText;
    this.positionTitleText = positionTitleText;
    this.runningStatusText = runningStatusText;
    this.titleText = titleText;
    this.accumulatorText = accumulatorText;
    this.underlineView = underlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the layout root gets no LayoutParams from its XML layout_* attributes;
   * callers adding the root later must set params themselves.
   */
  @NonNull
  public static MainViewHomeVehiclestateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeVehiclestateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build LayoutParams matching the parent's type, while
    // attachToRoot stays false so that only the addView below attaches. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.main_view_home_vehiclestate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the root stays in parent
    // when the exception propagates.
    return bind(root);
  }

  /**
   * Resolves the 26 child ids below in one fixed order and constructs the binding only when none
   * is null. id is reassigned before each lookup, so a break carries the failing id out of the
   * block. A view that exists under an id but is not assignable to the declared local type makes
   * the assignment throw ClassCastException rather than break.
   */
  @NonNull
  public static MainViewHomeVehiclestateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every path through this block either returns a new binding or breaks; only a break reaches
    // the error code after it.
    missingId: {
      // Lookups are ordered as listed; if, say, both tv_vehiclestate_look and
      // view_vehiclestate_underline are absent, only tv_vehiclestate_look is reported because it
      // is checked first.
      id = R.id.HorizontalScrollView_vehiclestate;
      HorizontalScrollView obdView = ViewBindings.findChildViewById(rootView, id);
      if (obdView == null) {
        break missingId;
      }

      id = R.id.iv_vehiclestate_position;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.iv_vehiclestate_state;
      ImageView runningStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (runningStatusIcon == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_dashboard;
      RelativeLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      // The RelativeLayout under rl_vehiclestate_engine is stored as diagnoseButton; the TextView
      // under tv_vehiclestate_engine becomes diagnoseCountText.
      id = R.id.rl_vehiclestate_engine;
      RelativeLayout diagnoseButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseButton == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_fault;
      RelativeLayout faultButton = ViewBindings.findChildViewById(rootView, id);
      if (faultButton == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_oil;
      RelativeLayout oilLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_position;
      RelativeLayout locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_state;
      RelativeLayout realTimeDriveButton = ViewBindings.findChildViewById(rootView, id);
      if (realTimeDriveButton == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_voltage;
      RelativeLayout voltageButton = ViewBindings.findChildViewById(rootView, id);
      if (voltageButton == null) {
        break missingId;
      }

      // The 11th lookup; the first ten returned a HorizontalScrollView, two ImageViews and seven
      // RelativeLayouts, and from here every lookup but the last expects a TextView.
      id = R.id.tv_vehiclestate_bind;
      TextView smartBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (smartBoxButton == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_dashboard;
      TextView distanceValueText = ViewBindings.findChildViewById(rootView, id);
      if (distanceValueText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_dashboardtitle;
      TextView distanceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabelText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_date;
      TextView locationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (locationTimeText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_date_title;
      TextView locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_engine;
      TextView diagnoseCountText = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseCountText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_fault;
      TextView faultCountText = ViewBindings.findChildViewById(rootView, id);
      if (faultCountText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_look;
      TextView lookText = ViewBindings.findChildViewById(rootView, id);
      if (lookText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_oil;
      TextView oilValueText = ViewBindings.findChildViewById(rootView, id);
      if (oilValueText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_oil_title;
      TextView oilLabelText = ViewBindings.findChildViewById(rootView, id);
      if (oilLabelText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_position;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_position_title;
      TextView positionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (positionTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_state;
      TextView runningStatusText = ViewBindings.findChildViewById(rootView, id);
      if (runningStatusText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_voltage;
      TextView accumulatorText = ViewBindings.findChildViewById(rootView, id);
      if (accumulatorText == null) {
        break missingId;
      }

      // The 26th and last lookup, assigned to View, so any view type under this id is accepted.
      id = R.id.view_vehiclestate_underline;
      View underlineView = ViewBindings.findChildViewById(rootView, id);
      if (underlineView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all 26 lookups succeed; a root of another
      // type then fails with ClassCastException. Arguments must stay in constructor order, because
      // many share the type TextView and a swap would still compile.
      return new MainViewHomeVehiclestateBinding((ConstraintLayout) rootView, obdView,
          positionIcon, runningStatusIcon, dashboardLayout, diagnoseButton, faultButton, oilLayout,
          locationButton, realTimeDriveButton, voltageButton, smartBoxButton, distanceValueText, distanceLabelText,
          locationTimeText, locationLayout, diagnoseCountText, faultCountText, lookText, oilValueText, oilLabelText,
          locationText, positionTitleText, runningStatusText, titleText, accumulatorText, underlineView);
    }
    // The resource name has package:type/entry form, so a missing underline gives a message ending
    // in ":id/view_vehiclestate_underline". An id not known to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
