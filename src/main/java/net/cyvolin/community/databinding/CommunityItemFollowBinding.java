/*
 * Holds direct references to the views of the R.layout.community_item_follow layout, so callers
 * reach them through final fields instead of repeated lookups. Control runs from the one-argument
 * inflate into the three-argument inflate. That method inflates the layout, attaches it to a
 * parent if asked, and hands the root to bind. bind looks up every child by id, and only when all
 * thirty are found does it call the constructor, which stores each reference. A missing child
 * aborts the binding with a NullPointerException naming that id, so no instance is built with a
 * null field.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import net.cyvolin.community.R;
import net.cyvolin.community.indicator.FigureIndicatorView;
import net.cyvolin.community.view.ContentVideoPlayerView;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Every reference is
 * public and final, fixed at construction, and the class is final so no subclass can add state to
 * it.
 */
public final class CommunityItemFollowBinding implements ViewBinding {
  /**
   * Root of the inflated item. bind casts the view it receives to FrameLayout, so a layout whose
   * top element is another type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerViewPager bannerItemFollow;

  @NonNull
  public final IndicatorView communityItemFollowIndicatorBottom;

  @NonNull
  public final Group groupPic;

  @NonNull
  public final ImageButton imgItemFollowShare;

  @NonNull
  public final FigureIndicatorView indicatorItemFollowFigure;

  @NonNull
  public final ImageView ivItemFollowHead;

  @NonNull
  public final ImageView ivItemFollowLike;

  @NonNull
  public final ImageView ivItemFollowMore;

  @NonNull
  public final ImageView ivItemFollowOpen;

  @NonNull
  public final ConstraintLayout layoutItemFollowComment;

  @NonNull
  public final LinearLayout layoutItemFollowIndicatorBottom;

  @NonNull
  public final LinearLayout layoutItemFollowLike;

  @NonNull
  public final ConstraintLayout layoutItemFollowMedia;

  @NonNull
  public final LinearLayout llItemFollow;

  @NonNull
  public final LinearLayout llItemFollowOpen;

  @NonNull
  public final LinearLayout llItemFollowPosition;

  @NonNull
  public final LinearLayout llItemFollowText;

  @NonNull
  public final ContentVideoPlayerView playerviewItemFollow;

  @NonNull
  public final TextView tvItemFollowCommentCount;

  @NonNull
  public final TextView tvItemFollowCommentNickname1;

  @NonNull
  public final TextView tvItemFollowCommentNickname2;

  @NonNull
  public final TextView tvItemFollowLikeCount;

  @NonNull
  public final TextView tvItemFollowNickname;

  @NonNull
  public final TextView tvItemFollowOpen;

  @NonNull
  public final TextView tvItemFollowPosition;

  @NonNull
  public final TextView tvItemFollowText;

  @NonNull
  public final TextView tvItemFollowTime;

  @NonNull
  public final TextView tvItemFollowTitle;

  @NonNull
  public final TextView txtItemFollowCommentTxt1;

  @NonNull
  public final TextView txtItemFollowCommentTxt2;

  public CommunityItemFollowBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager bannerItemFollow,
      @NonNull IndicatorView communityItemFollowIndicatorBottom, @NonNull Group groupPic,
      @NonNull ImageButton imgItemFollowShare, @NonNull FigureIndicatorView indicatorItemFollowFigure,
      @NonNull ImageView ivItemFollowHead, @NonNull ImageView ivItemFollowLike,
      @NonNull ImageView ivItemFollowMore, @NonNull ImageView ivItemFollowOpen,
      @NonNull ConstraintLayout layoutItemFollowComment,
      @NonNull LinearLayout layoutItemFollowIndicatorBottom,
      @NonNull LinearLayout layoutItemFollowLike, @NonNull ConstraintLayout layoutItemFollowMedia,
      @NonNull LinearLayout llItemFollow, @NonNull LinearLayout llItemFollowOpen,
      @NonNull LinearLayout llItemFollowPosition, @NonNull LinearLayout llItemFollowText,
      @NonNull ContentVideoPlayerView playerviewItemFollow,
      @NonNull TextView tvItemFollowCommentCount,
      @NonNull TextView tvItemFollowCommentNickname1,
      @NonNull TextView tvItemFollowCommentNickname2, @NonNull TextView tvItemFollowLikeCount,
      @NonNull TextView tvItemFollowNickname, @NonNull TextView tvItemFollowOpen,
      @NonNull TextView tvItemFollowPosition, @NonNull TextView tvItemFollowText,
      @NonNull TextView tvItemFollowTime, @NonNull TextView tvItemFollowTitle,
      @NonNull TextView txtItemFollowCommentTxt1, @NonNull TextView txtItemFollowCommentTxt2) {
    this.rootView = rootView;
    this.bannerItemFollow = bannerItemFollow;
    this.communityItemFollowIndicatorBottom = communityItemFollowIndicatorBottom;
    this.groupPic = groupPic;
    this.imgItemFollowShare = imgItemFollowShare;
    this.indicatorItemFollowFigure = indicatorItemFollowFigure;
    this.ivItemFollowHead = ivItemFollowHead;
    this.ivItemFollowLike = ivItemFollowLike;
    this.ivItemFollowMore = ivItemFollowMore;
    this.ivItemFollowOpen = ivItemFollowOpen;
    this.layoutItemFollowComment = layoutItemFollowComment;
    this.layoutItemFollowIndicatorBottom = layoutItemFollowIndicatorBottom;
    this.layoutItemFollowLike = layoutItemFollowLike;
    this.layoutItemFollowMedia = layoutItemFollowMedia;
    this.llItemFollow = llItemFollow;
    this.llItemFollowOpen = llItemFollowOpen;
    this.llItemFollowPosition = llItemFollowPosition;
    this.llItemFollowText = llItemFollowText;
    this.playerviewItemFollow = playerviewItemFollow;
    this.tvItemFollowCommentCount = tvItemFollowCommentCount;
    this.tvItemFollowCommentNickname1 = tvItemFollowCommentNickname1;
    this.tvItemFollowCommentNickname2 = tvItemFollowCommentNickname2;
    this.tvItemFollowLikeCount = tvItemFollowLikeCount;
    this.tvItemFollowNickname = tvItemFollowNickname;
    this.tvItemFollowOpen = tvItemFollowOpen;
    this.tvItemFollowPosition = tvItemFollowPosition;
    this.tvItemFollowText = tvItemFollowText;
    this.tvItemFollowTime = tvItemFollowTime;
    this.tvItemFollowTitle = tvItemFollowTitle;
    this.txtItemFollowCommentTxt1 = txtItemFollowCommentTxt1;
    this.txtItemFollowCommentTxt2 = txtItemFollowCommentTxt2;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers can use
   * FrameLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. With a null parent the inflater builds no layout params for
   * the root, so the caller must supply or accept defaults when attaching it.
   */
  @NonNull
  public static CommunityItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced by
   * addView.
   */
  @NonNull
  public static CommunityItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the item root itself rather than
    // the parent, and attaching is done separately below. parent is still passed so the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.community_item_follow, parent, false);
    // Adding after inflation keeps root pointing at the item's own view, which bind needs in order
    // to cast it to FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the view was attached, so a lookup failure throws after the view
    // may already sit in parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. Each lookup goes through
   * ViewBindings.findChildViewById, which searches below rootView rather than matching rootView
   * itself.
   */
  @NonNull
  public static CommunityItemFollowBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup fails and control leaves the labeled
    // block, id still holds the id that was not found.
    int id;
    // Each break missingId jumps past the return to the error path below. The label and the String
    // declared after the block share a name but live in separate Java namespaces, so they do not
    // clash.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so only the earliest missing
      // id is reported. Example: if banner_item_follow and community_item_follow_indicator_bottom
      // are found but group_pic is not, the break at the third check leaves id equal to
      // R.id.group_pic, and the message names it whatever else is missing later.
      id = R.id.banner_item_follow;
      // findChildViewById is generic, so its result is assigned to BannerViewPager with no visible
      // cast. If the view with this id has a different class, the assignment fails with
      // ClassCastException instead of yielding null.
      BannerViewPager bannerItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (bannerItemFollow == null) {
        break missingId;
      }

