/*
 * Binds the person_item_careset_uncare row, whose root is a LinearLayout, and exposes its head
 * image, two nested containers (a LinearLayout and a RelativeLayout) and its alias, name and phone
 * text views. inflate creates the tree, attaches it to parent only on request and defers to bind.
 * bind resolves the six ids in order and stops at the first one that is absent. Unlike the
 * RelativeLayout-rooted rows beside it, getRoot returns a LinearLayout, so callers that store the
 * root must use that type.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonItemCaresetUncareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView head;

  /**
   * Held as a LinearLayout, so the view under its id must be a LinearLayout, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout careLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView alias;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  public PersonItemCaresetUncareBinding(@NonNull LinearLayout rootView, @NonNull ImageView head,
      @NonNull LinearLayout careLayout, @NonNull RelativeLayout leftLayout,
      @NonNull TextView alias, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.head = head;
    this.careLayout = careLayout;
    this.leftLayout = leftLayout;
    this.alias = alias;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCaresetUncareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCaresetUncareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the row's own LinearLayout,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.person_item_careset_uncare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCaresetUncareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_careset_uncare_head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ll_item_careset_uncare_care;
      LinearLayout careLayout = ViewBindings.findChildViewById(rootView, id);
      if (careLayout == null) {
        break missingId;
      }

      id = R.id.rl_item_careset_uncare_left;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_uncare_alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_uncare_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_uncare_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Constructed only once all six lookups succeed; rootView must itself be a LinearLayout for
      // the cast to pass.
      return new PersonItemCaresetUncareBinding((LinearLayout) rootView, head, careLayout,
          leftLayout, alias, name, phone);
    }
    // Example: if head and careLayout resolve but leftLayout does not, the exception names
    // R.id.rl_item_careset_uncare_left, and the three text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
