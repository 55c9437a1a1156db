/*
 * Wraps an inflated home-screen top layout and exposes its banner, reminder, weather, limit, price
 * and count views as final fields. Each of the two inflate overloads inflates
 * R.layout.main_view_home_top and hands the result to bind. bind looks up 17 child views by id in
 * a fixed order and builds the binding only if every one is found. If one is missing, bind throws
 * with that view's resource name. The binding holds view references only, so callers read and
 * change the views through it.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;

import net.cyvolin.zalvodex.R;

/**
 * Immutable holder of 18 view references: the root plus the 17 children that bind found under it.
 */
public final class MainViewHomeTopBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it, and it is
   * the view to add to a hierarchy.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton remindCloseButton;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final RelativeLayout remindLayout;

  @NonNull
  public final TextView limitTitleText;

  @NonNull
  public final TextView remindText;

  @NonNull
  public final RelativeLayout careButton;

  @NonNull
  public final RelativeLayout fenceButton;

  @NonNull
  public final TextView encloseCountText;

  @NonNull
  public final TextView limitText1;

  @NonNull
  public final TextView limitText2;

  @NonNull
  public final TextView oilPrice93Text;

  @NonNull
  public final TextView oilPrice97Text;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView careCountText;

  @NonNull
  public final TextView weatherTypeText;

  @NonNull
  public final TextView cityText;

  public MainViewHomeTopBinding(@NonNull LinearLayout rootView, @NonNull ImageButton remindCloseButton,
      @NonNull ImageView weatherIcon, @NonNull BannerViewPager bannerView,
      @NonNull RelativeLayout remindLayout, @NonNull TextView limitTitleText,
      @NonNull TextView remindText, @NonNull RelativeLayout careButton,
      @NonNull RelativeLayout fenceButton, @NonNull TextView encloseCountText,
      @NonNull TextView limitText1, @NonNull TextView limitText2, @NonNull TextView oilPrice93Text,
      @NonNull TextView oilPrice97Text, @NonNull TextView temperatureText, @NonNull TextView careCountText,
      @NonNull TextView weatherTypeText, @NonNull TextView cityText) {
    this.rootView = rootView;
    this.remindCloseButton = remindCloseButton;
    this.weatherIcon = weatherIcon;
    this.bannerView = bannerView;
    this.remindLayout = remindLayout;
    this.limitTitleText = limitTitleText;
    this.remindText = remindText;
    this.careButton = careButton;
    this.fenceButton = fenceButton;
    this.encloseCountText = encloseCountText;
    this.limitText1 = limitText1;
    this.limitText2 = limitText2;
    this.oilPrice93Text = oilPrice93Text;
    this.oilPrice97Text = oilPrice97Text;
    this.temperatureText = temperatureText;
    this.careCountText = careCountText;
    this.weatherTypeText = weatherTypeText;
    this.cityText = cityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means layout_* attributes on the layout's root are not turned into
   * LayoutParams, so the caller must supply layout params when adding the root itself.
   */
  @NonNull
  public static MainViewHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets LayoutParams of the parent's
    // type; attaching is always left to the explicit addView below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.main_view_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Finds each required child under rootView in the order below and returns a binding only when
   * all 17 are present. id always holds the id being searched, so when a lookup returns null,
   * breaking out leaves the failing id in id for the error message. If a view with the id exists
   * but is of another class, the assignment throws ClassCastException instead.
   */
  @NonNull
  public static MainViewHomeTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The first lookup; if several views are missing, only the earliest one in this sequence is
      // reported.
      id = R.id.iv_view_top_inform_del;
      ImageButton remindCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (remindCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_view_top_wheather;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.main_home_banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.main_home_layout_notice_root;
      RelativeLayout remindLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindLayout == null) {
        break missingId;
      }

      id = R.id.main_home_limitno_title;
      TextView limitTitleText = ViewBindings.findChildViewById(rootView, id);
      if (limitTitleText == null) {
        break missingId;
      }

      id = R.id.main_txt_home_top_remind_message;
      TextView remindText = ViewBindings.findChildViewById(rootView, id);
      if (remindText == null) {
        break missingId;
      }

      id = R.id.rl_view_top_care;
      RelativeLayout careButton = ViewBindings.findChildViewById(rootView, id);
      if (careButton == null) {
        break missingId;
      }

      id = R.id.rl_view_top_fence;
      RelativeLayout fenceButton = ViewBindings.findChildViewById(rootView, id);
      if (fenceButton == null) {
        break missingId;
      }

      id = R.id.tv_view_top_fence;
      TextView encloseCountText = ViewBindings.findChildViewById(rootView, id);
      if (encloseCountText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_limitno_1;
      TextView limitText1 = ViewBindings.findChildViewById(rootView, id);
      if (limitText1 == null) {
        break missingId;
      }

      id = R.id.tv_view_top_limitno_2;
      TextView limitText2 = ViewBindings.findChildViewById(rootView, id);
      if (limitText2 == null) {
        break missingId;
      }

      id = R.id.tv_view_top_oil_92;
      TextView oilPrice93Text = ViewBindings.findChildViewById(rootView, id);
      if (oilPrice93Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_oil_95;
      TextView oilPrice97Text = ViewBindings.findChildViewById(rootView, id);
      if (oilPrice97Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_temperature;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_top_care;
      TextView careCountText = ViewBindings.findChildViewById(rootView, id);
      if (careCountText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_wheather;
      TextView weatherTypeText = ViewBindings.findChildViewById(rootView, id);
      if (weatherTypeText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_wheather_location;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all lookups have succeeded, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new MainViewHomeTopBinding((LinearLayout) rootView, remindCloseButton, weatherIcon,
          bannerView, remindLayout, limitTitleText, remindText, careButton, fenceButton,
          encloseCountText, limitText1, limitText2, oilPrice93Text, oilPrice97Text, temperatureText, careCountText,
          weatherTypeText, cityText);
    }
    // getResourceName yields package:type/entry form, e.g. a missing weather icon gives a message
    // ending in ":id/iv_view_top_wheather". An id unknown to these resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
