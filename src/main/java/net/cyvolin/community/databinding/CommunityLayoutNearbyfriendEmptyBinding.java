/*
 * Binds the community_layout_nearbyfriend_empty layout, tracking only its ConstraintLayout root
 * and no child views. inflate always inflates detached, adds the root to parent only on request,
 * and finishes in bind, which wraps the view.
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

public final class CommunityLayoutNearbyfriendEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public CommunityLayoutNearbyfriendEmptyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityLayoutNearbyfriendEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNearbyfriendEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the inflated root itself while still using parent
    // to build its layout parameters.
    View root = inflater.inflate(R.layout.community_layout_nearbyfriend_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNearbyfriendEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root; another view type throws ClassCastException.
    return new CommunityLayoutNearbyfriendEmptyBinding((ConstraintLayout) rootView);
  }
}
