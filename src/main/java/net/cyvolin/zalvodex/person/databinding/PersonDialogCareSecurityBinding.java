/*
 * Binds the person_dialog_care_security layout: a RelativeLayout root containing two TextViews and
 * a LinearLayout. inflate builds the tree and calls bind. bind looks up each child in order and
 * either wraps them all or throws an exception naming the first ID it did not find.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonDialogCareSecurityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCareSecurityTitle;

  @NonNull
  public final LinearLayout llDialogCareSecurity;

  @NonNull
  public final TextView tvDialogCareSecurity;

  /**
   * Assigns the given views unchanged. bind calls this only after every lookup has returned
   * non-null.
   */
  public PersonDialogCareSecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCareSecurityTitle, @NonNull LinearLayout llDialogCareSecurity,
      @NonNull TextView tvDialogCareSecurity) {
    this.rootView = rootView;
    this.dialogCareSecurityTitle = dialogCareSecurityTitle;
    this.llDialogCareSecurity = llDialogCareSecurity;
    this.tvDialogCareSecurity = tvDialogCareSecurity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCareSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCareSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use parent for layout params but never attaches the view. attaching happens
    // on the next line, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.person_dialog_care_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCareSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return inside this block to the throw at its end.
    missingId: {
      id = R.id.dialog_care_security_title;
      TextView dialogCareSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCareSecurityTitle == null) {
        break missingId;
      }

      id = R.id.ll_dialog_care_security;
      LinearLayout llDialogCareSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCareSecurity == null) {
        break missingId;
      }

      id = R.id.tv_dialog_care_security;
      TextView tvDialogCareSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCareSecurity == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with a different root type fails here
      // with ClassCastException.
      return new PersonDialogCareSecurityBinding((RelativeLayout) rootView,
          dialogCareSecurityTitle, llDialogCareSecurity, tvDialogCareSecurity);
    }
    // Example: if dialog_care_security_title and ll_dialog_care_security are both found but
    // tv_dialog_care_security is not, id still holds that last ID, so the message ends in
    // id/tv_dialog_care_security.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
