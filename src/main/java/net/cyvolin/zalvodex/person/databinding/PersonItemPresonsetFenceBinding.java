/*
 * Holds the person_item_presonset_fence row's RelativeLayout root with its position and select
 * images and its name text view. Both inflate overloads reduce to one path: inflate without
 * attaching, attach on request, then bind. bind checks the three ids in order and constructs the
 * binding only when all of them resolve, so bind never yields an instance with a missing view.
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

public final class PersonItemPresonsetFenceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView position;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView name;

  public PersonItemPresonsetFenceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView position, @NonNull ImageView select, @NonNull TextView name) {
    this.rootView = rootView;
    this.position = position;
    this.select = select;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemPresonsetFenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemPresonsetFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.person_item_presonset_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemPresonsetFenceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_person_fence_position;
      ImageView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.iv_item_person_fence_select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_item_person_fence_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PersonItemPresonsetFenceBinding((RelativeLayout) rootView, position, select, name);
    }
    // Example: a layout without the select image breaks out with id set to
    // R.id.iv_item_person_fence_select, and name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
