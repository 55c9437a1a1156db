/*
 * Binds the person_dialog_care_share layout: a LinearLayout root with four LinearLayout children
 * that are reached by ID. inflate creates the tree and passes it to bind. bind resolves the four
 * children in a fixed order and either returns them wrapped or throws on the first ID it cannot
 * find.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonDialogCareShareBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShareCon;

  @NonNull
  public final LinearLayout llShareNote;

  @NonNull
  public final LinearLayout llShareQq;

  @NonNull
  public final LinearLayout llShareWx;

  /**
   * Stores the five views as given. bind guarantees each one is non-null before it calls this.
   */
  public PersonDialogCareShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShareCon, @NonNull LinearLayout llShareNote,
      @NonNull LinearLayout llShareQq, @NonNull LinearLayout llShareWx) {
    this.rootView = rootView;
    this.llShareCon = llShareCon;
    this.llShareNote = llShareNote;
    this.llShareQq = llShareQq;
    this.llShareWx = llShareWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCareShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCareShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only shapes layout params. attachToParent true
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.person_dialog_care_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCareShareBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, control breaks out of this block to the throw, with id still set to the ID
    // that failed.
    missingId: {
      id = R.id.ll_share_con;
      LinearLayout llShareCon = ViewBindings.findChildViewById(rootView, id);
      if (llShareCon == null) {
        break missingId;
      }

      id = R.id.ll_share_note;
      LinearLayout llShareNote = ViewBindings.findChildViewById(rootView, id);
      if (llShareNote == null) {
        break missingId;
      }

      id = R.id.ll_share_qq;
      LinearLayout llShareQq = ViewBindings.findChildViewById(rootView, id);
      if (llShareQq == null) {
        break missingId;
      }

      id = R.id.ll_share_wx;
      LinearLayout llShareWx = ViewBindings.findChildViewById(rootView, id);
      if (llShareWx == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new PersonDialogCareShareBinding((LinearLayout) rootView, llShareCon, llShareNote,
          llShareQq, llShareWx);
    }
    // Example: if ll_share_con and ll_share_note are found but ll_share_qq is not, the message
    // ends with id/ll_share_qq, and ll_share_wx is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
