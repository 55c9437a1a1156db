/*
 * Wraps an inflated video section, R.layout.main_view_home_video, exposing an empty-state layout,
 * a RecyclerView and two text views. Each of the two inflate overloads delegates to bind, which
 * casts the root to ConstraintLayout and stores it in two fields. bind then requires four child
 * ids and throws with the first missing one's resource name.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

public final class MainViewHomeVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout videoEmptyView;

  @NonNull
  public final RecyclerView videoRecycler;

  @NonNull
  public final TextView videoMoreButton;

  @NonNull
  public final TextView videoListButton;

  /**
   * Keeps the six references as given; rootView and contentLayout arrive as the same view when
   * built through bind.
   */
  public MainViewHomeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout videoEmptyView,
      @NonNull RecyclerView videoRecycler, @NonNull TextView videoMoreButton,
      @NonNull TextView videoListButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.videoEmptyView = videoEmptyView;
    this.videoRecycler = videoRecycler;
    this.videoMoreButton = videoMoreButton;
    this.videoListButton = videoListButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; the attach itself is the addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_view_home_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHomeVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Unlike the lookups below, this cast runs first, so a root that is not a ConstraintLayout
      // throws ClassCastException before any child is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Four lookups follow in a fixed order; if more than one is missing, the earliest is the one
      // reported.
      id = R.id.ll_view_video_nodata;
      LinearLayout videoEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (videoEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view_video;
      RecyclerView videoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoRecycler == null) {
        break missingId;
      }

      id = R.id.tv_view_video_all;
      TextView videoMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (videoMoreButton == null) {
        break missingId;
      }

      id = R.id.tv_view_video_title;
      TextView videoListButton = ViewBindings.findChildViewById(rootView, id);
      if (videoListButton == null) {
        break missingId;
      }

      return new MainViewHomeVideoBinding((ConstraintLayout) rootView, contentLayout, videoEmptyView,
          videoRecycler, videoMoreButton, videoListButton);
    }
    // Turns the failing id into its package:type/entry name, for example a message ending in
    // ":id/recycler_view_video" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
