/*
 * Connects LocationNearbyRouteActivity's recyNearby and refreshLayout fields to views in a source
 * view, and clears them again on unbind.
 */
package com.zalvodex.mobile.carpool.guest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

public class LocationNearbyRouteActivity_ViewBinding implements Unbinder {
    public LocationNearbyRouteActivity target;

    @UiThread
    public LocationNearbyRouteActivity_ViewBinding(LocationNearbyRouteActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if no view has the id or it is not of the given type. The
        // quoted field name goes into that error message.
        target.recyNearby = Utils.findRequiredViewAsType(source, R.id.recy_nearby, "field 'recyNearby'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomeSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationNearbyRouteActivity target = this.target;
        // A cleared target marks the binding as already released, so a second unbind throws and
        // does not silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyNearby = null;
        target.refreshLayout = null;
    }
}
