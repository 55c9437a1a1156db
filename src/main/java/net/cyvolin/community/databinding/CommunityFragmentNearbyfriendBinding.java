/*
 * Finds the one required view of community_fragment_nearbyfriend, its RecyclerView, under a
 * FrameLayout root. inflate passes the layout root to bind, which returns the binding or throws
 * naming recyclerview_nearbyfriend when the list is absent. The adapter and layout manager are set
 * by the fragment that uses it.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_fragment_nearbyfriend: the list of nearby users.
 */
public final class CommunityFragmentNearbyfriendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public CommunityFragmentNearbyfriendBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentNearbyfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentNearbyfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; added to parent only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.community_fragment_nearbyfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentNearbyfriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. A null result means the layout lacks this id under the root, and the
      // block is left for the throw.
      id = R.id.recyclerview_nearbyfriend;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other top view type throws ClassCastException.
      return new CommunityFragmentNearbyfriendBinding((FrameLayout) rootView, recyclerView);
    }
    // Names the missing view by its resource name so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
