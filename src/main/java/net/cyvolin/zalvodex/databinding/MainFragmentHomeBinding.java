/*
 * Gives typed access to the views of the main_fragment_home layout. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id in a fixed order and passes
 * the results to the constructor. Six of those children are each wrapped in another binding class,
 * so callers reach their inner views through nested fields such as topView. If any id is absent,
 * binding stops with a NullPointerException that names it, so a partly filled holder is never
 * returned.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.cyvolin.zalvodex.R;

public final class MainFragmentHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMainHomeTopbar;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final ImageView carUnfoldIcon;

  @NonNull
  public final AppCompatImageButton carAddButton;

  @NonNull
  public final AppCompatImageButton carSettingButton;

  @NonNull
  public final AppCompatImageButton messageButton;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView loginText;

  @NonNull
  public final TextView plateNumberText;

  /**
   * Holds the binding built from the view_affair child, not the raw view, so that sub-layout's own
   * fields are reached through it; the five binding fields after it work the same way.
   */
  @NonNull
  public final MainViewHomeAffairBinding affairView;

  @NonNull
  public final MainViewHomePriteTorBinding priteTorView;

  @NonNull
  public final MainViewHomeRecommendBinding recommendView;

  @NonNull
  public final MainViewHomeTopBinding topView;

  @NonNull
  public final MainViewHomeVehiclestateBinding vehicleStateView;

  @NonNull
  public final MainViewHomeVideoBinding videoView;

  public MainFragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMainHomeTopbar, @NonNull ImageView carLogo,
      @NonNull ImageView carUnfoldIcon,
      @NonNull AppCompatImageButton carAddButton,
      @NonNull AppCompatImageButton carSettingButton,
      @NonNull AppCompatImageButton messageButton, @NonNull LinearLayout llHome,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView loginText, @NonNull TextView plateNumberText,
      @NonNull MainViewHomeAffairBinding affairView,
      @NonNull MainViewHomePriteTorBinding priteTorView,
      @NonNull MainViewHomeRecommendBinding recommendView, @NonNull MainViewHomeTopBinding topView,
      @NonNull MainViewHomeVehiclestateBinding vehicleStateView,
      @NonNull MainViewHomeVideoBinding videoView) {
    this.rootView = rootView;
    this.clMainHomeTopbar = clMainHomeTopbar;
    this.carLogo = carLogo;
    this.carUnfoldIcon = carUnfoldIcon;
    this.carAddButton = carAddButton;
    this.carSettingButton = carSettingButton;
    this.messageButton = messageButton;
    this.llHome = llHome;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.loginText = loginText;
    this.plateNumberText = plateNumberText;
    this.affairView = affairView;
    this.priteTorView = priteTorView;
    this.recommendView = recommendView;
    this.topView = topView;
    this.vehicleStateView = vehicleStateView;
    this.videoView = videoView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build the root's
    // layout params, and the explicit addView below does the attaching. When attachToParent is
    // true, parent has to be non-null for that call.
    View root = inflater.inflate(R.layout.main_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and control leaves the block, id still
    // holds the failing id for the message below.
    int id;
    // Labeled block used as a single exit: every missing view breaks out to the shared throw, and
    // only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.cl_main_home_topbar;
      // The result type of findChildViewById is inferred from the variable. A view that has this
      // id but is of another class therefore fails with ClassCastException rather than a null.
      ConstraintLayout clMainHomeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clMainHomeTopbar == null) {
        break missingId;
      }

      id = R.id.img_title_home_car_logo;
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.img_title_home_icon_car_unfold;
      ImageView carUnfoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (carUnfoldIcon == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_car_add;
      AppCompatImageButton carAddButton = ViewBindings.findChildViewById(rootView, id);
      if (carAddButton == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_car_setting;
      AppCompatImageButton carSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (carSettingButton == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_message;
      AppCompatImageButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.main_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.main_scroll_home;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_title_home_login;
      AppCompatTextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.txt_title_home_plate_number;
      TextView plateNumberText = ViewBindings.findChildViewById(rootView, id);
      if (plateNumberText == null) {
        break missingId;
      }

      id = R.id.view_affair;
      // Looked up as a plain View because only the binding built from it on the next step is
      // stored.
      View affairView = ViewBindings.findChildViewById(rootView, id);
      if (affairView == null) {
        break missingId;
      }
      MainViewHomeAffairBinding binding_viewAffair = MainViewHomeAffairBinding.bind(affairView);

      id = R.id.view_pritetor;
      View priteTorView = ViewBindings.findChildViewById(rootView, id);
      if (priteTorView == null) {
        break missingId;
      }
      MainViewHomePriteTorBinding binding_viewPritetor = MainViewHomePriteTorBinding.bind(priteTorView);

      id = R.id.view_recommend;
      View recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }
      MainViewHomeRecommendBinding binding_viewRecommend = MainViewHomeRecommendBinding.bind(recommendView);

      id = R.id.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      MainViewHomeTopBinding binding_viewTop = MainViewHomeTopBinding.bind(topView);

      id = R.id.view_vehiclestate;
      View vehicleStateView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStateView == null) {
        break missingId;
      }
      MainViewHomeVehiclestateBinding binding_viewVehiclestate = MainViewHomeVehiclestateBinding.bind(vehicleStateView);

      id = R.id.view_video;
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      MainViewHomeVideoBinding binding_viewVideo = MainViewHomeVideoBinding.bind(videoView);

      // The cast requires the argument of bind to be a LinearLayout. Any other root type throws
      // ClassCastException even after every child was found.
      return new MainFragmentHomeBinding((LinearLayout) rootView, clMainHomeTopbar,
          carLogo, carUnfoldIcon, carAddButton,
          carSettingButton, messageButton, llHome, refreshLayout,
          scrollView, loginText, plateNumberText, binding_viewAffair,
          binding_viewPritetor, binding_viewRecommend, binding_viewTop, binding_viewVehiclestate,
          binding_viewVideo);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing plate number view yields a message ending in :id/txt_title_home_plate_number. If
    // several views are absent, only the first one checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the compiler never prompts callers to handle a layout
    // that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
