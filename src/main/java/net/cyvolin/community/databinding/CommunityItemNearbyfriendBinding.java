/*
 * Gives typed access to the button, two images and two texts of
 * R.layout.community_item_nearbyfriend. Control goes from either inflate overload to bind, which
 * finds all five children under the root in a fixed order and only then builds the binding. The
 * constructor merely stores what it is handed. If any child is absent, bind throws a
 * NullPointerException naming the first missing id. A root that is not a LinearLayout fails the
 * cast at construction.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityItemNearbyfriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnItemNearbyfriendAttention;

  @NonNull
  public final ImageView ivItemNearbyfriendGender;

  @NonNull
  public final ImageView ivItemNearbyfriendHead;

  @NonNull
  public final TextView tvItemNearbyfriendDistance;

  @NonNull
  public final TextView tvItemNearbyfriendNickname;

  public CommunityItemNearbyfriendBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnItemNearbyfriendAttention, @NonNull ImageView ivItemNearbyfriendGender,
      @NonNull ImageView ivItemNearbyfriendHead, @NonNull TextView tvItemNearbyfriendDistance,
      @NonNull TextView tvItemNearbyfriendNickname) {
    this.rootView = rootView;
    this.btnItemNearbyfriendAttention = btnItemNearbyfriendAttention;
    this.ivItemNearbyfriendGender = ivItemNearbyfriendGender;
    this.ivItemNearbyfriendHead = ivItemNearbyfriendHead;
    this.tvItemNearbyfriendDistance = tvItemNearbyfriendDistance;
    this.tvItemNearbyfriendNickname = tvItemNearbyfriendNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemNearbyfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is then called on it. The
   * single-argument inflate always passes null and false.
   */
  @NonNull
  public static CommunityItemNearbyfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_item_nearbyfriend, parent, false);
    // Attached only after inflation, so the view returned from inflater.inflate is always the item
    // root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemNearbyfriendBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error: btn_item_nearbyfriend_attention is checked first, so a layout
    // lacking both it and the head image reports only the button's id.
    missingId: {
      id = R.id.btn_item_nearbyfriend_attention;
      Button btnItemNearbyfriendAttention = ViewBindings.findChildViewById(rootView, id);
      if (btnItemNearbyfriendAttention == null) {
        break missingId;
      }

      id = R.id.iv_item_nearbyfriend_gender;
      ImageView ivItemNearbyfriendGender = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNearbyfriendGender == null) {
        break missingId;
      }

      id = R.id.iv_item_nearbyfriend_head;
      ImageView ivItemNearbyfriendHead = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNearbyfriendHead == null) {
        break missingId;
      }

      id = R.id.tv_item_nearbyfriend_distance;
      TextView tvItemNearbyfriendDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNearbyfriendDistance == null) {
        break missingId;
      }

      id = R.id.tv_item_nearbyfriend_nickname;
      TextView tvItemNearbyfriendNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNearbyfriendNickname == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every argument is non-null.
      return new CommunityItemNearbyfriendBinding((LinearLayout) rootView, btnItemNearbyfriendAttention,
          ivItemNearbyfriendGender, ivItemNearbyfriendHead, tvItemNearbyfriendDistance,
          tvItemNearbyfriendNickname);
    }
    // Reports the id by resource name rather than by number, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
