/*
 * Binds the community_activity_map_track layout and exposes only its ConstraintLayout root, with
 * no child view fields. bind therefore does no id lookups: it checks the root for null and casts
 * it.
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

public final class CommunityActivityMapTrackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public CommunityActivityMapTrackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityMapTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityMapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_activity_map_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityMapTrackBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail first, so this explicit check is how a null
    // root gets reported, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ConstraintLayout.
    return new CommunityActivityMapTrackBinding((ConstraintLayout) rootView);
  }
}
