/*
 * Wraps an inflated fence_activity_manage tree with a FrameLayout root and exposes eighteen views
 * under it. They are three place rows, each with its own TextView and ImageView, plus the content,
 * intro and places sections, the start and add buttons, the limit, empty and list-title texts, and
 * the fence RecyclerView. inflate produces the tree and passes it to bind. bind looks up every
 * view by id in the order the fields are declared, then either builds the binding in one
 * constructor call or throws a NullPointerException naming the first id not found.
 */
package net.cyvolin.fence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.cyvolin.fence.R;

/**
 * Holds the views of fence_activity_manage: the home, company and school slots, the fence list with its add button, and the intro page.
 */
public final class FenceActivityManageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The company TextView and ImageView are separate fields further down; this binding does not tie
   * them to this row.
   */
  @NonNull
  public final LinearLayout llFenceManageCompany;

  @NonNull
  public final LinearLayout llFenceManageHome;

  @NonNull
  public final LinearLayout llFenceManageSchool;

  /**
   * Bound to ll_fence_manage_content. The binding sets no visibility, so the caller decides which
   * of this, the intro and the places sections is shown.
   */
  @NonNull
  public final LinearLayout llFenceManageContent;

  @NonNull
  public final Button btnFenceManageStart;

  @NonNull
  public final LinearLayout llFenceManageIntro;

  @NonNull
  public final LinearLayout llFenceManagePlaces;

  /**
   * Bound to btn_fence_manage_add; the binding gives it no listener and no enabled state.
   */
  @NonNull
  public final Button btnFenceManageAdd;

  @NonNull
  public final TextView tvFenceManageLimit;

  /**
   * Bound to recycler_fence_manage, with no adapter or layout manager attached here.
   */
  @NonNull
  public final RecyclerView recyclerFenceManage;

  /**
   * Bound to tv_fence_manage_empty; nothing in the binding ties its visibility to the list's
   * contents.
   */
  @NonNull
  public final TextView tvFenceManageEmpty;

  @NonNull
  public final TextView tvFenceManageCompany;

  @NonNull
  public final ImageView ivFenceManageCompany;

  @NonNull
  public final TextView tvFenceManageHome;

  @NonNull
  public final ImageView ivFenceManageHome;

  @NonNull
  public final TextView tvFenceManageSchool;

  @NonNull
  public final ImageView ivFenceManageSchool;

  @NonNull
  public final TextView tvFenceManageListTitle;

  /**
   * Nineteen positional arguments, with many repeats of LinearLayout, TextView and ImageView. A
   * swap between same-typed neighbours compiles and binds the wrong view. A new view must
   * therefore go in at the same position here, in the fields, in bind's lookups and in bind's
   * final call.
   */
  public FenceActivityManageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llFenceManageCompany, @NonNull LinearLayout llFenceManageHome, @NonNull LinearLayout llFenceManageSchool, @NonNull LinearLayout llFenceManageContent, @NonNull Button btnFenceManageStart, @NonNull LinearLayout llFenceManageIntro, @NonNull LinearLayout llFenceManagePlaces, @NonNull Button btnFenceManageAdd, @NonNull TextView tvFenceManageLimit, @NonNull RecyclerView recyclerFenceManage, @NonNull TextView tvFenceManageEmpty, @NonNull TextView tvFenceManageCompany, @NonNull ImageView ivFenceManageCompany, @NonNull TextView tvFenceManageHome, @NonNull ImageView ivFenceManageHome, @NonNull TextView tvFenceManageSchool, @NonNull ImageView ivFenceManageSchool, @NonNull TextView tvFenceManageListTitle) {
    this.rootView = rootView;
    this.llFenceManageCompany = llFenceManageCompany;
    this.llFenceManageHome = llFenceManageHome;
    this.llFenceManageSchool = llFenceManageSchool;
    this.llFenceManageContent = llFenceManageContent;
    this.btnFenceManageStart = btnFenceManageStart;
    this.llFenceManageIntro = llFenceManageIntro;
    this.llFenceManagePlaces = llFenceManagePlaces;
    this.btnFenceManageAdd = btnFenceManageAdd;
    this.tvFenceManageLimit = tvFenceManageLimit;
    this.recyclerFenceManage = recyclerFenceManage;
    this.tvFenceManageEmpty = tvFenceManageEmpty;
    this.tvFenceManageCompany = tvFenceManageCompany;
    this.ivFenceManageCompany = ivFenceManageCompany;
    this.tvFenceManageHome = tvFenceManageHome;
    this.ivFenceManageHome = ivFenceManageHome;
    this.tvFenceManageSchool = tvFenceManageSchool;
    this.ivFenceManageSchool = ivFenceManageSchool;
    this.tvFenceManageListTitle = tvFenceManageListTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout root; the root is added to the
    // parent only afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fence_activity_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceActivityManageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // One lookup per field follows. When several ids are absent, the one checked earliest is
      // reported: a layout missing both ll_fence_manage_home and tv_fence_manage_limit reports
      // only the home row.
      id = R.id.ll_fence_manage_company;
      LinearLayout llFenceManageCompany = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManageCompany == null) {
        break missingId;
      }

      id = R.id.ll_fence_manage_home;
      LinearLayout llFenceManageHome = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManageHome == null) {
        break missingId;
      }

      id = R.id.ll_fence_manage_school;
      LinearLayout llFenceManageSchool = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManageSchool == null) {
        break missingId;
      }

      id = R.id.ll_fence_manage_content;
      LinearLayout llFenceManageContent = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManageContent == null) {
        break missingId;
      }

      id = R.id.btn_fence_manage_start;
      Button btnFenceManageStart = ViewBindings.findChildViewById(rootView, id);
      if (btnFenceManageStart == null) {
        break missingId;
      }

      id = R.id.ll_fence_manage_intro;
      LinearLayout llFenceManageIntro = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManageIntro == null) {
        break missingId;
      }

      id = R.id.ll_fence_manage_places;
      LinearLayout llFenceManagePlaces = ViewBindings.findChildViewById(rootView, id);
      if (llFenceManagePlaces == null) {
        break missingId;
      }

      id = R.id.btn_fence_manage_add;
      Button btnFenceManageAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnFenceManageAdd == null) {
        break missingId;
      }

      id = R.id.tv_fence_manage_limit;
      TextView tvFenceManageLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageLimit == null) {
        break missingId;
      }

      id = R.id.recycler_fence_manage;
      RecyclerView recyclerFenceManage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFenceManage == null) {
        break missingId;
      }

      id = R.id.tv_fence_manage_empty;
      TextView tvFenceManageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageEmpty == null) {
        break missingId;
      }

      // The per-place TextView and ImageView pairs are checked after the list views, so a missing
      // icon is reported only once everything above it has been found.
      id = R.id.tv_fence_manage_company;
      TextView tvFenceManageCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageCompany == null) {
        break missingId;
      }

      id = R.id.iv_fence_manage_company;
      ImageView ivFenceManageCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivFenceManageCompany == null) {
        break missingId;
      }

      id = R.id.tv_fence_manage_home;
      TextView tvFenceManageHome = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageHome == null) {
        break missingId;
      }

      id = R.id.iv_fence_manage_home;
      ImageView ivFenceManageHome = ViewBindings.findChildViewById(rootView, id);
      if (ivFenceManageHome == null) {
        break missingId;
      }

      id = R.id.tv_fence_manage_school;
      TextView tvFenceManageSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageSchool == null) {
        break missingId;
      }

      id = R.id.iv_fence_manage_school;
      ImageView ivFenceManageSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivFenceManageSchool == null) {
        break missingId;
      }

      id = R.id.tv_fence_manage_list_title;
      TextView tvFenceManageListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceManageListTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast then requires the root to
      // be a FrameLayout.
      return new FenceActivityManageBinding((FrameLayout) rootView, llFenceManageCompany, llFenceManageHome, llFenceManageSchool, llFenceManageContent, btnFenceManageStart, llFenceManageIntro, llFenceManagePlaces, btnFenceManageAdd, tvFenceManageLimit, recyclerFenceManage, tvFenceManageEmpty, tvFenceManageCompany, ivFenceManageCompany, tvFenceManageHome, ivFenceManageHome, tvFenceManageSchool, ivFenceManageSchool, tvFenceManageListTitle);
    }
    // getResourceName turns the int into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
