/*
 * Binds the two TextViews of R.layout.community_item_selectsite to final fields on a LinearLayout
 * root. inflate leads to bind, which looks up tv_item_selectsite_name and then
 * tv_selectsite_address. bind either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityItemSelectsiteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemSelectsiteName;

  @NonNull
  public final TextView tvSelectsiteAddress;

  public CommunityItemSelectsiteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemSelectsiteName, @NonNull TextView tvSelectsiteAddress) {
    this.rootView = rootView;
    this.tvItemSelectsiteName = tvItemSelectsiteName;
    this.tvSelectsiteAddress = tvSelectsiteAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemSelectsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemSelectsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so root is the item itself. Passing parent lets the
    // root's layout params match that container.
    View root = inflater.inflate(R.layout.community_item_selectsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemSelectsiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_selectsite_name;
      TextView tvItemSelectsiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSelectsiteName == null) {
        break missingId;
      }

      id = R.id.tv_selectsite_address;
      TextView tvSelectsiteAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectsiteAddress == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new CommunityItemSelectsiteBinding((LinearLayout) rootView, tvItemSelectsiteName,
          tvSelectsiteAddress);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
