/*
 * Copies seven required TextViews from a LastPriteTorView's root view into the view's public
 * fields when constructed, and clears them again in unbind(). The target field serves as the bound
 * flag: it is set by the constructor and nulled by the first unbind(). A second unbind() therefore
 * fails rather than silently doing nothing.
 */
package com.zalvodex.mobile.home.home.view;

import com.zalvodex.mobile.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/**
 * Holds the seven last-trip TextViews of a LastPriteTorView, looked up once from its root view
 * and released again by unbind().
 */
public class LastPriteTorView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() uses its null state to detect
     * a repeated call.
     */
    public LastPriteTorView target;

    @UiThread
    public LastPriteTorView_ViewBinding(LastPriteTorView lastPriteTorView, View view) {
        this.target = lastPriteTorView;
        // ButterKnife's findRequiredViewAsType throws if the id is not found under the root view
        // or is not a TextView. The quoted field description names the culprit in that error, so a
        // layout missing any of these ids fails here at bind time.
        lastPriteTorView.txtHomePriteTorLastMark = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_mark, "field 'txtHomePriteTorLastMark'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastDistance = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_distance, "field 'txtHomePriteTorLastDistance'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastDuration = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_duration, "field 'txtHomePriteTorLastDuration'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastFuelbills = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_fuelbills, "field 'txtHomePriteTorLastFuelbills'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastAvgoil = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_avgoil, "field 'txtHomePriteTorLastAvgoil'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastBeatpercent = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_beatpercent, "field 'txtHomePriteTorLastBeatpercent'", TextView.class);
        lastPriteTorView.txtHomePriteTorLastStartEndTime = Utils.findRequiredViewAsType(view, R.id.txt_home_driving_data_last_start_end_time, "field 'txtHomePriteTorLastStartEndTime'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LastPriteTorView lastPriteTorView = this.target;
        if (lastPriteTorView != null) {
            // Cleared before the fields, so any later unbind() sees null and reaches the exception
            // below.
            this.target = null;
            lastPriteTorView.txtHomePriteTorLastMark = null;
            lastPriteTorView.txtHomePriteTorLastDistance = null;
            lastPriteTorView.txtHomePriteTorLastDuration = null;
            lastPriteTorView.txtHomePriteTorLastFuelbills = null;
            lastPriteTorView.txtHomePriteTorLastAvgoil = null;
            lastPriteTorView.txtHomePriteTorLastBeatpercent = null;
            lastPriteTorView.txtHomePriteTorLastStartEndTime = null;
            return;
        }
        // Reached only when unbind() runs again on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
