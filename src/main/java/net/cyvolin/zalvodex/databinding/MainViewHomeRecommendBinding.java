/*
 * Wraps the inflated main_view_home_recommend tree and its single required child, the
 * RecyclerView, in one object. The inflate methods build the tree and pass it to bind. bind looks
 * up recommend_recycler, casts the root to LinearLayout and returns the binding, or throws a
 * NullPointerException naming the id when the child is absent.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

/**
 * Binding for main_view_home_recommend, the Home tab section included by main_fragment_home: a LinearLayout root
 * and the views the Home tab looks up in it.
 */
public final class MainViewHomeRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recommendRecycler;

  public MainViewHomeRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recommendRecycler) {
    this.rootView = rootView;
    this.recommendRecycler = recommendRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and then adds the root by hand, so
    // parent only supplies layout params here. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.main_view_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHomeRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommend_recycler;
      RecyclerView recommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycler == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new MainViewHomeRecommendBinding((LinearLayout) rootView, recommendRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
