/*
 * Keeps ready references to the twenty-eight child views of the community_fragment_content_video
 * layout under a ConstraintLayout root. Among them are a ContentVideoPlayerView, a
 * ConstraintLayout Group, a NestedScrollView, FrameLayouts, nested ConstraintLayouts, buttons,
 * images and ten TextViews. Both inflate overloads inflate that layout and hand its root to bind.
 * bind looks each id up once, in the order the fields are declared, and stops at the first one
 * missing. Code holding the binding then reads the public final fields instead of searching the
 * tree again, so a binding stays tied to the one root it was built from, and re-inflating needs a
 * new binding.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;
import net.cyvolin.community.view.ContentVideoPlayerView;

/**
 * Several ids here are also used by the image-and-text comment layout, such as img_content_like,
 * imgbtn_back, imgbtn_share and txt_like_count. Lookups search only under the root passed to bind,
 * so the shared ids do not clash.
 */
public final class CommunityFragmentContentVideoBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout. descriptionBottomLayout,
   * rootDescriptionLayout and trackLayout are further ConstraintLayouts found among its
   * descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnToTrack;

  @NonNull
  public final Button writerFollowButton;

  @NonNull
  public final Button writerUnFollowButton;

  /**
   * Declared as ContentVideoPlayerView, so the layout must put a view of this class, or a
   * subclass, under community_video_player. Any other type makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final ContentVideoPlayerView videoPlayer;

  /**
   * A ConstraintLayout Group has no content of its own. Changing its visibility changes the
   * visibility of the views it references in the layout.
   */
  @NonNull
  public final Group openGroup;

  @NonNull
  public final ImageView contentLikeImage;

  @NonNull
  public final ImageView writerHeadImage;

  @NonNull
  public final ImageView zoomInImage;

  @NonNull
  public final ImageView zoomOutImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout bottomContentLayout;

  @NonNull
  public final ConstraintLayout descriptionBottomLayout;

  @NonNull
  public final FrameLayout maskLayout;

  @NonNull
  public final ConstraintLayout rootDescriptionLayout;

  @NonNull
  public final ConstraintLayout trackLayout;

  @NonNull
  public final FrameLayout videoPortLayout;

  @NonNull
  public final NestedScrollView descriptionScrollView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView bottomCommentCountText;

  @NonNull
  public final TextView createDateText;

  @NonNull
  public final TextView detailsContentText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView trackEndText;

  @NonNull
  public final TextView trackStartText;

  @NonNull
  public final TextView writerNameText;

  /**
   * Stores all twenty-eight views as given without checking them. Only bind guarantees that each
   * one was actually found in the layout.
   */
  public CommunityFragmentContentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnToTrack, @NonNull Button writerFollowButton,
      @NonNull Button writerUnFollowButton, @NonNull ContentVideoPlayerView videoPlayer,
      @NonNull Group openGroup, @NonNull ImageView contentLikeImage,
      @NonNull ImageView writerHeadImage, @NonNull ImageView zoomInImage,
      @NonNull ImageView zoomOutImage, @NonNull ImageButton backButton,
      @NonNull ImageButton shareButton, @NonNull LinearLayout bottomContentLayout,
      @NonNull ConstraintLayout descriptionBottomLayout, @NonNull FrameLayout maskLayout,
      @NonNull ConstraintLayout rootDescriptionLayout, @NonNull ConstraintLayout trackLayout,
      @NonNull FrameLayout videoPortLayout, @NonNull NestedScrollView descriptionScrollView,
      @NonNull TextView closeText, @NonNull TextView commentText,
      @NonNull TextView bottomCommentCountText, @NonNull TextView createDateText,
      @NonNull TextView detailsContentText, @NonNull TextView likeCountText,
      @NonNull TextView openText, @NonNull TextView trackEndText, @NonNull TextView trackStartText,
      @NonNull TextView writerNameText) {
    this.rootView = rootView;
    this.btnToTrack = btnToTrack;
    this.writerFollowButton = writerFollowButton;
    this.writerUnFollowButton = writerUnFollowButton;
    this.videoPlayer = videoPlayer;
    this.openGroup = openGroup;
    this.contentLikeImage = contentLikeImage;
    this.writerHeadImage = writerHeadImage;
    this.zoomInImage = zoomInImage;
    this.zoomOutImage = zoomOutImage;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.bottomContentLayout = bottomContentLayout;
    this.descriptionBottomLayout = descriptionBottomLayout;
    this.maskLayout = maskLayout;
    this.rootDescriptionLayout = rootDescriptionLayout;
    this.trackLayout = trackLayout;
    this.videoPortLayout = videoPortLayout;
    this.descriptionScrollView = descriptionScrollView;
    this.closeText = closeText;
    this.commentText = commentText;
    this.bottomCommentCountText = bottomCommentCountText;
    this.createDateText = createDateText;
    this.detailsContentText = detailsContentText;
    this.likeCountText = likeCountText;
    this.openText = openText;
    this.trackEndText = trackEndText;
    this.trackStartText = trackStartText;
    this.writerNameText = writerNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static CommunityFragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static CommunityFragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself, not parent, comes back for bind; a
    // given parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.community_fragment_content_video, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the root stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all twenty-eight ids among its descendants. The cast
   * comes only after every lookup, so a missing id is reported before a wrong root type.
   */
  @NonNull
  public static CommunityFragmentContentVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Example: if the first nine views are found but imgbtn_back is missing, id equals
      // R.id.imgbtn_back at the break. That id is reported, and the remaining eighteen lookups are
      // skipped.
      id = R.id.btn_to_track;
      Button btnToTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnToTrack == null) {
        break missingId;
      }

      // Field names differ from the ids: writerFollowButton, writerUnFollowButton and
      // writerNameText are read from btn_writher_follow, btn_writher_unFollow and
      // txt_writher_name. Renaming those layout ids means changing these lookups too.
      id = R.id.btn_writher_follow;
      Button writerFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (writerFollowButton == null) {
        break missingId;
      }

      id = R.id.btn_writher_unFollow;
      Button writerUnFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (writerUnFollowButton == null) {
        break missingId;
      }

      id = R.id.community_video_player;
      // The generic lookup is cast to ContentVideoPlayerView on assignment, so a view of another
      // class under this id throws ClassCastException here rather than taking the missing-id path.
      ContentVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.group_open;
      // A Group is itself a View, so findChildViewById finds it like any other child.
      Group openGroup = ViewBindings.findChildViewById(rootView, id);
      if (openGroup == null) {
        break missingId;
      }

      id = R.id.img_content_like;
      ImageView contentLikeImage = ViewBindings.findChildViewById(rootView, id);
      if (contentLikeImage == null) {
        break missingId;
      }

      id = R.id.img_writer_head;
      ImageView writerHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (writerHeadImage == null) {
        break missingId;
      }

      id = R.id.img_zoom_in;
      ImageView zoomInImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomInImage == null) {
        break missingId;
      }

      id = R.id.img_zoom_out;
      ImageView zoomOutImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutImage == null) {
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

      id = R.id.layout_bottom_content;
      LinearLayout bottomContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentLayout == null) {
        break missingId;
      }

      id = R.id.layout_description_bottom;
      ConstraintLayout descriptionBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBottomLayout == null) {
        break missingId;
      }

      id = R.id.layout_mask;
      FrameLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.layout_root_description;
      ConstraintLayout rootDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.layout_track;
      ConstraintLayout trackLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackLayout == null) {
        break missingId;
      }

      id = R.id.layout_video_port;
      FrameLayout videoPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPortLayout == null) {
        break missingId;
      }

      id = R.id.scrollview_description;
      NestedScrollView descriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScrollView == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // bottomCommentCountText comes from txt_comment_count_bottom, which differs in word order
      // from the field name and from txt_content_bottom_comment_count in the other layout.
      id = R.id.txt_comment_count_bottom;
      TextView bottomCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (bottomCommentCountText == null) {
        break missingId;
      }

      id = R.id.txt_create_date;
      TextView createDateText = ViewBindings.findChildViewById(rootView, id);
      if (createDateText == null) {
        break missingId;
      }

      id = R.id.txt_details_content;
      TextView detailsContentText = ViewBindings.findChildViewById(rootView, id);
      if (detailsContentText == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.txt_open;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.txt_track_end;
      TextView trackEndText = ViewBindings.findChildViewById(rootView, id);
      if (trackEndText == null) {
        break missingId;
      }

      id = R.id.txt_track_start;
      TextView trackStartText = ViewBindings.findChildViewById(rootView, id);
      if (trackStartText == null) {
        break missingId;
      }

      id = R.id.txt_writher_name;
      TextView writerNameText = ViewBindings.findChildViewById(rootView, id);
      if (writerNameText == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups have returned non-null views; the constructor
      // receives them in declaration order.
      return new CommunityFragmentContentVideoBinding((ConstraintLayout) rootView, btnToTrack,
          writerFollowButton, writerUnFollowButton, videoPlayer, openGroup, contentLikeImage,
          writerHeadImage, zoomInImage, zoomOutImage, backButton, shareButton, bottomContentLayout,
          descriptionBottomLayout, maskLayout, rootDescriptionLayout, trackLayout, videoPortLayout,
          descriptionScrollView, closeText, commentText, bottomCommentCountText, createDateText,
          detailsContentText, likeCountText, openText, trackEndText, trackStartText, writerNameText);
    }
    // Each break follows an assignment to id, so id names the failing lookup. getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
