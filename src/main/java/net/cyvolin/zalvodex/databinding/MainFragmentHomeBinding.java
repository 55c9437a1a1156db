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

/**
 * Holds direct references to the views of main_fragment_home, plus bindings for its six included
 * sub-layouts. Every field is non-null once an instance exists, because bind throws rather than
 * build one with a view missing.
 */
public final class MainFragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMainHomeTopbar;

  @NonNull
  public final ImageView imgTitleHomeCarLogo;

  @NonNull
  public final ImageView imgTitleHomeIconCarUnfold;

  @NonNull
  public final AppCompatImageButton imgbtnTitleHomeCarAdd;

  @NonNull
  public final AppCompatImageButton imgbtnTitleHomeCarSetting;

  @NonNull
  public final AppCompatImageButton imgbtnTitleHomeMessage;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final SmartRefreshLayout mainRefreshLayout;

  @NonNull
  public final NestedScrollView mainScrollHome;

  @NonNull
  public final AppCompatTextView txtTitleHomeLogin;

  @NonNull
  public final TextView txtTitleHomePlateNumber;

  /**
   * These six view* fields are bindings of included layouts, not views; each was built by that
   * binding's own bind on the include's root.
   */
  @NonNull
  public final MainViewHomeAffairBinding viewAffair;

  @NonNull
  public final MainViewHomePriteTorBinding viewPritetor;

  @NonNull
  public final MainViewHomeRecommendBinding viewRecommend;

  @NonNull
  public final MainViewHomeTopBinding viewTop;

  @NonNull
  public final MainViewHomeVehiclestateBinding viewVehiclestate;

  @NonNull
  public final MainViewHomeVideoBinding viewVideo;

  public MainFragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMainHomeTopbar, @NonNull ImageView imgTitleHomeCarLogo,
      @NonNull ImageView imgTitleHomeIconCarUnfold,
      @NonNull AppCompatImageButton imgbtnTitleHomeCarAdd,
      @NonNull AppCompatImageButton imgbtnTitleHomeCarSetting,
      @NonNull AppCompatImageButton imgbtnTitleHomeMessage, @NonNull LinearLayout llHome,
      @NonNull SmartRefreshLayout mainRefreshLayout, @NonNull NestedScrollView mainScrollHome,
      @NonNull AppCompatTextView txtTitleHomeLogin, @NonNull TextView txtTitleHomePlateNumber,
      @NonNull MainViewHomeAffairBinding viewAffair,
      @NonNull MainViewHomePriteTorBinding viewPritetor,
      @NonNull MainViewHomeRecommendBinding viewRecommend, @NonNull MainViewHomeTopBinding viewTop,
      @NonNull MainViewHomeVehiclestateBinding viewVehiclestate,
      @NonNull MainViewHomeVideoBinding viewVideo) {
    this.rootView = rootView;
    this.clMainHomeTopbar = clMainHomeTopbar;
    this.imgTitleHomeCarLogo = imgTitleHomeCarLogo;
    this.imgTitleHomeIconCarUnfold = imgTitleHomeIconCarUnfold;
    this.imgbtnTitleHomeCarAdd = imgbtnTitleHomeCarAdd;
    this.imgbtnTitleHomeCarSetting = imgbtnTitleHomeCarSetting;
    this.imgbtnTitleHomeMessage = imgbtnTitleHomeMessage;
    this.llHome = llHome;
    this.mainRefreshLayout = mainRefreshLayout;
    this.mainScrollHome = mainScrollHome;
    this.txtTitleHomeLogin = txtTitleHomeLogin;
    this.txtTitleHomePlateNumber = txtTitleHomePlateNumber;
    this.viewAffair = viewAffair;
    this.viewPritetor = viewPritetor;
    this.viewRecommend = viewRecommend;
    this.viewTop = viewTop;
    this.viewVehiclestate = viewVehiclestate;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and the caller is responsible for
   * adding it somewhere.
   */
  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below. Attaching here
    // would make inflate return the parent, and bind needs the layout's own root. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in a fixed order and fails on the first one
   * absent. rootView must be the LinearLayout root of main_fragment_home; any other root type
   * fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static MainFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.cl_main_home_topbar;
      ConstraintLayout clMainHomeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clMainHomeTopbar == null) {
        break missingId;
      }

      id = R.id.img_title_home_car_logo;
      ImageView imgTitleHomeCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleHomeCarLogo == null) {
        break missingId;
      }

      id = R.id.img_title_home_icon_car_unfold;
      ImageView imgTitleHomeIconCarUnfold = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleHomeIconCarUnfold == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_car_add;
      AppCompatImageButton imgbtnTitleHomeCarAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnTitleHomeCarAdd == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_car_setting;
      AppCompatImageButton imgbtnTitleHomeCarSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnTitleHomeCarSetting == null) {
        break missingId;
      }

      id = R.id.imgbtn_title_home_message;
      AppCompatImageButton imgbtnTitleHomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnTitleHomeMessage == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.main_refreshLayout;
      SmartRefreshLayout mainRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRefreshLayout == null) {
        break missingId;
      }

      id = R.id.main_scroll_home;
      NestedScrollView mainScrollHome = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollHome == null) {
        break missingId;
      }

      id = R.id.txt_title_home_login;
      AppCompatTextView txtTitleHomeLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHomeLogin == null) {
        break missingId;
      }

      id = R.id.txt_title_home_plate_number;
      TextView txtTitleHomePlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHomePlateNumber == null) {
        break missingId;
      }

      id = R.id.view_affair;
      View viewAffair = ViewBindings.findChildViewById(rootView, id);
      if (viewAffair == null) {
        break missingId;
      }
      // The included view exists, so its binding is built at once. A view missing inside the
      // include throws from that bind, before any later id in this method is checked.
      MainViewHomeAffairBinding binding_viewAffair = MainViewHomeAffairBinding.bind(viewAffair);

      id = R.id.view_pritetor;
      View viewPritetor = ViewBindings.findChildViewById(rootView, id);
      if (viewPritetor == null) {
        break missingId;
      }
      MainViewHomePriteTorBinding binding_viewPritetor = MainViewHomePriteTorBinding.bind(viewPritetor);

      id = R.id.view_recommend;
      View viewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }
      MainViewHomeRecommendBinding binding_viewRecommend = MainViewHomeRecommendBinding.bind(viewRecommend);

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      MainViewHomeTopBinding binding_viewTop = MainViewHomeTopBinding.bind(viewTop);

      id = R.id.view_vehiclestate;
      View viewVehiclestate = ViewBindings.findChildViewById(rootView, id);
      if (viewVehiclestate == null) {
        break missingId;
      }
      MainViewHomeVehiclestateBinding binding_viewVehiclestate = MainViewHomeVehiclestateBinding.bind(viewVehiclestate);

      id = R.id.view_video;
      View viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }
      MainViewHomeVideoBinding binding_viewVideo = MainViewHomeVideoBinding.bind(viewVideo);

      // Reached only when all seventeen lookups succeeded.
      return new MainFragmentHomeBinding((LinearLayout) rootView, clMainHomeTopbar,
          imgTitleHomeCarLogo, imgTitleHomeIconCarUnfold, imgbtnTitleHomeCarAdd,
          imgbtnTitleHomeCarSetting, imgbtnTitleHomeMessage, llHome, mainRefreshLayout,
          mainScrollHome, txtTitleHomeLogin, txtTitleHomePlateNumber, binding_viewAffair,
          binding_viewPritetor, binding_viewRecommend, binding_viewTop, binding_viewVehiclestate,
          binding_viewVideo);
    }
    // getResourceName yields the full package:type/entry name, so the message points straight at
    // the id in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
