/*
 * Wraps the inflated person_activity_care_alias tree, whose root must be a LinearLayout, together
 * with its two required children. The inflate methods create the tree and pass it to bind. bind
 * resolves the two ids in order and either returns the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

/**
 * Holds the views of person_activity_care_alias: the custom-alias entry and the alias grid.
 */
public final class PersonActivityCareAliasBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCareAliasCustom;

  @NonNull
  public final RecyclerView recyclerCareAlias;

  public PersonActivityCareAliasBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCareAliasCustom, @NonNull RecyclerView recyclerCareAlias) {
    this.rootView = rootView;
    this.llCareAliasCustom = llCareAliasCustom;
    this.recyclerCareAlias = recyclerCareAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCareAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCareAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // it. The add below is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_care_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCareAliasBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // If ll_care_alias_custom is missing, recycler_care_alias is never looked up, so the error
      // names only the first of the two.
      id = R.id.ll_care_alias_custom;
      LinearLayout llCareAliasCustom = ViewBindings.findChildViewById(rootView, id);
      if (llCareAliasCustom == null) {
        break missingId;
      }

      id = R.id.recycler_care_alias;
      RecyclerView recyclerCareAlias = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCareAlias == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new PersonActivityCareAliasBinding((LinearLayout) rootView, llCareAliasCustom, recyclerCareAlias);
    }
    // Turns the id back into a name such as package:id/recycler_care_alias for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
