/*
 * Binds the person_dialog_care_track layout: a RelativeLayout root with ten required children
 * (three ImageViews, one LinearLayout, three RelativeLayouts and three TextViews). The children
 * form three matching groups, with one ImageView, RelativeLayout and TextView per group, plus a
 * single LinearLayout. inflate builds the tree and calls bind. bind looks up the ten children in a
 * fixed order and either returns them all in one object or throws an exception naming the first ID
 * it could not find.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonDialogCareTrackBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDialogTrackAuthorHistory;

  @NonNull
  public final ImageView ivDialogTrackHistory;

  @NonNull
  public final ImageView ivDialogTrackNot;

  /**
   * Bound to the ID ll_dialog_track_cancle, so the layout must declare that exact spelling.
   */
  @NonNull
  public final LinearLayout llDialogTrackCancle;

  /**
   * The field name uses Authorhistory, while the ImageView field uses AuthorHistory. Both are
   * bound to IDs spelled authorhistory.
   */
  @NonNull
  public final RelativeLayout rlDialogTrackAuthorhistory;

  @NonNull
  public final RelativeLayout rlDialogTrackHistory;

  @NonNull
  public final RelativeLayout rlDialogTrackNot;

  @NonNull
  public final TextView tvDialogTrackAuthorhistory;

  @NonNull
  public final TextView tvDialogTrackHistory;

  @NonNull
  public final TextView tvDialogTrackNot;

  /**
   * Stores the eleven views unchanged. bind calls this only after every child lookup has returned
   * non-null.
   */
  public PersonDialogCareTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDialogTrackAuthorHistory, @NonNull ImageView ivDialogTrackHistory,
      @NonNull ImageView ivDialogTrackNot, @NonNull LinearLayout llDialogTrackCancle,
      @NonNull RelativeLayout rlDialogTrackAuthorhistory,
      @NonNull RelativeLayout rlDialogTrackHistory, @NonNull RelativeLayout rlDialogTrackNot,
      @NonNull TextView tvDialogTrackAuthorhistory, @NonNull TextView tvDialogTrackHistory,
      @NonNull TextView tvDialogTrackNot) {
    this.rootView = rootView;
    this.ivDialogTrackAuthorHistory = ivDialogTrackAuthorHistory;
    this.ivDialogTrackHistory = ivDialogTrackHistory;
    this.ivDialogTrackNot = ivDialogTrackNot;
    this.llDialogTrackCancle = llDialogTrackCancle;
    this.rlDialogTrackAuthorhistory = rlDialogTrackAuthorhistory;
    this.rlDialogTrackHistory = rlDialogTrackHistory;
    this.rlDialogTrackNot = rlDialogTrackNot;
    this.tvDialogTrackAuthorhistory = tvDialogTrackAuthorhistory;
    this.tvDialogTrackHistory = tvDialogTrackHistory;
    this.tvDialogTrackNot = tvDialogTrackNot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCareTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCareTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can derive layout params. Attaching happens on the next
    // line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.person_dialog_care_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCareTrackBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always holds the ID that was tried last.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.iv_dialog_track_authorhistory;
      // findChildViewById searches below rootView, and a null result means that ID is absent
      // there.
      ImageView ivDialogTrackAuthorHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTrackAuthorHistory == null) {
        break missingId;
      }

      id = R.id.iv_dialog_track_history;
      ImageView ivDialogTrackHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTrackHistory == null) {
        break missingId;
      }

      id = R.id.iv_dialog_track_not;
      ImageView ivDialogTrackNot = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTrackNot == null) {
        break missingId;
      }

      id = R.id.ll_dialog_track_cancle;
      LinearLayout llDialogTrackCancle = ViewBindings.findChildViewById(rootView, id);
      if (llDialogTrackCancle == null) {
        break missingId;
      }

      id = R.id.rl_dialog_track_authorhistory;
      RelativeLayout rlDialogTrackAuthorhistory = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogTrackAuthorhistory == null) {
        break missingId;
      }

      id = R.id.rl_dialog_track_history;
      RelativeLayout rlDialogTrackHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogTrackHistory == null) {
        break missingId;
      }

      id = R.id.rl_dialog_track_not;
      RelativeLayout rlDialogTrackNot = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogTrackNot == null) {
        break missingId;
      }

      id = R.id.tv_dialog_track_authorhistory;
      TextView tvDialogTrackAuthorhistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTrackAuthorhistory == null) {
        break missingId;
      }

      id = R.id.tv_dialog_track_history;
      TextView tvDialogTrackHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTrackHistory == null) {
        break missingId;
      }

      id = R.id.tv_dialog_track_not;
      TextView tvDialogTrackNot = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTrackNot == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded. The constructor arguments follow the
      // same order as the fields.
      return new PersonDialogCareTrackBinding((RelativeLayout) rootView,
          ivDialogTrackAuthorHistory, ivDialogTrackHistory, ivDialogTrackNot, llDialogTrackCancle,
          rlDialogTrackAuthorhistory, rlDialogTrackHistory, rlDialogTrackNot,
          tvDialogTrackAuthorhistory, tvDialogTrackHistory, tvDialogTrackNot);
    }
    // Example: if all three ImageViews and ll_dialog_track_cancle are found but
    // rl_dialog_track_authorhistory is not, the message ends in id/rl_dialog_track_authorhistory,
    // and the remaining five lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
