/*
 * Binds the vehicle_item_fragment_series layout, a LinearLayout root with an ImageView and a
 * TextView. inflate creates the tree and passes the root to bind. bind finds both children by id,
 * the image first, and builds the binding only when both exist; a missing child makes bind throw a
 * NullPointerException carrying that child's resource name.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_item_fragment_series
 */
public final class VehicleItemFragmentSeriesBinding implements ViewBinding {
    public final @NonNull LinearLayout rootLayout;

    public final @NonNull ImageView ivItemSeries;

    public final @NonNull TextView tvItemSeriesName;

    public VehicleItemFragmentSeriesBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView ivItemSeries, @NonNull TextView tvItemSeriesName) {
        this.rootLayout = rootLayout;
        this.ivItemSeries = ivItemSeries;
        this.tvItemSeriesName = tvItemSeriesName;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleItemFragmentSeriesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleItemFragmentSeriesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout params from it. The view is added to parent
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.vehicle_item_fragment_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull VehicleItemFragmentSeriesBinding bind(@NonNull View rootView) {
        int id;
        // If ivItemSeries is missing, the block exits at once, so the error names iv_item_series
        // even when tv_item_series_name is also absent.
        missingId: {
            id = R.id.iv_item_series;
            ImageView ivItemSeries = ViewBindings.findChildViewById(rootView, id);
            if (ivItemSeries == null) {
                break missingId;
            }

            id = R.id.tv_item_series_name;
            TextView tvItemSeriesName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemSeriesName == null) {
                break missingId;
            }

            // The root cast comes after both lookups, so a root of the wrong type fails with
            // ClassCastException only once both children have been found.
            return new VehicleItemFragmentSeriesBinding((LinearLayout) rootView, ivItemSeries,
                    tvItemSeriesName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
