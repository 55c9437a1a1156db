/*
 * Gives typed access to the views of the main_fragment_me layout. inflate builds the tree and
 * hands its root to bind. bind resolves twenty-one children by id in a fixed order and passes
 * them, together with the root, to the constructor. The first id that is not found aborts the
 * whole binding with a NullPointerException naming it. Six of the fields use the project's
 * CommonItemView type rather than a platform widget.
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

public final class MainFragmentMeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMeHead;

  @NonNull
  public final LinearLayout llMeCar;

  @NonNull
  public final LinearLayout llMeCommunityHomepage;

  /**
   * Carries the ll prefix but is typed CommonItemView, and the lookup in bind uses the same type,
   * so the layout must put that class at this id. llMeHelp, llMeInvite, llMeOpinion, llMeSet and
   * llMeWallet follow the same pattern.
   */
  @NonNull
  public final CommonItemView llMeContinuation;

  @NonNull
  public final CommonItemView llMeHelp;

  @NonNull
  public final CommonItemView llMeInvite;

  /**
   * llMeLogin and llMeUnlogin are both required by bind, so both ids have to be present in the
   * layout at the same time.
   */
  @NonNull
  public final LinearLayout llMeLogin;

  @NonNull
  public final LinearLayout llMeMember;

  @NonNull
  public final CommonItemView llMeOpinion;

  @NonNull
  public final LinearLayout llMeOrder;

  @NonNull
  public final CommonItemView llMeSet;

  @NonNull
  public final LinearLayout llMeUnlogin;

  @NonNull
  public final CommonItemView llMeWallet;

  @NonNull
  public final RelativeLayout rlMeHead;

  @NonNull
  public final RelativeLayout rlMeUserinfo;

  @NonNull
  public final TextView tvMeMember;

  @NonNull
  public final TextView tvMeName;

  @NonNull
  public final TextView tvMeOrder;

  @NonNull
  public final TextView tvMePhone;

  @NonNull
  public final TextView tvMeTitle;

  @NonNull
  public final TextView tvMeVehicle;

  /**
   * Only assigns the references. Many parameters share a type, so an argument order that differs
   * from the call in bind would still compile but would swap fields silently.
   */
  public MainFragmentMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMeHead,
      @NonNull LinearLayout llMeCar, @NonNull LinearLayout llMeCommunityHomepage,
      @NonNull CommonItemView llMeContinuation, @NonNull CommonItemView llMeHelp,
      @NonNull CommonItemView llMeInvite, @NonNull LinearLayout llMeLogin,
      @NonNull LinearLayout llMeMember, @NonNull CommonItemView llMeOpinion,
      @NonNull LinearLayout llMeOrder, @NonNull CommonItemView llMeSet,
      @NonNull LinearLayout llMeUnlogin, @NonNull CommonItemView llMeWallet,
      @NonNull RelativeLayout rlMeHead, @NonNull RelativeLayout rlMeUserinfo,
      @NonNull TextView tvMeMember, @NonNull TextView tvMeName, @NonNull TextView tvMeOrder,
      @NonNull TextView tvMePhone, @NonNull TextView tvMeTitle, @NonNull TextView tvMeVehicle) {
    this.rootView = rootView;
    this.ivMeHead = ivMeHead;
    this.llMeCar = llMeCar;
    this.llMeCommunityHomepage = llMeCommunityHomepage;
    this.llMeContinuation = llMeContinuation;
    this.llMeHelp = llMeHelp;
    this.llMeInvite = llMeInvite;
    this.llMeLogin = llMeLogin;
    this.llMeMember = llMeMember;
    this.llMeOpinion = llMeOpinion;
    this.llMeOrder = llMeOrder;
    this.llMeSet = llMeSet;
    this.llMeUnlogin = llMeUnlogin;
    this.llMeWallet = llMeWallet;
    this.rlMeHead = rlMeHead;
    this.rlMeUserinfo = rlMeUserinfo;
    this.tvMeMember = tvMeMember;
    this.tvMeName = tvMeName;
    this.tvMeOrder = tvMeOrder;
    this.tvMePhone = tvMePhone;
    this.tvMeTitle = tvMeTitle;
    this.tvMeVehicle = tvMeVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, which narrows the View return type declared by
    // ViewBinding.
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated detached and without layout params
   * derived from a parent.
   */
  @NonNull
  public static MainFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params; the addView below attaches explicitly, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any attach, so a thrown exception leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentMeBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the shared throw after the block can name whichever id
    // failed.
    int id;
    // Any null result breaks out to the single throw below; only a run where all twenty-one
    // lookups succeed reaches the return inside.
    missingId: {
      id = R.id.iv_me_head;
      ImageView ivMeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMeHead == null) {
        break missingId;
      }

      id = R.id.ll_me_car;
      LinearLayout llMeCar = ViewBindings.findChildViewById(rootView, id);
      if (llMeCar == null) {
        break missingId;
      }

      id = R.id.ll_me_community_homepage;
      LinearLayout llMeCommunityHomepage = ViewBindings.findChildViewById(rootView, id);
      if (llMeCommunityHomepage == null) {
        break missingId;
      }

      id = R.id.ll_me_continuation;
      // The inferred cast inside the lookup needs a CommonItemView, or a subclass, at this id; a
      // plain layout here throws ClassCastException instead of returning null.
      CommonItemView llMeContinuation = ViewBindings.findChildViewById(rootView, id);
      if (llMeContinuation == null) {
        break missingId;
      }

      id = R.id.ll_me_help;
      CommonItemView llMeHelp = ViewBindings.findChildViewById(rootView, id);
      if (llMeHelp == null) {
        break missingId;
      }

      id = R.id.ll_me_invite;
      CommonItemView llMeInvite = ViewBindings.findChildViewById(rootView, id);
      if (llMeInvite == null) {
        break missingId;
      }

      id = R.id.ll_me_login;
      LinearLayout llMeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llMeLogin == null) {
        break missingId;
      }

      id = R.id.ll_me_member;
      LinearLayout llMeMember = ViewBindings.findChildViewById(rootView, id);
      if (llMeMember == null) {
        break missingId;
      }

      id = R.id.ll_me_opinion;
      CommonItemView llMeOpinion = ViewBindings.findChildViewById(rootView, id);
      if (llMeOpinion == null) {
        break missingId;
      }

      id = R.id.ll_me_order;
      LinearLayout llMeOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMeOrder == null) {
        break missingId;
      }

      id = R.id.ll_me_set;
      CommonItemView llMeSet = ViewBindings.findChildViewById(rootView, id);
      if (llMeSet == null) {
        break missingId;
      }

      id = R.id.ll_me_unlogin;
      LinearLayout llMeUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (llMeUnlogin == null) {
        break missingId;
      }

      id = R.id.ll_me_wallet;
      CommonItemView llMeWallet = ViewBindings.findChildViewById(rootView, id);
      if (llMeWallet == null) {
        break missingId;
      }

      id = R.id.rl_me_head;
      RelativeLayout rlMeHead = ViewBindings.findChildViewById(rootView, id);
      if (rlMeHead == null) {
        break missingId;
      }

      id = R.id.rl_me_userinfo;
      RelativeLayout rlMeUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (rlMeUserinfo == null) {
        break missingId;
      }

      id = R.id.tv_me_member;
      TextView tvMeMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMeMember == null) {
        break missingId;
      }

      id = R.id.tv_me_name;
      TextView tvMeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeName == null) {
        break missingId;
      }

      id = R.id.tv_me_order;
      TextView tvMeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMeOrder == null) {
        break missingId;
      }

      id = R.id.tv_me_phone;
      TextView tvMePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMePhone == null) {
        break missingId;
      }

      id = R.id.tv_me_title;
      TextView tvMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeTitle == null) {
        break missingId;
      }

      id = R.id.tv_me_vehicle;
      TextView tvMeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeVehicle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws. The argument order mirrors the
      // constructor parameters one for one.
      return new MainFragmentMeBinding((LinearLayout) rootView, ivMeHead, llMeCar,
          llMeCommunityHomepage, llMeContinuation, llMeHelp, llMeInvite, llMeLogin, llMeMember,
          llMeOpinion, llMeOrder, llMeSet, llMeUnlogin, llMeWallet, rlMeHead, rlMeUserinfo,
          tvMeMember, tvMeName, tvMeOrder, tvMePhone, tvMeTitle, tvMeVehicle);
    }
    // Runs only after a break. With tv_me_phone absent, the message ends in :id/tv_me_phone. If
    // ll_me_car and tv_me_name are both absent, only ll_me_car is named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the failure surfaces at runtime in the caller of bind
    // or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
