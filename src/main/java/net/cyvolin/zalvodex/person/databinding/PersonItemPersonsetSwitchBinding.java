/*
 * Binds the person_item_personset_switch row: a LinearLayout root holding a tip image, a
 * RelativeLayout container, a Switch widget and a title text view. inflate builds the tree and,
 * after an optional addView, hands it to bind. bind looks up the four ids in order and returns a
 * holder only when each one is present; otherwise it throws and names the first absent id.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonItemPersonsetSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Typed as the platform Switch; if the view under this id has another type, the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Switch switchItem;

  @NonNull
  public final TextView title;

  public PersonItemPersonsetSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView tip,
      @NonNull RelativeLayout switchLayout, @NonNull Switch switchItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.tip = tip;
    this.switchLayout = switchLayout;
    this.switchItem = switchItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemPersonsetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemPersonsetSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this row's LinearLayout itself, which is what
    // bind expects as rootView.
    View root = inflater.inflate(R.layout.person_item_personset_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemPersonsetSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_switch_tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.rl_item_switch;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_item_switch;
      Switch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.tv_item_switch_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast needs the inflated root to be a LinearLayout.
      return new PersonItemPersonsetSwitchBinding((LinearLayout) rootView, tip, switchLayout,
          switchItem, title);
    }
    // Example: tip found, switchLayout found, switch missing: id is R.id.switch_item_switch, and
    // title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
