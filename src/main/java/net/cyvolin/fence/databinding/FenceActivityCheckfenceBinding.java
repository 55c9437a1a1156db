/*
 * Wraps an inflated fence_activity_checkfence view tree and gives typed, non-null access to nine
 * views found under its FrameLayout root. Both inflate overloads build the tree from the layout
 * and pass it to bind. bind looks up each view by id in a fixed order, then either returns a
 * binding holding all of them or throws with the name of the first id it could not find. getRoot
 * hands back the same FrameLayout that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvodex.mobile.view.CaptureView;

import net.cyvolin.fence.R;

/**
 * Holds the views of fence_activity_checkfence: the capture frame over the map, the place search button, and the fence's name, notifications and authorised users.
 */
public final class FenceActivityCheckfenceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout authLayout;

  @NonNull
  public final TextView authUsersText;

  @NonNull
  public final CaptureView captureView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextView fenceNameText;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Bound to iv_checkfence_notify_in; notifyIconSecond below is bound to iv_checkfence_notify_out.
   */
  @NonNull
  public final ImageView notifyIconFirst;

  @NonNull
  public final ImageView notifyIconSecond;

  /**
   * Typed as TextView, not Button, because bind reads tv_checkfence_search as a TextView.
   */
  @NonNull
  public final TextView searchButton;

  /**
   * The arguments are positional, and two LinearLayouts, three TextViews and two ImageViews share
   * types. Swapping a same-typed pair still compiles but binds the wrong view, so keep this order
   * in step with the call at the end of bind.
   */
  public FenceActivityCheckfenceBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout authLayout, @NonNull TextView authUsersText, @NonNull CaptureView captureView, @NonNull Button editButton, @NonNull TextView fenceNameText, @NonNull LinearLayout infoLayout, @NonNull ImageView notifyIconFirst, @NonNull ImageView notifyIconSecond, @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.authLayout = authLayout;
    this.authUsersText = authUsersText;
    this.captureView = captureView;
    this.editButton = editButton;
    this.fenceNameText = fenceNameText;
    this.infoLayout = infoLayout;
    this.notifyIconFirst = notifyIconFirst;
    this.notifyIconSecond = notifyIconSecond;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceActivityCheckfenceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceActivityCheckfenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params and bind receives the
    // layout's own root rather than the parent. The root is added by hand afterward;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fence_activity_checkfence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceActivityCheckfenceBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // The lookups run in this order; if several views are missing, only the first one met here
      // is reported.
      id = R.id.ll_checkfence_auth;
      LinearLayout authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.tv_checkfence_auth_users;
      TextView authUsersText = ViewBindings.findChildViewById(rootView, id);
      if (authUsersText == null) {
        break missingId;
      }

      id = R.id.capture_checkfence;
      CaptureView captureView = ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      id = R.id.btn_checkfence_edit;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.tv_checkfence_name;
      TextView fenceNameText = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameText == null) {
        break missingId;
      }

      id = R.id.ll_checkfence_info;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.iv_checkfence_notify_in;
      ImageView notifyIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (notifyIconFirst == null) {
        break missingId;
      }

      id = R.id.iv_checkfence_notify_out;
      ImageView notifyIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (notifyIconSecond == null) {
        break missingId;
      }

      id = R.id.tv_checkfence_search;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout, even after every
      // child id was found.
      return new FenceActivityCheckfenceBinding((FrameLayout) rootView, authLayout, authUsersText, captureView, editButton, fenceNameText, infoLayout, notifyIconFirst, notifyIconSecond, searchButton);
    }
    // Turns the int id into its package:id/name resource name, for example one ending in
    // :id/ll_checkfence_auth, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
