/*
 * Binds the views of the community_activity_addtrack layout to typed fields: a save row, a map,
 * three rows for start time, end time and vehicle, and their text views. Callers either use one of
 * the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child view by resource id in a fixed order and throws on the first id
 * it cannot find, so a returned binding has every field non-null. The root must be a
 * RelativeLayout, since bind casts it to that type.
 */
package net.cyvolin.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;

import net.cyvolin.community.R;

public final class CommunityActivityAddtrackBinding implements ViewBinding {
  /**
   * Same instance getRoot returns; bind only builds a binding when the layout root is a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAddtrackSave;

  /**
   * The binding forwards no calls to this map view, so any setup the map needs is left to the code
   * that holds the binding.
   */
  @NonNull
  public final MapView mapviewAddtrack;

  @NonNull
  public final RelativeLayout rlAddtrackEndtime;

  @NonNull
  public final RelativeLayout rlAddtrackStarttime;

  @NonNull
  public final RelativeLayout rlAddtrackVehicle;

  @NonNull
  public final TextView tvAddtrackEndtime;

  @NonNull
  public final TextView tvAddtrackStarttime;

  @NonNull
  public final TextView tvAddtrackVehicle;

  public CommunityActivityAddtrackBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAddtrackSave, @NonNull MapView mapviewAddtrack,
      @NonNull RelativeLayout rlAddtrackEndtime, @NonNull RelativeLayout rlAddtrackStarttime,
      @NonNull RelativeLayout rlAddtrackVehicle, @NonNull TextView tvAddtrackEndtime,
      @NonNull TextView tvAddtrackStarttime, @NonNull TextView tvAddtrackVehicle) {
    this.rootView = rootView;
    this.llAddtrackSave = llAddtrackSave;
    this.mapviewAddtrack = mapviewAddtrack;
    this.rlAddtrackEndtime = rlAddtrackEndtime;
    this.rlAddtrackStarttime = rlAddtrackStarttime;
    this.rlAddtrackVehicle = rlAddtrackVehicle;
    this.tvAddtrackEndtime = tvAddtrackEndtime;
    this.tvAddtrackStarttime = tvAddtrackStarttime;
    this.tvAddtrackVehicle = tvAddtrackVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityAddtrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityAddtrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done below, because inflating with attach set returns the
    // parent rather than the new root, and bind needs the root itself; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.community_activity_addtrack, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityAddtrackBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this block to the throw below; reaching the return means all
    // eight child views were found.
    missingId: {
      id = R.id.ll_addtrack_save;
      LinearLayout llAddtrackSave = ViewBindings.findChildViewById(rootView, id);
      if (llAddtrackSave == null) {
        break missingId;
      }

      id = R.id.mapview_addtrack;
      MapView mapviewAddtrack = ViewBindings.findChildViewById(rootView, id);
      if (mapviewAddtrack == null) {
        break missingId;
      }

      id = R.id.rl_addtrack_endtime;
      RelativeLayout rlAddtrackEndtime = ViewBindings.findChildViewById(rootView, id);
      if (rlAddtrackEndtime == null) {
        break missingId;
      }

      id = R.id.rl_addtrack_starttime;
      RelativeLayout rlAddtrackStarttime = ViewBindings.findChildViewById(rootView, id);
      if (rlAddtrackStarttime == null) {
        break missingId;
      }

      id = R.id.rl_addtrack_vehicle;
      RelativeLayout rlAddtrackVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rlAddtrackVehicle == null) {
        break missingId;
      }

      id = R.id.tv_addtrack_endtime;
      TextView tvAddtrackEndtime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddtrackEndtime == null) {
        break missingId;
      }

      id = R.id.tv_addtrack_starttime;
      TextView tvAddtrackStarttime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddtrackStarttime == null) {
        break missingId;
      }

      id = R.id.tv_addtrack_vehicle;
      TextView tvAddtrackVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddtrackVehicle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new CommunityActivityAddtrackBinding((RelativeLayout) rootView, llAddtrackSave,
          mapviewAddtrack, rlAddtrackEndtime, rlAddtrackStarttime, rlAddtrackVehicle,
          tvAddtrackEndtime, tvAddtrackStarttime, tvAddtrackVehicle);
    }
    // getResourceName turns the failed id into a readable name, such as one ending in
    // id/ll_addtrack_save; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
