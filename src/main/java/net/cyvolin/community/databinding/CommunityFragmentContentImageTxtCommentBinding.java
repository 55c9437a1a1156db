/*
 * Keeps ready references to the twelve child views of the
 * community_fragment_content_image_txt_comment layout, whose root is a LinearLayout: two Buttons,
 * two ImageViews, two ImageButtons, a RecyclerView and five TextViews. Both inflate overloads
 * inflate that layout and pass its root to bind, and bind can also be called directly on a root
 * inflated elsewhere. bind resolves each id once and builds the object. After that, callers read
 * the public final fields instead of searching the view tree. A layout lacking any of the ids
 * fails at bind time with a NullPointerException that names the first absent id.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

public final class CommunityFragmentContentImageTxtCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button followButton;

  @NonNull
  public final Button unFollowButton;

  @NonNull
  public final ImageView authorHeadImage;

  @NonNull
  public final ImageView contentLikeImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final TextView authorNameText;

  @NonNull
  public final TextView authorPosText;

  @NonNull
  public final TextView bottomCommentText;

  @NonNull
  public final TextView bottomCommentCountText;

  @NonNull
  public final TextView likeCountText;

  /**
   * Stores each view as given without checking it. The NonNull annotations are only hints for
   * tools, so a caller using this constructor instead of bind must supply all twelve views itself.
   */
  public CommunityFragmentContentImageTxtCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button followButton, @NonNull Button unFollowButton,
      @NonNull ImageView authorHeadImage, @NonNull ImageView contentLikeImage,
      @NonNull ImageButton backButton, @NonNull ImageButton shareButton,
      @NonNull RecyclerView contentRecycler, @NonNull TextView authorNameText,
      @NonNull TextView authorPosText, @NonNull TextView bottomCommentText,
      @NonNull TextView bottomCommentCountText, @NonNull TextView likeCountText) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.unFollowButton = unFollowButton;
    this.authorHeadImage = authorHeadImage;
    this.contentLikeImage = contentLikeImage;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.contentRecycler = contentRecycler;
    this.authorNameText = authorNameText;
    this.authorPosText = authorPosText;
    this.bottomCommentText = bottomCommentText;
    this.bottomCommentCountText = bottomCommentCountText;
    this.likeCountText = likeCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes have no container to be resolved against,
   * and the view is returned unattached.
   */
  @NonNull
  public static CommunityFragmentContentImageTxtCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static CommunityFragmentContentImageTxtCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the returned view the layout root rather than parent, which is what
    // bind needs, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.community_fragment_content_image_txt_comment, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all twelve ids among its descendants. A wrong root type
   * fails at the cast in the return, and a missing id fails at the throw below.
   */
  @NonNull
  public static CommunityFragmentContentImageTxtCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Example: if btn_follow and btn_unFollow are found but img_author_head is not, id still
      // holds R.id.img_author_head when the block is left. That id is reported, and the later nine
      // ids are never searched.
      id = R.id.btn_follow;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.btn_unFollow;
      Button unFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (unFollowButton == null) {
        break missingId;
      }

      id = R.id.img_author_head;
      ImageView authorHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (authorHeadImage == null) {
        break missingId;
      }

      id = R.id.img_content_like;
      ImageView contentLikeImage = ViewBindings.findChildViewById(rootView, id);
      if (contentLikeImage == null) {
        break missingId;
      }

      id = R.id.imgbtn_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imgbtn_share;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.recycler_content;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.txt_author_name;
      TextView authorNameText = ViewBindings.findChildViewById(rootView, id);
      if (authorNameText == null) {
        break missingId;
      }

      id = R.id.txt_author_pos;
      TextView authorPosText = ViewBindings.findChildViewById(rootView, id);
      if (authorPosText == null) {
        break missingId;
      }

      id = R.id.txt_content_bottom_comment;
      TextView bottomCommentText = ViewBindings.findChildViewById(rootView, id);
      if (bottomCommentText == null) {
        break missingId;
      }

      id = R.id.txt_content_bottom_comment_count;
      TextView bottomCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (bottomCommentCountText == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast to LinearLayout is the last check.
      return new CommunityFragmentContentImageTxtCommentBinding((LinearLayout) rootView, followButton,
          unFollowButton, authorHeadImage, contentLikeImage, backButton, shareButton,
          contentRecycler, authorNameText, authorPosText, bottomCommentText, bottomCommentCountText,
          likeCountText);
    }
    // Every break follows an assignment to id, so id holds the failing id here. getResourceName
    // turns that number into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
