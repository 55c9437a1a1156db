/*
 * Binds the person_activity_care_edit layout's views by id once, so callers reach the head image,
 * alias row, nickname, phone and save entry through final fields instead of repeated lookups. A
 * caller either inflates the layout through an inflate overload, which hands the new root to bind,
 * or calls bind on a view it already has. getRoot then gives the root to use as content. bind
 * looks up the six child ids in a fixed order and throws on the first missing one, so a binding is
 * only built with every field filled.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

/**
 * Holds the views of person_activity_care_edit: head, alias row, nickname, phone and the save entry.
 */
public final class PersonActivityCareEditBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so the layout's top element has
   * to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCareEditHead;

  @NonNull
  public final LinearLayout llCareEditSave;

  @NonNull
  public final RelativeLayout rlCareEditAlias;

  @NonNull
  public final TextView tvCareEditAlias;

  @NonNull
  public final TextView tvCareEditNickname;

  @NonNull
  public final TextView tvCareEditPhone;

  /**
   * Takes views that were already found; bind is the path that checks each exists before calling
   * this.
   */
  public PersonActivityCareEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCareEditHead, @NonNull LinearLayout llCareEditSave, @NonNull RelativeLayout rlCareEditAlias, @NonNull TextView tvCareEditAlias, @NonNull TextView tvCareEditNickname, @NonNull TextView tvCareEditPhone) {
    this.rootView = rootView;
    this.ivCareEditHead = ivCareEditHead;
    this.llCareEditSave = llCareEditSave;
    this.rlCareEditAlias = rlCareEditAlias;
    this.tvCareEditAlias = tvCareEditAlias;
    this.tvCareEditNickname = tvCareEditNickname;
    this.tvCareEditPhone = tvCareEditPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCareEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCareEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root. If attachToRoot were true, inflate would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.person_activity_care_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCareEditBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.iv_care_edit_head;
      ImageView ivCareEditHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCareEditHead == null) {
        break missingId;
      }

      id = R.id.ll_care_edit_save;
      LinearLayout llCareEditSave = ViewBindings.findChildViewById(rootView, id);
      if (llCareEditSave == null) {
        break missingId;
      }

      id = R.id.rl_care_edit_alias;
      RelativeLayout rlCareEditAlias = ViewBindings.findChildViewById(rootView, id);
      if (rlCareEditAlias == null) {
        break missingId;
      }

      id = R.id.tv_care_edit_alias;
      TextView tvCareEditAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvCareEditAlias == null) {
        break missingId;
      }

      id = R.id.tv_care_edit_nickname;
      TextView tvCareEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvCareEditNickname == null) {
        break missingId;
      }

      id = R.id.tv_care_edit_phone;
      TextView tvCareEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCareEditPhone == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PersonActivityCareEditBinding((LinearLayout) rootView, ivCareEditHead, llCareEditSave, rlCareEditAlias, tvCareEditAlias, tvCareEditNickname, tvCareEditPhone);
    }
    // getResourceName yields the full name in the form package:id/name, so the exception names the
    // exact layout element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
