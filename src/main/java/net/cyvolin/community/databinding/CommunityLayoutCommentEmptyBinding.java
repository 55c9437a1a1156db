/*
 * Binds the comment empty-state layout, whose ConstraintLayout root has no child views tracked.
 * Each inflate overload ends in bind, which only null-checks and wraps the root.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.cyvolin.community.R;

public final class CommunityLayoutCommentEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public CommunityLayoutCommentEmptyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityLayoutCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, so bind
    // receives the ConstraintLayout; attaching happens by hand below.
    View root = inflater.inflate(R.layout.community_layout_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutCommentEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new CommunityLayoutCommentEmptyBinding((ConstraintLayout) rootView);
  }
}
