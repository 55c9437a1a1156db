/*
 * Wraps community_activity_track, whose only bound view is its FrameLayout root. inflate passes
 * that root to bind, which does no child lookups. Child views are not exposed by this binding.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.cyvolin.community.R;

/**
 * Typed handle to community_activity_track: the track screen, whose content the activity draws.
 */
public final class CommunityActivityTrackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public CommunityActivityTrackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.community_activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityTrackBinding bind(@NonNull View rootView) {
    // No ids are checked, so the missing-view error is never thrown here; a root of any other type
    // fails the cast with ClassCastException.
    return new CommunityActivityTrackBinding((FrameLayout) rootView);
  }
}
