/*
 * Binds the vehicle_fragment_brand_list layout: a ConstraintLayout root holding an IndexSideBar, a
 * RecyclerView and a TextView. The inflate overloads inflate the layout and hand its root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all three are
 * found; otherwise it throws a NullPointerException naming the first missing id. rootLayout and
 * rootLayoutAlias refer to the same root object.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvolin.common.view.IndexSideBar;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_fragment_brand_list
 */
public final class VehicleFragmentBrandListBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootLayout;

    public final @NonNull ConstraintLayout rootLayoutAlias;

    public final @NonNull IndexSideBar indexSideBar;

    public final @NonNull RecyclerView recyclerBrand;

    public final @NonNull TextView txtVehicleAvbsCenterLetter;

    public VehicleFragmentBrandListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout rootLayoutAlias, @NonNull IndexSideBar indexSideBar,
            @NonNull RecyclerView recyclerBrand, @NonNull TextView txtVehicleAvbsCenterLetter) {
        this.rootLayout = rootLayout;
        this.rootLayoutAlias = rootLayoutAlias;
        this.indexSideBar = indexSideBar;
        this.recyclerBrand = recyclerBrand;
        this.txtVehicleAvbsCenterLetter = txtVehicleAvbsCenterLetter;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleFragmentBrandListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleFragmentBrandListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent but
        // still returns the root itself; when attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.vehicle_fragment_brand_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull VehicleFragmentBrandListBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
        // ClassCastException even when every child exists.
        ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;
        int id;
        // Each break leaves id set to the view that was not found, and the code after the block
        // reports that id. For example, if recycler_brand is absent, id is R.id.recycler_brand and
        // the TextView lookup is never tried.
        missingId: {
            id = R.id.index_sidebar;
            IndexSideBar indexSideBar = ViewBindings.findChildViewById(rootView, id);
            if (indexSideBar == null) {
                break missingId;
            }

            id = R.id.recycler_brand;
            RecyclerView recyclerBrand = ViewBindings.findChildViewById(rootView, id);
            if (recyclerBrand == null) {
                break missingId;
            }

            id = R.id.txt_vehicle_avbs_center_letter;
            TextView txtVehicleAvbsCenterLetter = ViewBindings.findChildViewById(rootView, id);
            if (txtVehicleAvbsCenterLetter == null) {
                break missingId;
            }

            return new VehicleFragmentBrandListBinding((ConstraintLayout) rootView, rootLayoutAlias,
                    indexSideBar, recyclerBrand, txtVehicleAvbsCenterLetter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
