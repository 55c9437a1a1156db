/*
 * Holds typed references into the person_item_careset_care layout: a RelativeLayout root, head and
 * more images, and alias, name and phone text views. Either inflate overload creates the tree and
 * funnels it through bind. bind checks the five child ids one after another and builds the
 * instance only once each one is found. Every field is final and set by the constructor alone, so
 * a binding never switches to another row's views after creation.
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

public final class PersonItemCaresetCareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView alias;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  public PersonItemCaresetCareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView head,
      @NonNull ImageView more, @NonNull TextView alias, @NonNull TextView name,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.head = head;
    this.more = more;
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
  public static PersonItemCaresetCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCaresetCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row layout params fitted to parent,
    // while the returned view stays the row itself.
    View root = inflater.inflate(R.layout.person_item_careset_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCaresetCareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_careset_head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.iv_item_careset_more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_item_careset_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // All five views are non-null here; a root that is not a RelativeLayout fails the cast with
      // ClassCastException.
      return new PersonItemCaresetCareBinding((RelativeLayout) rootView, head, more, alias, name,
          phone);
    }
    // Example: with head, more and alias found but name missing, the message names
    // R.id.tv_item_careset_name, and phone is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
