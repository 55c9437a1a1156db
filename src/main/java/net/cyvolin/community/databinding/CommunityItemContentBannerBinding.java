/*
 * Finds the one picture view of community_item_content_banner, a single banner page, under a
 * FrameLayout root. inflate passes the layout root to bind. bind returns the binding or throws
 * naming img_banner when the image view is not in the layout. A banner adapter would inflate one
 * of these per page and load a picture into imgBanner.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.community.R;

/**
 * Typed handle to community_item_content_banner: one banner page, one picture.
 */
public final class CommunityItemContentBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only bound child. Images are loaded into it by callers, since the binding holds no image
   * source.
   */
  @NonNull
  public final ImageView imgBanner;

  public CommunityItemContentBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBanner) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemContentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemContentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true adds it to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.community_item_content_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemContentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; a null result leaves the block and leads to the missing-view exception.
      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException.
      return new CommunityItemContentBannerBinding((FrameLayout) rootView, imgBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