      id = R.id.community_item_follow_indicator_bottom;
      IndicatorView communityItemFollowIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (communityItemFollowIndicatorBottom == null) {
        break missingId;
      }

      id = R.id.group_pic;
      Group groupPic = ViewBindings.findChildViewById(rootView, id);
      if (groupPic == null) {
        break missingId;
      }

      id = R.id.img_item_follow_share;
      ImageButton imgItemFollowShare = ViewBindings.findChildViewById(rootView, id);
      if (imgItemFollowShare == null) {
        break missingId;
      }

      id = R.id.indicator_item_follow_figure;
      FigureIndicatorView indicatorItemFollowFigure = ViewBindings.findChildViewById(rootView, id);
      if (indicatorItemFollowFigure == null) {
        break missingId;
      }

      id = R.id.iv_item_follow_head;
      ImageView ivItemFollowHead = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFollowHead == null) {
        break missingId;
      }

      id = R.id.iv_item_follow_like;
      ImageView ivItemFollowLike = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFollowLike == null) {
        break missingId;
      }

      id = R.id.iv_item_follow_more;
      ImageView ivItemFollowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFollowMore == null) {
        break missingId;
      }

      id = R.id.iv_item_follow_open;
      ImageView ivItemFollowOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFollowOpen == null) {
        break missingId;
      }

      id = R.id.layout_item_follow_comment;
      ConstraintLayout layoutItemFollowComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFollowComment == null) {
        break missingId;
      }

      id = R.id.layout_item_follow_indicator_bottom;
      LinearLayout layoutItemFollowIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFollowIndicatorBottom == null) {
        break missingId;
      }

      id = R.id.layout_item_follow_like;
      LinearLayout layoutItemFollowLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFollowLike == null) {
        break missingId;
      }

      id = R.id.layout_item_follow_media;
      ConstraintLayout layoutItemFollowMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFollowMedia == null) {
        break missingId;
      }

      id = R.id.ll_item_follow;
      LinearLayout llItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (llItemFollow == null) {
        break missingId;
      }

      id = R.id.ll_item_follow_open;
      LinearLayout llItemFollowOpen = ViewBindings.findChildViewById(rootView, id);
      if (llItemFollowOpen == null) {
        break missingId;
      }

      id = R.id.ll_item_follow_position;
      LinearLayout llItemFollowPosition = ViewBindings.findChildViewById(rootView, id);
      if (llItemFollowPosition == null) {
        break missingId;
      }

      id = R.id.ll_item_follow_text;
      LinearLayout llItemFollowText = ViewBindings.findChildViewById(rootView, id);
      if (llItemFollowText == null) {
        break missingId;
      }

      id = R.id.playerview_item_follow;
      ContentVideoPlayerView playerviewItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (playerviewItemFollow == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_comment_count;
      TextView tvItemFollowCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_comment_nickname1;
      TextView tvItemFollowCommentNickname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowCommentNickname1 == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_comment_nickname2;
      TextView tvItemFollowCommentNickname2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowCommentNickname2 == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_like_count;
      TextView tvItemFollowLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_nickname;
      TextView tvItemFollowNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_open;
      TextView tvItemFollowOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowOpen == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_position;
      TextView tvItemFollowPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowPosition == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_text;
      TextView tvItemFollowText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowText == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_time;
      TextView tvItemFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowTime == null) {
        break missingId;
      }

      id = R.id.tv_item_follow_title;
      TextView tvItemFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFollowTitle == null) {
        break missingId;
      }

      id = R.id.txt_item_follow_comment_txt1;
      TextView txtItemFollowCommentTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (txtItemFollowCommentTxt1 == null) {
        break missingId;
      }

      // Last of the thirty required lookups. Getting past this check means every view argument
      // below is non-null.
      id = R.id.txt_item_follow_comment_txt2;
      TextView txtItemFollowCommentTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (txtItemFollowCommentTxt2 == null) {
        break missingId;
      }

      // The only normal exit. The FrameLayout cast is checked here, after all lookups, so a root
      // of another type still fails with ClassCastException even when every child is present.
      return new CommunityItemFollowBinding((FrameLayout) rootView, bannerItemFollow,
          communityItemFollowIndicatorBottom, groupPic, imgItemFollowShare, indicatorItemFollowFigure,
          ivItemFollowHead, ivItemFollowLike, ivItemFollowMore, ivItemFollowOpen,
          layoutItemFollowComment, layoutItemFollowIndicatorBottom, layoutItemFollowLike,
          layoutItemFollowMedia, llItemFollow, llItemFollowOpen, llItemFollowPosition,
          llItemFollowText, playerviewItemFollow, tvItemFollowCommentCount,
          tvItemFollowCommentNickname1, tvItemFollowCommentNickname2, tvItemFollowLikeCount,
          tvItemFollowNickname, tvItemFollowOpen, tvItemFollowPosition, tvItemFollowText,
          tvItemFollowTime, tvItemFollowTitle, txtItemFollowCommentTxt1, txtItemFollowCommentTxt2);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the failing view is
    // readable in the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses an unchecked NullPointerException, so callers need no try block. The message is the
    // fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
