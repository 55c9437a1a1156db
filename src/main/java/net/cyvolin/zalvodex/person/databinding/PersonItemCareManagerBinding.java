/*
 * Wraps the person_item_care_manager layout so callers reach its root, its logo image and its
 * alias, name and phone text views through final fields instead of repeated id lookups. Control
 * runs from either inflate overload, through an optional addView, into bind. bind resolves every
 * child id and hands the views to the constructor. It fails fast: the first id it cannot find
 * aborts binding with a NullPointerException naming that id, so bind never returns a half-filled
 * instance.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonItemCareManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView alias;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  public PersonItemCareManagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull TextView alias, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.logo = logo;
    this.alias = alias;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCareManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching; attaching happens only below, before bind runs.
    View root = inflater.inflate(R.layout.person_item_care_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCareManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_care_manager_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_item_care_manager_alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.tv_item_care_manager_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_item_care_manager_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PersonItemCareManagerBinding((RelativeLayout) rootView, logo, alias, name, phone);
    }
    // Example: if logo and alias resolve but name does not, id still holds
    // R.id.tv_item_care_manager_name, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
