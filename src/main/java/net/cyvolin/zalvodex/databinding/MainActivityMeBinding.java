/*
 * Binds the "me" page layout by inflating it and resolving sixteen required views below a
 * LinearLayout root into public final fields. These are a head image, six CommonItemView rows, two
 * RelativeLayouts and seven TextViews. bind checks the views one after another and throws
 * NullPointerException naming the first missing id. A caller therefore either gets a binding with
 * every field non-null or no binding at all.
 */
package net.cyvolin.zalvodex.databinding;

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

import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.main.view.CommonItemView;

/**
 * 我的页面布局
 */
public final class MainActivityMeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView headImage;

  /**
   * The six CommonItemView fields only hold references; this class configures nothing on them.
   */
  @NonNull
  public final CommonItemView continuationItem;

  @NonNull
  public final CommonItemView helpItem;

  @NonNull
  public final CommonItemView inviteItem;

  @NonNull
  public final CommonItemView opinionItem;

  @NonNull
  public final CommonItemView setItem;

  @NonNull
  public final CommonItemView walletItem;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final TextView memberText;

  /**
   * The seven TextViews are only referenced here; no text is set in this class.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView penText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vehicleText;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees they are
   * non-null.
   */
  public MainActivityMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView headImage,
      @NonNull CommonItemView continuationItem, @NonNull CommonItemView helpItem,
      @NonNull CommonItemView inviteItem, @NonNull CommonItemView opinionItem,
      @NonNull CommonItemView setItem, @NonNull CommonItemView walletItem,
      @NonNull RelativeLayout headLayout, @NonNull RelativeLayout userInfoLayout,
      @NonNull TextView memberText, @NonNull TextView nameText, @NonNull TextView orderText,
      @NonNull TextView penText, @NonNull TextView phoneText, @NonNull TextView titleText,
      @NonNull TextView vehicleText) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.continuationItem = continuationItem;
    this.helpItem = helpItem;
    this.inviteItem = inviteItem;
    this.opinionItem = opinionItem;
    this.setItem = setItem;
    this.walletItem = walletItem;
    this.headLayout = headLayout;
    this.userInfoLayout = userInfoLayout;
    this.memberText = memberText;
    this.nameText = nameText;
    this.orderText = orderText;
    this.penText = penText;
    this.phoneText = phoneText;
    this.titleText = titleText;
    this.vehicleText = vehicleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params for that
    // parent; the explicit addView attaches only on request, and attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.main_activity_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are checked in this fixed order, and when several are missing only the first one in
    // this sequence is reported.
    missingId: {
      id = R.id.iv_me_head;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id, which triggers the break below.
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_me_continuation;
      CommonItemView continuationItem = ViewBindings.findChildViewById(rootView, id);
      if (continuationItem == null) {
        break missingId;
      }

      id = R.id.ll_me_help;
      CommonItemView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.ll_me_invite;
      CommonItemView inviteItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteItem == null) {
        break missingId;
      }

      id = R.id.ll_me_opinion;
      CommonItemView opinionItem = ViewBindings.findChildViewById(rootView, id);
      if (opinionItem == null) {
        break missingId;
      }

      id = R.id.ll_me_set;
      CommonItemView setItem = ViewBindings.findChildViewById(rootView, id);
      if (setItem == null) {
        break missingId;
      }

      id = R.id.ll_me_wallet;
      CommonItemView walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = R.id.rl_me_head;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.rl_me_userinfo;
      RelativeLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_me_member;
      TextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.tv_me_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_me_order;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.tv_me_pen;
      TextView penText = ViewBindings.findChildViewById(rootView, id);
      if (penText == null) {
        break missingId;
      }

      id = R.id.tv_me_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_me_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_me_vehicle;
      TextView vehicleText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast throws ClassCastException if
      // the bound view is not a LinearLayout.
      return new MainActivityMeBinding((LinearLayout) rootView, headImage, continuationItem,
          helpItem, inviteItem, opinionItem, setItem, walletItem, headLayout, userInfoLayout,
          memberText, nameText, orderText, penText, phoneText, titleText, vehicleText);
    }
    // id still holds the lookup that failed; for example, after the ll_me_set check breaks, the
    // message names that id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
