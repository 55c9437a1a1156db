/*
 * Binds the vehicle_fragment_series_list layout, a LinearLayout root with a single RecyclerView.
 * The inflate overloads build the view tree and hand its root to bind. bind looks up
 * recycler_series and throws a NullPointerException naming that id if it is absent; the root cast
 * happens only once the child has been found.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_fragment_series_list
 */
public final class VehicleFragmentSeriesListBinding implements ViewBinding {
    public final @NonNull LinearLayout rootLayout;

    public final @NonNull RecyclerView recyclerSeries;

    public VehicleFragmentSeriesListBinding(@NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerSeries) {
        this.rootLayout = rootLayout;
        this.recyclerSeries = recyclerSeries;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleFragmentSeriesListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleFragmentSeriesListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching keeps root as the inflated view while taking
        // layout params from parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.vehicle_fragment_series_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull VehicleFragmentSeriesListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_series;
            RecyclerView recyclerSeries = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSeries == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the child
            // lookup has already succeeded.
            return new VehicleFragmentSeriesListBinding((LinearLayout) rootView, recyclerSeries);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
