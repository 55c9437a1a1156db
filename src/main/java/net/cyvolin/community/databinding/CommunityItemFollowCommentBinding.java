/*
 * Binds the two TextViews of R.layout.community_item_follow_comment to final fields. inflate
 * inflates the layout detached, attaches it to parent only when asked, and passes the root to
 * bind. bind looks up both ids and either builds the binding or throws a NullPointerException
 * naming the first id not found. The root must be a LinearLayout, since bind casts it.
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

public final class CommunityItemFollowCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemFollowCommentNickname;

  @NonNull
  public final TextView tvItemItemFollowCommentContext;

  public CommunityItemFollowCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemFollowCommentNickname, @NonNull TextView tvItemItemFollowCommentContext) {
    this.rootView = rootView;
    this.tvItemFollowCommentNickname = tvItemFollowCommentNickname;
    this.tvItemItemFollowCommentContext = tvItemItemFollowCommentContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemFollowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemFollowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the item's own view. parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.community_item_follow_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemFollowCommentBinding bind(@NonNull View rootView) {
    int id;
    // The nickname id is tried first, so if both views are missing the message names
    // tv_item_follow_comment_nickname.
    missingId: {
      id = R.id.tv_item_follow_comment_nickname;
      TextView tvItemFollowCommentNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowCommentNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_item_follow_comment_context;
      TextView tvItemItemFollowCommentContext = ViewBindings.findChildViewById(rootView, id);
      if (tvItemItemFollowCommentContext == null) {
        break missingId;
      }

      return new CommunityItemFollowCommentBinding((LinearLayout) rootView, tvItemFollowCommentNickname,
          tvItemItemFollowCommentContext);
    }
    // id still holds the lookup that failed, because it is assigned before each search and never
    // changed after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
