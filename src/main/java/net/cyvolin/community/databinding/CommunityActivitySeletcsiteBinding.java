/*
 * Finds the two required views of community_activity_seletcsite: the search input and the list of
 * suggestions. inflate passes the layout root to bind. bind checks the list first, then the input,
 * and throws naming the first one absent. The root is cast to LinearLayout.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_activity_seletcsite: the place search field and the suggestions.
 */
public final class CommunityActivitySeletcsiteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  public CommunityActivitySeletcsiteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivitySeletcsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivitySeletcsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, then added only when attachToParent is true; a
    // null parent with true throws.
    View root = inflater.inflate(R.layout.community_activity_seletcsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivitySeletcsiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error names
      // recycler_selectsite.
      id = R.id.recycler_selectsite;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.et_selectsite_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when the layout's top view is not a
      // LinearLayout.
      return new CommunityActivitySeletcsiteBinding((LinearLayout) rootView, recyclerView,
          searchInput);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
