/*
 * Wraps the inflated base_push_dialog_confirm layout, a CardView root holding three TextViews:
 * cancel, message and see. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each of the three by ID. bind can also be called on a tree that was inflated elsewhere.
 */
package com.cyvolin.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvolin.base.R;

public final class BasePushDialogConfirmBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView seeText;

  public BasePushDialogConfirmBinding(@NonNull CardView rootView, @NonNull TextView cancelText,
      @NonNull TextView messageText, @NonNull TextView seeText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.seeText = seeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePushDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePushDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root and not the
    // parent. The parent still supplies layout parameters, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.base_push_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePushDialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, message, see. A break leaves id on the first ID that was
    // not found. For example, if only the message view is absent, the exception names
    // base_pushe_dialog_txt_message.
    missingId: {
      id = R.id.base_pushe_dialog_txt_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.base_pushe_dialog_txt_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.base_pushe_dialog_txt_see;
      TextView seeText = ViewBindings.findChildViewById(rootView, id);
      if (seeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView.
      return new BasePushDialogConfirmBinding((CardView) rootView, cancelText, messageText, seeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
