/*
 * Wraps an inflated main_view_home_affair tree and exposes fourteen views under its LinearLayout
 * root: eight LinearLayouts named as buttons and six TextViews. bind finds them by id in
 * declaration order and remembers the id being tried, so a miss can be reported by resource name.
 * Once every view is found, it builds the binding in a single constructor call; both inflate
 * overloads end there.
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
 * Binding for main_view_home_affair, the Home tab section included by main_fragment_home: a LinearLayout root
 * and the views the Home tab looks up in it.
 */
public final class MainViewHomeAffairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The buttons here are LinearLayouts; any click listener goes on the layout itself, and the
   * binding sets none.
   */
  @NonNull
  public final LinearLayout affairMainButton;

  @NonNull
  public final LinearLayout breakRuleButton;

  @NonNull
  public final LinearLayout addFuelButton;

  @NonNull
  public final LinearLayout addMaintainButton;

  @NonNull
  public final LinearLayout addInsuranceButton;

  @NonNull
  public final LinearLayout addAnnualButton;

  @NonNull
  public final LinearLayout addRepairButton;

  @NonNull
  public final LinearLayout addOtherButton;

  /**
   * Bound to fuel_text. fuelText through otherText follow the same naming as the six add buttons
   * above, but the binding links no text to any button.
   */
  @NonNull
  public final TextView fuelText;

  @NonNull
  public final TextView maintainText;

  @NonNull
  public final TextView insuranceText;

  @NonNull
  public final TextView annualText;

  @NonNull
  public final TextView repairText;

  @NonNull
  public final TextView otherText;

  /**
   * Eight LinearLayouts in a row, then six TextViews. A swap inside either run compiles but binds
   * the wrong view, so the order must match both the fields and the call at the end of bind.
   */
  public MainViewHomeAffairBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout affairMainButton,
      @NonNull LinearLayout breakRuleButton,
      @NonNull LinearLayout addFuelButton,
      @NonNull LinearLayout addMaintainButton,
      @NonNull LinearLayout addInsuranceButton,
      @NonNull LinearLayout addAnnualButton,
      @NonNull LinearLayout addRepairButton,
      @NonNull LinearLayout addOtherButton,
      @NonNull TextView fuelText,
      @NonNull TextView maintainText,
      @NonNull TextView insuranceText,
      @NonNull TextView annualText,
      @NonNull TextView repairText,
      @NonNull TextView otherText) {
    this.rootView = rootView;
    this.affairMainButton = affairMainButton;
    this.breakRuleButton = breakRuleButton;
    this.addFuelButton = addFuelButton;
    this.addMaintainButton = addMaintainButton;
    this.addInsuranceButton = addInsuranceButton;
    this.addAnnualButton = addAnnualButton;
    this.addRepairButton = addRepairButton;
    this.addOtherButton = addOtherButton;
    this.fuelText = fuelText;
    this.maintainText = maintainText;
    this.insuranceText = insuranceText;
    this.annualText = annualText;
    this.repairText = repairText;
    this.otherText = otherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHomeAffairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeAffairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout's own root; a parent given here only supplies
    // layout params, and attaching afterward needs it to be non-null.
    View root = inflater.inflate(R.layout.main_view_home_affair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHomeAffairBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so after a break it still names the view that was not
    // found; the label is only a jump target for those breaks.
    missingId: {
      // The eight layouts are checked before the six texts; with more than one missing, the
      // earliest in this order is the one reported.
      id = R.id.affair_main_button;
      LinearLayout affairMainButton = ViewBindings.findChildViewById(rootView, id);
      if (affairMainButton == null) {
        break missingId;
      }

      id = R.id.break_rule_button;
      LinearLayout breakRuleButton = ViewBindings.findChildViewById(rootView, id);
      if (breakRuleButton == null) {
        break missingId;
      }

      id = R.id.add_fuel_button;
      LinearLayout addFuelButton = ViewBindings.findChildViewById(rootView, id);
      if (addFuelButton == null) {
        break missingId;
      }

      id = R.id.add_maintain_button;
      LinearLayout addMaintainButton = ViewBindings.findChildViewById(rootView, id);
      if (addMaintainButton == null) {
        break missingId;
      }

      id = R.id.add_insurance_button;
      LinearLayout addInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (addInsuranceButton == null) {
        break missingId;
      }

      id = R.id.add_annual_button;
      LinearLayout addAnnualButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnnualButton == null) {
        break missingId;
      }

      id = R.id.add_repair_button;
      LinearLayout addRepairButton = ViewBindings.findChildViewById(rootView, id);
      if (addRepairButton == null) {
        break missingId;
      }

      id = R.id.add_other_button;
      LinearLayout addOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (addOtherButton == null) {
        break missingId;
      }

      // The text lookups start here; reaching them means all eight layouts were found.
      id = R.id.fuel_text;
      TextView fuelText = ViewBindings.findChildViewById(rootView, id);
      if (fuelText == null) {
        break missingId;
      }

      id = R.id.maintain_text;
      TextView maintainText = ViewBindings.findChildViewById(rootView, id);
      if (maintainText == null) {
        break missingId;
      }

      id = R.id.insurance_text;
      TextView insuranceText = ViewBindings.findChildViewById(rootView, id);
      if (insuranceText == null) {
        break missingId;
      }

      id = R.id.annual_text;
      TextView annualText = ViewBindings.findChildViewById(rootView, id);
      if (annualText == null) {
        break missingId;
      }

      id = R.id.repair_text;
      TextView repairText = ViewBindings.findChildViewById(rootView, id);
      if (repairText == null) {
        break missingId;
      }

      id = R.id.other_text;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the cast requires the inflated root to be a LinearLayout,
      // or it throws ClassCastException.
      return new MainViewHomeAffairBinding((LinearLayout) rootView, affairMainButton, breakRuleButton, addFuelButton, addMaintainButton, addInsuranceButton, addAnnualButton, addRepairButton, addOtherButton, fuelText, maintainText, insuranceText, annualText, repairText, otherText);
    }
    // For example, a layout lacking other_text reaches here with id set to R.id.other_text, and
    // the message ends with :id/other_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
