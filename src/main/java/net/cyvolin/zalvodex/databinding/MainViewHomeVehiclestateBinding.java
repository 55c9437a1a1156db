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
 * Holds the ConstraintLayout root of main_view_home_vehiclestate and one final reference to each
 * view with an id in it. Every field is non-null once bind returns.
 */
public final class MainViewHomeVehiclestateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView vehicleStateScroll;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final RelativeLayout dashboardLayout;

  @NonNull
  public final RelativeLayout engineLayout;

  @NonNull
  public final RelativeLayout faultLayout;

  @NonNull
  public final RelativeLayout oilLayout;

  @NonNull
  public final RelativeLayout positionLayout;

  @NonNull
  public final RelativeLayout stateLayout;

  @NonNull
  public final RelativeLayout voltageLayout;

  @NonNull
  public final TextView bindText;

  @NonNull
  public final TextView dashboardText;

  @NonNull
  public final TextView dashboardTitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateTitleText;

  @NonNull
  public final TextView engineText;

  @NonNull
  public final TextView faultText;

  @NonNull
  public final TextView lookText;

  @NonNull
  public final TextView oilText;

  @NonNull
  public final TextView oilTitleText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView positionTitleText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView voltageText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View underlineView;

  /**
   * Assigns without checking. bind always supplies views found under the same root, so a direct
   * caller must keep that rule.
   */
  public MainViewHomeVehiclestateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView vehicleStateScroll, @NonNull ImageView positionIcon,
      @NonNull ImageView stateIcon, @NonNull RelativeLayout dashboardLayout,
      @NonNull RelativeLayout engineLayout, @NonNull RelativeLayout faultLayout,
      @NonNull RelativeLayout oilLayout, @NonNull RelativeLayout positionLayout,
      @NonNull RelativeLayout stateLayout, @NonNull RelativeLayout voltageLayout,
      @NonNull TextView bindText, @NonNull TextView dashboardText,
      @NonNull TextView dashboardTitleText, @NonNull TextView dateText,
      @NonNull TextView dateTitleText, @NonNull TextView engineText, @NonNull TextView faultText,
      @NonNull TextView lookText, @NonNull TextView oilText, @NonNull TextView oilTitleText,
      @NonNull TextView positionText, @NonNull TextView positionTitleText,
      @NonNull TextView stateText, @NonNull TextView titleText, @NonNull TextView voltageText,
      @NonNull View underlineView) {
    this.rootView = rootView;
    this.vehicleStateScroll = vehicleStateScroll;
    this.positionIcon = positionIcon;
    this.stateIcon = stateIcon;
    this.dashboardLayout = dashboardLayout;
    this.engineLayout = engineLayout;
    this.faultLayout = faultLayout;
    this.oilLayout = oilLayout;
    this.positionLayout = positionLayout;
    this.stateLayout = stateLayout;
    this.voltageLayout = voltageLayout;
    this.bindText = bindText;
    this.dashboardText = dashboardText;
    this.dashboardTitleText = dashboardTitleText;
    this.dateText = dateText;
    this.dateTitleText = dateTitleText;
    this.engineText = engineText;
    this.faultText = faultText;
    this.lookText = lookText;
    this.oilText = oilText;
    this.oilTitleText = oilTitleText;
    this.positionText = positionText;
    this.positionTitleText = positionTitleText;
    this.stateText = stateText;
    this.titleText = titleText;
    this.voltageText = voltageText;
    this.underlineView = underlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind. This is the view to attach to a window or hand
    // back to a fragment.
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to build params from. Set
   * layout params before adding it.
   */
  @NonNull
  public static MainViewHomeVehiclestateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeVehiclestateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater make layout params of the
    // parent's type while still returning the layout's own root, which bind requires. Inflating
    // with true would return the parent instead.
    View root = inflater.inflate(R.layout.main_view_home_vehiclestate, parent, false);
    // A true flag needs a non-null parent. The view is added with the params created during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves 26 child views in a fixed order. It either returns a fully populated binding or
   * throws, so a partial binding never escapes.
   */
  @NonNull
  public static MainViewHomeVehiclestateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Earlier lookups decide the error message: if several views are missing, only the first in
      // this order is reported.
      id = R.id.HorizontalScrollView_vehiclestate;
      // The view's class is not checked by the lookup. A view with this id but of another class
      // fails at this assignment with ClassCastException, not with the missing-view error.
      HorizontalScrollView vehicleStateScroll = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStateScroll == null) {
        break missingId;
      }

      id = R.id.iv_vehiclestate_position;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.iv_vehiclestate_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_dashboard;
      RelativeLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_engine;
      RelativeLayout engineLayout = ViewBindings.findChildViewById(rootView, id);
      if (engineLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_fault;
      RelativeLayout faultLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_oil;
      RelativeLayout oilLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_position;
      RelativeLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_state;
      RelativeLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.rl_vehiclestate_voltage;
      RelativeLayout voltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (voltageLayout == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_bind;
      TextView bindText = ViewBindings.findChildViewById(rootView, id);
      if (bindText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_dashboard;
      TextView dashboardText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_dashboardtitle;
      TextView dashboardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_date_title;
      TextView dateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_engine;
      TextView engineText = ViewBindings.findChildViewById(rootView, id);
      if (engineText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_fault;
      TextView faultText = ViewBindings.findChildViewById(rootView, id);
      if (faultText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_look;
      TextView lookText = ViewBindings.findChildViewById(rootView, id);
      if (lookText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_oil;
      TextView oilText = ViewBindings.findChildViewById(rootView, id);
      if (oilText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_oil_title;
      TextView oilTitleText = ViewBindings.findChildViewById(rootView, id);
      if (oilTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_position;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_position_title;
      TextView positionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (positionTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_vehiclestate_voltage;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      id = R.id.view_vehiclestate_underline;
      View underlineView = ViewBindings.findChildViewById(rootView, id);
      if (underlineView == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose root is not a ConstraintLayout fails only after
      // all 26 children are found.
      return new MainViewHomeVehiclestateBinding((ConstraintLayout) rootView, vehicleStateScroll,
          positionIcon, stateIcon, dashboardLayout, engineLayout, faultLayout, oilLayout,
          positionLayout, stateLayout, voltageLayout, bindText, dashboardText, dashboardTitleText,
          dateText, dateTitleText, engineText, faultText, lookText, oilText, oilTitleText,
          positionText, positionTitleText, stateText, titleText, voltageText, underlineView);
    }
    // Only a break reaches here, so id is the first missing view's id. getResourceName gives its
    // "package:id/name" form and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
