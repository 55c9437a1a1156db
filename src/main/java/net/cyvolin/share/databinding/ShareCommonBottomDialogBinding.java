/*
 * Holds direct references to the views of the share_common_bottom_dialog layout. inflate builds
 * the view tree and hands it to bind. bind looks up each required child by its ID and either
 * returns a filled holder or throws an exception naming the first ID it could not find. After
 * that, callers reach the buttons, title, custom container and stub through the final fields
 * without further lookups.
 */
package net.cyvolin.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.share.R;

public final class ShareCommonBottomDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnShareCancel;

  @NonNull
  public final Button btnShareLink;

  @NonNull
  public final Button btnSharePyq;

  @NonNull
  public final Button btnShareWx;

  @NonNull
  public final FrameLayout layoutCustom;

  @NonNull
  public final TextView txtShareTitle;

  /**
   * A ViewStub can be inflated only once. After inflation it removes itself from the tree, so this
   * field then refers to a detached view.
   */
  @NonNull
  public final ViewStub viewstubCustom;

  public ShareCommonBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShareCancel, @NonNull Button btnShareLink, @NonNull Button btnSharePyq,
      @NonNull Button btnShareWx, @NonNull FrameLayout layoutCustom,
      @NonNull TextView txtShareTitle, @NonNull ViewStub viewstubCustom) {
    this.rootView = rootView;
    this.btnShareCancel = btnShareCancel;
    this.btnShareLink = btnShareLink;
    this.btnSharePyq = btnSharePyq;
    this.btnShareWx = btnShareWx;
    this.layoutCustom = layoutCustom;
    this.txtShareTitle = txtShareTitle;
    this.viewstubCustom = viewstubCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCommonBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, so the root
    // gets default layout params once it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCommonBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.share_common_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCommonBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so after a break it holds the first missing ID in check
    // order. For example, if btn_share_link and txt_share_title were both absent, the message
    // would name btn_share_link. ViewBindings.findChildViewById searches the descendants of
    // rootView.
    missingId: {
      id = R.id.btn_share_cancel;
      Button btnShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCancel == null) {
        break missingId;
      }

      id = R.id.btn_share_link;
      Button btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.btn_share_pyq;
      Button btnSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePyq == null) {
        break missingId;
      }

      id = R.id.btn_share_wx;
      Button btnShareWx = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.layout_custom;
      FrameLayout layoutCustom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustom == null) {
        break missingId;
      }

      id = R.id.txt_share_title;
      TextView txtShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShareTitle == null) {
        break missingId;
      }

      id = R.id.viewstub_custom;
      ViewStub viewstubCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewstubCustom == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException even when every child is present.
      return new ShareCommonBottomDialogBinding((ConstraintLayout) rootView, btnShareCancel,
          btnShareLink, btnSharePyq, btnShareWx, layoutCustom, txtShareTitle, viewstubCustom);
    }
    // getResourceName turns the numeric ID into a package:type/name string, so the exception names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
