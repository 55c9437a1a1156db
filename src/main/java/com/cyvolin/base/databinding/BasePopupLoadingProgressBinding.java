/*
 * Wraps the inflated base_popup_loading_progress layout, a CardView root holding a loading text
 * and a ProgressBar, in typed fields. Both inflate overloads build the view tree and pass it to
 * bind, which looks up each child by ID. bind can also be called on a tree that was inflated
 * elsewhere.
 */
package com.cyvolin.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvolin.base.R;

public final class BasePopupLoadingProgressBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  public BasePopupLoadingProgressBinding(@NonNull CardView rootView,
      @NonNull TextView loadingText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePopupLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePopupLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root view instead of the
    // parent. The parent still supplies layout parameters, and the manual addView does the
    // attaching.
    View root = inflater.inflate(R.layout.base_popup_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePopupLoadingProgressBinding bind(@NonNull View rootView) {
    int id;
    // The text is looked up before the progress bar. A break leaves id holding the first ID that
    // was not found, and the exception below names it.
    missingId: {
      id = R.id.base_txt_loading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView.
      return new BasePopupLoadingProgressBinding((CardView) rootView, loadingText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
