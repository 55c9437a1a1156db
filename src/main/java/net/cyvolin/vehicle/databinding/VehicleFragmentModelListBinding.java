/*
 * Binds the vehicle_fragment_model_list layout, a ConstraintLayout root with one RecyclerView.
 * inflate builds the tree and passes the root to bind, which requires the recycler_model child and
 * otherwise throws an exception naming that id. rootLayout and rootLayoutAlias end up as the same
 * object.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_fragment_model_list
 */
public final class VehicleFragmentModelListBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootLayout;

    public final @NonNull ConstraintLayout rootLayoutAlias;

    public final @NonNull RecyclerView recyclerModel;

    public VehicleFragmentModelListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout rootLayoutAlias, @NonNull RecyclerView recyclerModel) {
        this.rootLayout = rootLayout;
        this.rootLayoutAlias = rootLayoutAlias;
        this.recyclerModel = recyclerModel;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleFragmentModelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleFragmentModelListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attaching happens below, so bind receives
        // the inflated root, not the parent.
        View root = inflater.inflate(R.layout.vehicle_fragment_model_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull VehicleFragmentModelListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast is inside the block but before the lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-id error.
            ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;
            id = R.id.recycler_model;
            // findChildViewById searches under the root for this id and returns null when nothing
            // matches, which triggers the break.
            RecyclerView recyclerModel = ViewBindings.findChildViewById(rootView, id);
            if (recyclerModel == null) {
                break missingId;
            }

            return new VehicleFragmentModelListBinding((ConstraintLayout) rootView, rootLayoutAlias,
                    recyclerModel);
        }
        // Reached only through the single break, so id here is always R.id.recycler_model.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
