/*
 * Finds the two required views of community_fragment_personal_homepage_works_list under a
 * FrameLayout root: the works list and the swipe-to-refresh container. inflate passes the layout
 * root to bind. bind checks the list, then the refresh layout, and throws naming the first one
 * missing. The layout nesting between the two is not checked here; only that each id exists
 * somewhere under the root.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_fragment_personal_homepage_works_list: the refreshable list of a user's works.
 */
public final class CommunityFragmentPersonalHomepageWorksListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Swipe-to-refresh wrapper; its refresh listener and spinner state are driven by the owner, not
   * by this class.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public CommunityFragmentPersonalHomepageWorksListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentPersonalHomepageWorksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentPersonalHomepageWorksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added only on request; attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.community_fragment_personal_homepage_works_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentPersonalHomepageWorksListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_works is checked before swipeLayout_works, so when both are missing the error
      // names recycler_works.
      id = R.id.recycler_works;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeLayout_works;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All found. The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new CommunityFragmentPersonalHomepageWorksListBinding((FrameLayout) rootView, recyclerView, refreshLayout);
    }
    // Resolves the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
