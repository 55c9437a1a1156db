/*
 * Wraps the inflated main_view_home_pritetor tree in one object, with all twenty-one child views
 * resolved once, so callers read views as fields instead of looking them up. Either inflate method
 * builds the tree and passes it to bind. bind can also wrap a tree that was inflated elsewhere. It
 * looks up every required id in the order the fields are declared and builds the binding only when
 * all of them are present. The first absent id ends the search and is reported by its resource
 * name in a NullPointerException. The object keeps no other state and never queries the tree
 * again.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

/**
 * Binding for main_view_home_pritetor, the Home tab section included by main_fragment_home: a LinearLayout root
 * and the views the Home tab looks up in it.
 */
public final class MainViewHomePriteTorBinding implements ViewBinding {
  /**
   * The tree's top view, kept as the LinearLayout that bind casts it to. getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView todayTab;

  @NonNull
  public final TextView monthTab;

  @NonNull
  public final LinearLayout todayLayout;

  @NonNull
  public final LinearLayout trackLayout;

  @NonNull
  public final LinearLayout tripTimeLayout;

  @NonNull
  public final TextView tripTimeText;

  @NonNull
  public final TextView overviewButton;

  @NonNull
  public final TextView footprintButton;

  @NonNull
  public final TextView calendarButton1;

  @NonNull
  public final TextView calendarButton2;

  @NonNull
  public final TextView todayTripNumText;

  @NonNull
  public final TextView todayDistanceText;

  @NonNull
  public final TextView todayDurationText;

  @NonNull
  public final TextView todayAvgOilText;

  @NonNull
  public final TextView todayFuelBillsText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView avgOilText;

  @NonNull
  public final TextView fuelBillsText;

  @NonNull
  public final TextView markText;

  @NonNull
  public final TextView beatPercentText;

  /**
   * Stores the views exactly as given, without checking them. bind is the path that guarantees
   * they are non-null and come from one tree, so a caller using this constructor directly takes on
   * that duty.
   */
  public MainViewHomePriteTorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView todayTab,
      @NonNull TextView monthTab,
      @NonNull LinearLayout todayLayout,
      @NonNull LinearLayout trackLayout,
      @NonNull LinearLayout tripTimeLayout,
      @NonNull TextView tripTimeText,
      @NonNull TextView overviewButton,
      @NonNull TextView footprintButton,
      @NonNull TextView calendarButton1,
      @NonNull TextView calendarButton2,
      @NonNull TextView todayTripNumText,
      @NonNull TextView todayDistanceText,
      @NonNull TextView todayDurationText,
      @NonNull TextView todayAvgOilText,
      @NonNull TextView todayFuelBillsText,
      @NonNull TextView distanceText,
      @NonNull TextView durationText,
      @NonNull TextView avgOilText,
      @NonNull TextView fuelBillsText,
      @NonNull TextView markText,
      @NonNull TextView beatPercentText) {
    this.rootView = rootView;
    this.todayTab = todayTab;
    this.monthTab = monthTab;
    this.todayLayout = todayLayout;
    this.trackLayout = trackLayout;
    this.tripTimeLayout = tripTimeLayout;
    this.tripTimeText = tripTimeText;
    this.overviewButton = overviewButton;
    this.footprintButton = footprintButton;
    this.calendarButton1 = calendarButton1;
    this.calendarButton2 = calendarButton2;
    this.todayTripNumText = todayTripNumText;
    this.todayDistanceText = todayDistanceText;
    this.todayDurationText = todayDurationText;
    this.todayAvgOilText = todayAvgOilText;
    this.todayFuelBillsText = todayFuelBillsText;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.avgOilText = avgOilText;
    this.fuelBillsText = fuelBillsText;
    this.markText = markText;
    this.beatPercentText = beatPercentText;
  }

  /**
   * Returns the LinearLayout type rather than a plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static MainViewHomePriteTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomePriteTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build the root's
    // layout params from it, while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.main_view_home_pritetor, parent, false);
    // Attaching needs a parent: when attachToParent is true, parent is dereferenced, so it cannot
    // be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked by bind in exactly the same way as one supplied from
    // outside.
    return bind(root);
  }

  @NonNull
  public static MainViewHomePriteTorBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id whose
    // lookup failed.
    int id;
    // The block can only be left by the final return or by a break, so any code after it runs only
    // when some view is missing.
    missingId: {
      id = R.id.today_tab;
      // Lookups run in field order and stop at the first miss. For example, if both today_tab and
      // month_tab were absent, only today_tab would be reported.
      TextView todayTab = ViewBindings.findChildViewById(rootView, id);
      if (todayTab == null) {
        break missingId;
      }

      id = R.id.month_tab;
      TextView monthTab = ViewBindings.findChildViewById(rootView, id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.today_layout;
      LinearLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      id = R.id.track_layout;
      LinearLayout trackLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackLayout == null) {
        break missingId;
      }

      id = R.id.trip_time_layout;
      LinearLayout tripTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeLayout == null) {
        break missingId;
      }

      id = R.id.trip_time_text;
      TextView tripTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeText == null) {
        break missingId;
      }

      id = R.id.overview_button;
      TextView overviewButton = ViewBindings.findChildViewById(rootView, id);
      if (overviewButton == null) {
        break missingId;
      }

      id = R.id.footprint_button;
      TextView footprintButton = ViewBindings.findChildViewById(rootView, id);
      if (footprintButton == null) {
        break missingId;
      }

      id = R.id.calendar_button_1;
      TextView calendarButton1 = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton1 == null) {
        break missingId;
      }

      id = R.id.calendar_button_2;
      TextView calendarButton2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton2 == null) {
        break missingId;
      }

      id = R.id.today_trip_num_text;
      TextView todayTripNumText = ViewBindings.findChildViewById(rootView, id);
      if (todayTripNumText == null) {
        break missingId;
      }

      id = R.id.today_distance_text;
      TextView todayDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (todayDistanceText == null) {
        break missingId;
      }

      id = R.id.today_duration_text;
      TextView todayDurationText = ViewBindings.findChildViewById(rootView, id);
      if (todayDurationText == null) {
        break missingId;
      }

      id = R.id.today_avg_oil_text;
      TextView todayAvgOilText = ViewBindings.findChildViewById(rootView, id);
      if (todayAvgOilText == null) {
        break missingId;
      }

      id = R.id.today_fuel_bills_text;
      TextView todayFuelBillsText = ViewBindings.findChildViewById(rootView, id);
      if (todayFuelBillsText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.avg_oil_text;
      TextView avgOilText = ViewBindings.findChildViewById(rootView, id);
      if (avgOilText == null) {
        break missingId;
      }

      id = R.id.fuel_bills_text;
      TextView fuelBillsText = ViewBindings.findChildViewById(rootView, id);
      if (fuelBillsText == null) {
        break missingId;
      }

      id = R.id.mark_text;
      TextView markText = ViewBindings.findChildViewById(rootView, id);
      if (markText == null) {
        break missingId;
      }

      id = R.id.beat_percent_text;
      TextView beatPercentText = ViewBindings.findChildViewById(rootView, id);
      if (beatPercentText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another type fails here with
      // a ClassCastException, even when every child was found.
      return new MainViewHomePriteTorBinding((LinearLayout) rootView, todayTab, monthTab, todayLayout, trackLayout, tripTimeLayout, tripTimeText, overviewButton, footprintButton, calendarButton1, calendarButton2, todayTripNumText, todayDistanceText, todayDurationText, todayAvgOilText, todayFuelBillsText, distanceText, durationText, avgOilText, fuelBillsText, markText, beatPercentText);
    }
    // The numeric id is turned back into its resource name for the message. A missing
    // trip_time_text, for example, gives a name of the form package:id/trip_time_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so bind's @NonNull result always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
