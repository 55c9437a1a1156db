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
 * Holds one final reference to each view with an id in main_view_home_top, so callers need no
 * findViewById. Every field is non-null once bind returns.
 */
public final class MainViewHomeTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final RelativeLayout noticeLayout;

  @NonNull
  public final TextView limitNoTitle;

  @NonNull
  public final TextView remindMessage;

  @NonNull
  public final RelativeLayout careLayout;

  @NonNull
  public final RelativeLayout fenceLayout;

  @NonNull
  public final TextView fenceText;

  @NonNull
  public final TextView limitNo1Text;

  @NonNull
  public final TextView limitNo2Text;

  @NonNull
  public final TextView oil92Text;

  @NonNull
  public final TextView oil95Text;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView topCareText;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final TextView weatherLocationText;

  /**
   * Assigns without checking. bind always passes views it found under the same root, so a direct
   * caller must do the same.
   */
  public MainViewHomeTopBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageView weatherIcon, @NonNull BannerViewPager bannerView,
      @NonNull RelativeLayout noticeLayout, @NonNull TextView limitNoTitle,
      @NonNull TextView remindMessage, @NonNull RelativeLayout careLayout,
      @NonNull RelativeLayout fenceLayout, @NonNull TextView fenceText,
      @NonNull TextView limitNo1Text, @NonNull TextView limitNo2Text, @NonNull TextView oil92Text,
      @NonNull TextView oil95Text, @NonNull TextView temperatureText, @NonNull TextView topCareText,
      @NonNull TextView weatherText, @NonNull TextView weatherLocationText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.weatherIcon = weatherIcon;
    this.bannerView = bannerView;
    this.noticeLayout = noticeLayout;
    this.limitNoTitle = limitNoTitle;
    this.remindMessage = remindMessage;
    this.careLayout = careLayout;
    this.fenceLayout = fenceLayout;
    this.fenceText = fenceText;
    this.limitNo1Text = limitNo1Text;
    this.limitNo2Text = limitNo2Text;
    this.oil92Text = oil92Text;
    this.oil95Text = oil95Text;
    this.temperatureText = temperatureText;
    this.topCareText = topCareText;
    this.weatherText = weatherText;
    this.weatherLocationText = weatherLocationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind. This is the view to attach to a window or return
    // from onCreateView.
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to build params from, so set
   * params before adding it anywhere.
   */
  @NonNull
  public static MainViewHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type.
    // Inflating with attachToRoot true would return the parent, but bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.main_view_home_top, parent, false);
    // A true flag needs a non-null parent. The view keeps the params created during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order. It either returns a complete binding or
   * throws, so no partial binding is ever returned.
   */
  @NonNull
  public static MainViewHomeTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several views are missing.
      id = R.id.iv_view_top_inform_del;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      RelativeLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.main_home_limitno_title;
      TextView limitNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitNoTitle == null) {
        break missingId;
      }

      id = R.id.main_txt_home_top_remind_message;
      TextView remindMessage = ViewBindings.findChildViewById(rootView, id);
      if (remindMessage == null) {
        break missingId;
      }

      id = R.id.rl_view_top_care;
      RelativeLayout careLayout = ViewBindings.findChildViewById(rootView, id);
      if (careLayout == null) {
        break missingId;
      }

      id = R.id.rl_view_top_fence;
      RelativeLayout fenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (fenceLayout == null) {
        break missingId;
      }

      id = R.id.tv_view_top_fence;
      TextView fenceText = ViewBindings.findChildViewById(rootView, id);
      if (fenceText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_limitno_1;
      TextView limitNo1Text = ViewBindings.findChildViewById(rootView, id);
      if (limitNo1Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_limitno_2;
      TextView limitNo2Text = ViewBindings.findChildViewById(rootView, id);
      if (limitNo2Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_oil_92;
      TextView oil92Text = ViewBindings.findChildViewById(rootView, id);
      if (oil92Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_oil_95;
      TextView oil95Text = ViewBindings.findChildViewById(rootView, id);
      if (oil95Text == null) {
        break missingId;
      }

      id = R.id.tv_view_top_temperature;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_top_care;
      TextView topCareText = ViewBindings.findChildViewById(rootView, id);
      if (topCareText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_wheather;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.tv_view_top_wheather_location;
      TextView weatherLocationText = ViewBindings.findChildViewById(rootView, id);
      if (weatherLocationText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root that is not a LinearLayout
      // fails with ClassCastException, not the missing-view error.
      return new MainViewHomeTopBinding((LinearLayout) rootView, closeButton, weatherIcon,
          bannerView, noticeLayout, limitNoTitle, remindMessage, careLayout, fenceLayout,
          fenceText, limitNo1Text, limitNo2Text, oil92Text, oil95Text, temperatureText, topCareText,
          weatherText, weatherLocationText);
    }
    // Only a break reaches here, so id holds the first missing view. getResourceName turns it into
    // the readable "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
