/*
 * Gives typed access to the views of the person_activity_person_manager layout, whose root is a
 * LinearLayout. inflate creates the tree and hands it to bind. bind finds five required children
 * by ID, in order, including a RecyclerView. It builds the object only if all five are found, and
 * otherwise throws an exception naming the first absent ID.
 */
package net.cyvolin.zalvodex.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.person.R;

public final class PersonActivityPersonManagerBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPersonManagerNodata;

  @NonNull
  public final LinearLayout fullLayout;

  @NonNull
  public final LinearLayout saveLayout;

  /**
   * Only the view is held here. No adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView personRecycler;

  @NonNull
  public final RelativeLayout noDataLayout;

  public PersonActivityPersonManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPersonManagerNodata, @NonNull LinearLayout fullLayout,
      @NonNull LinearLayout saveLayout, @NonNull RecyclerView personRecycler,
      @NonNull RelativeLayout noDataLayout) {
    this.rootView = rootView;
    this.ivPersonManagerNodata = ivPersonManagerNodata;
    this.fullLayout = fullLayout;
    this.saveLayout = saveLayout;
    this.personRecycler = personRecycler;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityPersonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityPersonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.person_activity_person_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityPersonManagerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, and id still holds the ID that was
    // just tried.
    missingId: {
      id = R.id.iv_person_manager_nodata;
      ImageView ivPersonManagerNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonManagerNodata == null) {
        break missingId;
      }

      id = R.id.ll_person_manager_full;
      LinearLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      // The field saveLayout is bound to the ID ll_person_manager_sava, so the layout must declare
      // that exact ID.
      id = R.id.ll_person_manager_sava;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.recycler_person_manager;
      RecyclerView personRecycler = ViewBindings.findChildViewById(rootView, id);
      if (personRecycler == null) {
        break missingId;
      }

      id = R.id.rl_person_manager_nodata;
      RelativeLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      return new PersonActivityPersonManagerBinding((LinearLayout) rootView, ivPersonManagerNodata,
          fullLayout, saveLayout, personRecycler, noDataLayout);
    }
    // Example: if the first three lookups succeed but recycler_person_manager is absent, the
    // message names id/recycler_person_manager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
