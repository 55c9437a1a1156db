/*
 * Finds the four required views of community_fragment_samecity under a FrameLayout root: the
 * permission button, the panel that holds it, the list and its swipe-to-refresh container. inflate
 * passes the layout root to bind. bind looks them up in that order and throws naming the first id
 * absent. Whether the permission panel or the list is visible is left to the fragment.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_fragment_samecity: the location-permission banner with its button,
 * and the refreshable list.
 */
public final class CommunityFragmentSamecityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Button inside the permission panel; its click action is attached by the owner.
   */
  @NonNull
  public final Button btnPermission;

  /**
   * Container for the permission prompt; this binding only exposes it and never changes its
   * visibility.
   */
  @NonNull
  public final LinearLayout layoutPermission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public CommunityFragmentSamecityBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnPermission, @NonNull LinearLayout layoutPermission,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.layoutPermission = layoutPermission;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentSamecityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentSamecityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.community_fragment_samecity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentSamecityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button, panel, list, refresh layout. If the button's id is gone from the
      // layout, the error names btn_samecity_permission even when other views are missing too.
      id = R.id.btn_samecity_permission;
      Button btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.layout_samecity_permission;
      LinearLayout layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      id = R.id.recyclerview_samecity;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is found by its own id and kept apart from recyclerView, so callers
      // reach both without walking the tree.
      id = R.id.swipeLayout_samecity;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All four found. A top view other than FrameLayout makes the cast throw ClassCastException.
      return new CommunityFragmentSamecityBinding((FrameLayout) rootView, btnPermission,
          layoutPermission, recyclerView, refreshLayout);
    }
    // Builds the message from the resource name of the id that failed, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
