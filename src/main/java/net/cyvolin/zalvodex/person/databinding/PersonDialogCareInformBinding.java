/*
 * Binds the person_dialog_care_inform layout: a RelativeLayout root with two LinearLayout children
 * and a TextView. bind checks the three children in order and throws on the first one it cannot
 * find. As a result, a returned object never holds a null view.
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

public final class PersonDialogCareInformBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDialogInfomCancel;

  @NonNull
  public final LinearLayout llDialogInfomOk;

  @NonNull
  public final TextView tvDialogInfomMessage;

  /**
   * Takes views that were already found. bind is the usual way in, since it checks each view for
   * null before calling this.
   */
  public PersonDialogCareInformBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDialogInfomCancel, @NonNull LinearLayout llDialogInfomOk,
      @NonNull TextView tvDialogInfomMessage) {
    this.rootView = rootView;
    this.llDialogInfomCancel = llDialogInfomCancel;
    this.llDialogInfomOk = llDialogInfomOk;
    this.tvDialogInfomMessage = tvDialogInfomMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCareInformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCareInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.person_dialog_care_inform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCareInformBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id keeps the ID of the lookup that failed.
    missingId: {
      id = R.id.ll_dialog_infom_cancel;
      LinearLayout llDialogInfomCancel = ViewBindings.findChildViewById(rootView, id);
      if (llDialogInfomCancel == null) {
        break missingId;
      }

      id = R.id.ll_dialog_infom_ok;
      LinearLayout llDialogInfomOk = ViewBindings.findChildViewById(rootView, id);
      if (llDialogInfomOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_infom_message;
      TextView tvDialogInfomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInfomMessage == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new PersonDialogCareInformBinding((RelativeLayout) rootView, llDialogInfomCancel,
          llDialogInfomOk, tvDialogInfomMessage);
    }
    // Example: if ll_dialog_infom_cancel is found but ll_dialog_infom_ok is not, the exception
    // message ends with id/ll_dialog_infom_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
