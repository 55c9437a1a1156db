/*
 * Binds the person_item_careset_alias row layout and exposes its root, its head and select images
 * and an alias text view as final fields. inflate builds the view tree, optionally attaches it,
 * then passes it to bind. bind looks up the three children in a fixed order and constructs the
 * holder only when all of them are present.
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

public final class PersonItemCaresetAliasBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView alias;

  public PersonItemCaresetAliasBinding(@NonNull RelativeLayout rootView, @NonNull ImageView head,
      @NonNull ImageView select, @NonNull TextView alias) {
    this.rootView = rootView;
    this.head = head;
    this.select = select;
    this.alias = alias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCaresetAliasBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCaresetAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_careset_alias, parent, false);
    // Attaching is done by hand after inflation because an inflater asked to attach returns the
    // parent, while bind needs the inflated row itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCaresetAliasBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_alias_head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.iv_item_alias_select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_item_alias_alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      // Reached only after head, select and alias are all non-null; the root must be a
      // RelativeLayout or the cast throws.
      return new PersonItemCaresetAliasBinding((RelativeLayout) rootView, head, select, alias);
    }
    // id holds whichever lookup failed, e.g. R.id.iv_item_alias_select when head was found but
    // select was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
