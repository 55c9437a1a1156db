/*
 * Wraps the inflated base_popup_loading layout, a ConstraintLayout root holding a loading wheel
 * image and a loading text, in typed fields. Both inflate overloads build the view tree and pass
 * it to bind, which looks up each child by ID. bind can also be called on a tree that was inflated
 * elsewhere.
 */
package com.cyvolin.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvolin.base.R;

public final class BasePopupLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingWheel;

  @NonNull
  public final TextView loadingText;

  public BasePopupLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingWheel, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingWheel = loadingWheel;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePopupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards. That way root
    // is the layout's own root and not the parent, while the parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.base_popup_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePopupLoadingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that was not found, so
    // the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.base_img_loading_wheel;
      ImageView loadingWheel = ViewBindings.findChildViewById(rootView, id);
      if (loadingWheel == null) {
        break missingId;
      }

      id = R.id.base_txt_loading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new BasePopupLoadingBinding((ConstraintLayout) rootView, loadingWheel, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
