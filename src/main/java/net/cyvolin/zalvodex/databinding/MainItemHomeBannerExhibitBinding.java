/*
 * Binds the main_item_home_banner_exhibit layout: a RelativeLayout root with one required
 * ImageView. inflate creates the tree and bind resolves that single child, failing at once with
 * NullPointerException when it is absent.
 */
package net.cyvolin.zalvodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.zalvodex.R;

public final class MainItemHomeBannerExhibitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView mainItemHomeBanner;

  public MainItemHomeBannerExhibitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainItemHomeBanner) {
    this.rootView = rootView;
    this.mainItemHomeBanner = mainItemHomeBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemHomeBannerExhibitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemHomeBannerExhibitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachment is done separately below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.main_item_home_banner_exhibit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemHomeBannerExhibitBinding bind(@NonNull View rootView) {
    // With a single child there is nothing to collect, so the missing case throws in place instead
    // of breaking out of a labeled block.
    int id = R.id.main_item_home_banner;
    ImageView mainItemHomeBanner = ViewBindings.findChildViewById(rootView, id);
    if (mainItemHomeBanner == null) {
      // Converts the int id to its package:id/main_item_home_banner name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
    return new MainItemHomeBannerExhibitBinding((RelativeLayout) rootView, mainItemHomeBanner);
  }
}
