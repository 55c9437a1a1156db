/*
 * Holds the six child views of R.layout.community_item_samecity, three images and three texts,
 * plus the LinearLayout root. Either inflate overload inflates the layout without letting the
 * inflater attach it, adds it to parent on request, and calls bind. bind resolves the children one
 * after another and calls the constructor only when all six exist. The first id not found ends the
 * lookup with a NullPointerException carrying that id's resource name.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityItemSamecityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemSamecityHead;

  @NonNull
  public final ImageView ivItemSamecityPic;

  @NonNull
  public final ImageView ivItemSamecityVideoIcon;

  @NonNull
  public final TextView tvItemSamecityDistance;

  @NonNull
  public final TextView tvItemSamecityNickname;

  @NonNull
  public final TextView tvItemSamecityTitle;

  /**
   * Assigns references as given, without checks. Each field is final, so a binding keeps pointing
   * at the same views for its whole lifetime, even if they are later removed from the hierarchy.
   */
  public CommunityItemSamecityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemSamecityHead, @NonNull ImageView ivItemSamecityPic,
      @NonNull ImageView ivItemSamecityVideoIcon, @NonNull TextView tvItemSamecityDistance,
      @NonNull TextView tvItemSamecityNickname, @NonNull TextView tvItemSamecityTitle) {
    this.rootView = rootView;
    this.ivItemSamecityHead = ivItemSamecityHead;
    this.ivItemSamecityPic = ivItemSamecityPic;
    this.ivItemSamecityVideoIcon = ivItemSamecityVideoIcon;
    this.tvItemSamecityDistance = tvItemSamecityDistance;
    this.tvItemSamecityNickname = tvItemSamecityNickname;
    this.tvItemSamecityTitle = tvItemSamecityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemSamecityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemSamecityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_item_samecity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent was true a failed lookup throws with the
    // view already in parent.
    return bind(root);
  }

  @NonNull
  public static CommunityItemSamecityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_samecity_head;
      ImageView ivItemSamecityHead = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSamecityHead == null) {
        break missingId;
      }

      // Stops at the first missing id. If iv_item_samecity_pic is absent, id is left at
      // R.id.iv_item_samecity_pic and the remaining four views are never searched.
      id = R.id.iv_item_samecity_pic;
      ImageView ivItemSamecityPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSamecityPic == null) {
        break missingId;
      }

      id = R.id.iv_item_samecity_video_icon;
      ImageView ivItemSamecityVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSamecityVideoIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_samecity_distance;
      TextView tvItemSamecityDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSamecityDistance == null) {
        break missingId;
      }

      id = R.id.tv_item_samecity_nickname;
      TextView tvItemSamecityNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSamecityNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_samecity_title;
      TextView tvItemSamecityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSamecityTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups pass, so a wrong root type surfaces
      // as ClassCastException, not as a missing-id error.
      return new CommunityItemSamecityBinding((LinearLayout) rootView, ivItemSamecityHead,
          ivItemSamecityPic, ivItemSamecityVideoIcon, tvItemSamecityDistance, tvItemSamecityNickname,
          tvItemSamecityTitle);
    }
    // missingId here is a local String. It does not conflict with the block label of the same
    // name, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
