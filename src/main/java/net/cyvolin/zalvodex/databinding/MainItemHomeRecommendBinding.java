/*
 * Binds the main_item_home_recommend layout, a LinearLayout root that holds one required
 * ImageView. inflate builds the tree, and bind resolves the image by id or throws
 * NullPointerException naming the absent id.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

public final class MainItemHomeRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemMainHome;

  public MainItemHomeRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemMainHome) {
    this.rootView = rootView;
    this.ivItemMainHome = ivItemMainHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated detached and without layout params
   * derived from a parent.
   */
  @NonNull
  public static MainItemHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the explicit addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_item_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemHomeRecommendBinding bind(@NonNull View rootView) {
    // getResourceName is called only on failure, where it turns the int id into the
    // package:id/iv_item_main_home form for the message.
    int id = R.id.iv_item_main_home;
    ImageView ivItemMainHome = ViewBindings.findChildViewById(rootView, id);
    if (ivItemMainHome == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new MainItemHomeRecommendBinding((LinearLayout) rootView, ivItemMainHome);
  }
}
