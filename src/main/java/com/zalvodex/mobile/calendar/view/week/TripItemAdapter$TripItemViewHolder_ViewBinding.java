/*
 * Binds the three views of a trip row holder and releases them again. The constructor looks each
 * view up by id in the source view and stores it in the holder's public field; unbind clears the
 * stored holder first, then nulls those fields.
 */
package com.zalvodex.mobile.calendar.view.week;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.view.DrivingTrackView;

public class TripItemAdapter$TripItemViewHolder_ViewBinding implements Unbinder {
  public TripItemAdapter.TripItemViewHolder holder;

  @UiThread
  public TripItemAdapter$TripItemViewHolder_ViewBinding(TripItemAdapter.TripItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.trackView = Utils.findRequiredViewAsType(source, R.id.driving_trackview, "field 'trackView'", DrivingTrackView.class);
    holder.tvTripDelete = Utils.findRequiredViewAsType(source, R.id.tv_trip_delete, "field 'tvTripDelete'", TextView.class);
    holder.tvReportScore = Utils.findRequiredViewAsType(source, R.id.tv_report_score, "field 'tvReportScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripItemAdapter.TripItemViewHolder holder = this.holder;
    // A second unbind finds the holder already null and fails here, so bind and unbind must pair
    // one to one.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.trackView = null;
    holder.tvTripDelete = null;
    holder.tvReportScore = null;
  }
}
