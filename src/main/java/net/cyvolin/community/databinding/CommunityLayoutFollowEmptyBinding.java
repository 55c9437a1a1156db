/*
 * Binds the follow empty-state layout, which exposes only its ConstraintLayout root. The
 * single-argument inflate builds a detached view; the three-argument form inflates, optionally
 * attaches, then hands the root to bind.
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

public final class CommunityLayoutFollowEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public CommunityLayoutFollowEmptyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityLayoutFollowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutFollowEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_follow_empty, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutFollowEmptyBinding bind(@NonNull View rootView) {
    // bind accepts an existing view, such as one inflated elsewhere, and rejects null explicitly
    // despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityLayoutFollowEmptyBinding((ConstraintLayout) rootView);
  }
}
