/*
 * Wraps the inflated vehicle_activity_brand_series_model layout, whose root is a FrameLayout, so
 * callers reach it through typed fields. Both inflate overloads lead to bind, which casts the root
 * view and stores it twice, as rootLayout and rootLayoutAlias, so the two fields always hold the
 * same object.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_activity_brand_series_model
 */
public final class VehicleActivityBrandSeriesModelBinding implements ViewBinding {
    public final @NonNull FrameLayout rootLayout;

    public final @NonNull FrameLayout rootLayoutAlias;

    public VehicleActivityBrandSeriesModelBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootLayoutAlias) {
        this.rootLayout = rootLayout;
        this.rootLayoutAlias = rootLayoutAlias;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleActivityBrandSeriesModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleActivityBrandSeriesModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while attaching
        // is left to the next step so that root stays the inflated view rather than the parent;
        // when attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.vehicle_activity_brand_series_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull VehicleActivityBrandSeriesModelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout rootLayoutAlias = (FrameLayout) rootView;

        return new VehicleActivityBrandSeriesModelBinding((FrameLayout) rootView, rootLayoutAlias);
    }
}
