/*
 * Wraps an inflated fence_activity_createfence view tree and exposes four views by type: the map,
 * the capture view, the location CheckBox and the search text. bind looks each one up by id in a
 * fixed order and throws, naming the first missing id, if any is absent; both inflate overloads
 * end in bind.
 */
package net.cyvolin.fence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.zalvodex.mobile.view.CaptureView;

import net.cyvolin.fence.R;

/**
 * Holds the views of fence_activity_createfence: the map, the capture frame drawn over it, the place search bar and the car/me location switch.
 */
public final class FenceActivityCreatefenceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CaptureView captureView;

  /**
   * Bound to cb_createfence_location.
   */
  @NonNull
  public final CheckBox locationSwitch;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView searchBar;

  /**
   * Each parameter has its own view type, so most misorderings fail to compile. A CheckBox is
   * still a TextView, though, and would be accepted in the searchBar position.
   */
  public FenceActivityCreatefenceBinding(@NonNull FrameLayout rootView, @NonNull CaptureView captureView, @NonNull CheckBox locationSwitch, @NonNull MapView mapView, @NonNull TextView searchBar) {
    this.rootView = rootView;
    this.captureView = captureView;
    this.locationSwitch = locationSwitch;
    this.mapView = mapView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceActivityCreatefenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceActivityCreatefenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a given parent only shapes the layout params. The root is added
    // afterward when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fence_activity_createfence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceActivityCreatefenceBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last tried, so a break leaves it naming the first missing view.
    missingId: {
      // The capture view is checked first and the search text last; only the first missing id in
      // this order reaches the exception.
      id = R.id.capture_createfence;
      CaptureView captureView = ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      id = R.id.cb_createfence_location;
      CheckBox locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.mapview_createfence;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_createfence_search;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws after all four lookups have
      // passed.
      return new FenceActivityCreatefenceBinding((FrameLayout) rootView, captureView, locationSwitch, mapView, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
