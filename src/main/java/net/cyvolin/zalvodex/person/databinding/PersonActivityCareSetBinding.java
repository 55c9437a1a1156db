/*
 * Binds the person_activity_care_set layout's views by id once. They cover an intro section with
 * its start entry, a content section with two lists each paired with an empty view, and the add
 * entry. inflate creates the layout and passes its root to bind, and getRoot returns that root for
 * use as content. bind checks nine child ids in the order of the fields and throws on the first
 * missing one, so a returned binding never holds a null view.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

/**
 * Holds the views of person_activity_care_set: the intro page, the cared-for and other member lists with their empty views, and the add entry.
 */
public final class PersonActivityCareSetBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so the top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * llCaresetHome and llCaresetContent are separate containers; the binding sets no visibility on
   * either, so switching between them is up to the caller.
   */
  @NonNull
  public final LinearLayout llCaresetHome;

  @NonNull
  public final TextView tvCaresetHomeStart;

  @NonNull
  public final LinearLayout llCaresetContent;

  /**
   * recyclerCaresetCare and recyclerCaresetUncare are only found here; adapters, layout managers
   * and the matching empty views' visibility are the caller's work.
   */
  @NonNull
  public final RecyclerView recyclerCaresetCare;

  @NonNull
  public final LinearLayout llCaresetCareEmpty;

  @NonNull
  public final RecyclerView recyclerCaresetUncare;

  @NonNull
  public final LinearLayout llCaresetUncareEmpty;

  /**
   * ivCaresetAdd and tvCaresetAdd are two separate views for the add entry, so a click listener
   * set on only one leaves the other inert.
   */
  @NonNull
  public final ImageView ivCaresetAdd;

  @NonNull
  public final TextView tvCaresetAdd;

  /**
   * Argument order mirrors both the field order and the lookup order in bind.
   */
  public PersonActivityCareSetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCaresetHome, @NonNull TextView tvCaresetHomeStart, @NonNull LinearLayout llCaresetContent, @NonNull RecyclerView recyclerCaresetCare, @NonNull LinearLayout llCaresetCareEmpty, @NonNull RecyclerView recyclerCaresetUncare, @NonNull LinearLayout llCaresetUncareEmpty, @NonNull ImageView ivCaresetAdd, @NonNull TextView tvCaresetAdd) {
    this.rootView = rootView;
    this.llCaresetHome = llCaresetHome;
    this.tvCaresetHomeStart = tvCaresetHomeStart;
    this.llCaresetContent = llCaresetContent;
    this.recyclerCaresetCare = recyclerCaresetCare;
    this.llCaresetCareEmpty = llCaresetCareEmpty;
    this.recyclerCaresetUncare = recyclerCaresetUncare;
    this.llCaresetUncareEmpty = llCaresetUncareEmpty;
    this.ivCaresetAdd = ivCaresetAdd;
    this.tvCaresetAdd = tvCaresetAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCareSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCareSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent. Attachment happens next, and only if asked for.
    View root = inflater.inflate(R.layout.person_activity_care_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCareSetBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // Lookups run top to bottom; id is overwritten before each one, so a break reports the id
      // that just failed.
      id = R.id.ll_careset_home;
      LinearLayout llCaresetHome = ViewBindings.findChildViewById(rootView, id);
      if (llCaresetHome == null) {
        break missingId;
      }

      id = R.id.tv_careset_home_start;
      TextView tvCaresetHomeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvCaresetHomeStart == null) {
        break missingId;
      }

      id = R.id.ll_careset_content;
      LinearLayout llCaresetContent = ViewBindings.findChildViewById(rootView, id);
      if (llCaresetContent == null) {
        break missingId;
      }

      id = R.id.recycler_careset_care;
      RecyclerView recyclerCaresetCare = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCaresetCare == null) {
        break missingId;
      }

      id = R.id.ll_careset_care_empty;
      LinearLayout llCaresetCareEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llCaresetCareEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_careset_uncare;
      RecyclerView recyclerCaresetUncare = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCaresetUncare == null) {
        break missingId;
      }

      id = R.id.ll_careset_uncare_empty;
      LinearLayout llCaresetUncareEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llCaresetUncareEmpty == null) {
        break missingId;
      }

      id = R.id.iv_careset_add;
      ImageView ivCaresetAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivCaresetAdd == null) {
        break missingId;
      }

      id = R.id.tv_careset_add;
      TextView tvCaresetAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvCaresetAdd == null) {
        break missingId;
      }

      // Reached only when all nine views exist; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new PersonActivityCareSetBinding((LinearLayout) rootView, llCaresetHome, tvCaresetHomeStart, llCaresetContent, recyclerCaresetCare, llCaresetCareEmpty, recyclerCaresetUncare, llCaresetUncareEmpty, ivCaresetAdd, tvCaresetAdd);
    }
    // getResourceName turns the numeric id into a readable name in the form package:id/name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
