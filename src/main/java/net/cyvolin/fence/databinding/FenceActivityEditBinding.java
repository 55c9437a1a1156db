/*
 * Wraps an inflated fence_activity_edit tree with a LinearLayout root and exposes nine views found
 * beneath it: the name field, two check boxes, two buttons, three LinearLayout sections and the
 * authorised-user RecyclerView. bind resolves each view by id in order and fails on the first gap
 * with a NullPointerException carrying the resource name. inflate always routes through bind, so a
 * binding made that way holds no null view.
 */
package net.cyvolin.fence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.cyvolin.fence.R;

/**
 * Holds the views of fence_activity_edit: the fence name, the enter/leave switches, the authorised users and the edit mode's save and delete buttons.
 */
public final class FenceActivityEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbEnter;

  @NonNull
  public final CheckBox cbLeave;

  @NonNull
  public final EditText etFenceName;

  /**
   * Bound to ll_fence_edit_auth_user.
   */
  @NonNull
  public final LinearLayout layoutAuthUser;

  /**
   * Bound to ll_fence_edit_buttons.
   */
  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Bound to ll_fence_edit_empty.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Bound to rv_fence_edit_auth_user; the binding only finds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvAuthUser;

  /**
   * Two Buttons, two CheckBoxes and three LinearLayouts sit side by side in this list. Swapping
   * neighbours of the same type compiles but silently binds the wrong view, so the order must
   * match the call at the end of bind.
   */
  public FenceActivityEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull CheckBox cbEnter, @NonNull CheckBox cbLeave, @NonNull EditText etFenceName, @NonNull LinearLayout layoutAuthUser, @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvAuthUser) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.cbEnter = cbEnter;
    this.cbLeave = cbLeave;
    this.etFenceName = etFenceName;
    this.layoutAuthUser = layoutAuthUser;
    this.layoutEdit = layoutEdit;
    this.layoutEmpty = layoutEmpty;
    this.rvAuthUser = rvAuthUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params during inflation. Attaching happens
    // separately afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.fence_activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceActivityEditBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // Buttons come first, then the check boxes, the name field, the three layouts and the list;
      // the first null in this order decides which id the exception names.
      id = R.id.btn_fence_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_fence_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_fence_enter;
      CheckBox cbEnter = ViewBindings.findChildViewById(rootView, id);
      if (cbEnter == null) {
        break missingId;
      }

      id = R.id.cb_fence_leave;
      CheckBox cbLeave = ViewBindings.findChildViewById(rootView, id);
      if (cbLeave == null) {
        break missingId;
      }

      id = R.id.et_fence_name;
      EditText etFenceName = ViewBindings.findChildViewById(rootView, id);
      if (etFenceName == null) {
        break missingId;
      }

      id = R.id.ll_fence_edit_auth_user;
      LinearLayout layoutAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthUser == null) {
        break missingId;
      }

      id = R.id.ll_fence_edit_buttons;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.ll_fence_edit_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_fence_edit_auth_user;
      RecyclerView rvAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthUser == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new FenceActivityEditBinding((LinearLayout) rootView, btnDelete, btnSave, cbEnter, cbLeave, etFenceName, layoutAuthUser, layoutEdit, layoutEmpty, rvAuthUser);
    }
    // Resolves the remembered id to its resource name for the message; every path that reaches
    // here ends in the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
