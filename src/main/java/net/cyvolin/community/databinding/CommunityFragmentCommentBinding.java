/*
 * Finds the four required views of community_fragment_comment: close icon, comment list, count
 * text and the write-a-comment bar. inflate hands the layout root to bind. bind looks each one up
 * in a fixed order and throws naming the first id not found. The root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_fragment_comment: the comment sheet: its count, close button, list and the write-a-comment bar.
 */
public final class CommunityFragmentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Close control for the sheet. The binding only exposes it; the click behaviour is attached by
   * the owner.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvComment;

  /**
   * Text showing the comment count; the binding holds no number itself, so callers write it as a
   * string.
   */
  @NonNull
  public final TextView txtCommentAmount;

  @NonNull
  public final TextView txtWriteComment;

  public CommunityFragmentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose,
      @NonNull RecyclerView rvComment,
      @NonNull TextView txtCommentAmount,
      @NonNull TextView txtWriteComment) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvComment = rvComment;
    this.txtCommentAmount = txtCommentAmount;
    this.txtWriteComment = txtWriteComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.community_fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentCommentBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups: close icon, list, count, write bar. With several views missing, the error
    // names the earliest in that order, for example img_comment_close.
    missingId: {
      id = R.id.img_comment_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.txt_comment_amount;
      TextView txtCommentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentAmount == null) {
        break missingId;
      }

      id = R.id.txt_write_comment;
      TextView txtWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (txtWriteComment == null) {
        break missingId;
      }

      // All four views were found. The cast still throws ClassCastException if the top view is not
      // a LinearLayout.
      return new CommunityFragmentCommentBinding((LinearLayout) rootView, imgClose, rvComment, txtCommentAmount, txtWriteComment);
    }
    // Turns the id left in `id` by the failing step into its "package:id/name" text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
