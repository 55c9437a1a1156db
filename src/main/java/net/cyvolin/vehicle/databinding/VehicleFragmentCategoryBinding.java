/*
 * Binds the vehicle_fragment_category layout: a FrameLayout root with nine required child views,
 * namely an ImageView, six LinearLayouts, a RelativeLayout and a TextView. inflate creates the
 * view tree and passes its root to bind. bind fetches the children by id in field order and builds
 * the binding only when each one is found; otherwise it throws a NullPointerException naming the
 * first missing id. Unlike the brand and model list bindings, this one keeps no alias of the root.
 */
package net.cyvolin.vehicle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.cyvolin.vehicle.R;

/**
 * Binding class for layout vehicle_fragment_category
 */
public final class VehicleFragmentCategoryBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind casts it to FrameLayout only after all
     * nine children have been found.
     */
    public final @NonNull FrameLayout rootLayout;

    public final @NonNull ImageView ivCategoryCar;

    public final @NonNull LinearLayout llCategoryBus;

    public final @NonNull LinearLayout llCategoryCtvehicle;

    public final @NonNull LinearLayout llCategoryEmotorcycle;

    public final @NonNull LinearLayout llCategoryMotorcycle;

    public final @NonNull LinearLayout llCategoryOther;

    public final @NonNull LinearLayout llCategoryTruck;

    public final @NonNull RelativeLayout rlCategoryCar;

    public final @NonNull TextView tvCategoryCar;

    /**
     * Receives views that bind has already found; the constructor itself checks none of them for
     * null.
     */
    public VehicleFragmentCategoryBinding(@NonNull FrameLayout rootLayout,
            @NonNull ImageView ivCategoryCar, @NonNull LinearLayout llCategoryBus,
            @NonNull LinearLayout llCategoryCtvehicle, @NonNull LinearLayout llCategoryEmotorcycle,
            @NonNull LinearLayout llCategoryMotorcycle, @NonNull LinearLayout llCategoryOther,
            @NonNull LinearLayout llCategoryTruck, @NonNull RelativeLayout rlCategoryCar,
            @NonNull TextView tvCategoryCar) {
        this.rootLayout = rootLayout;
        this.ivCategoryCar = ivCategoryCar;
        this.llCategoryBus = llCategoryBus;
        this.llCategoryCtvehicle = llCategoryCtvehicle;
        this.llCategoryEmotorcycle = llCategoryEmotorcycle;
        this.llCategoryMotorcycle = llCategoryMotorcycle;
        this.llCategoryOther = llCategoryOther;
        this.llCategoryTruck = llCategoryTruck;
        this.rlCategoryCar = rlCategoryCar;
        this.tvCategoryCar = tvCategoryCar;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull VehicleFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull VehicleFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used here only to build the root's layout params, so the returned root is the
        // inflated view; when attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.vehicle_fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, because the lookups search beneath it; passing
     * some other view makes the lookups or the FrameLayout cast fail.
     */
    public static @NonNull VehicleFragmentCategoryBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still naming that view. Because the lookups run in
        // the order shown, if both ll_category_bus and ll_category_truck are absent, the error
        // names ll_category_bus.
        missingId: {
            id = R.id.iv_category_car;
            ImageView ivCategoryCar = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryCar == null) {
                break missingId;
            }

            id = R.id.ll_category_bus;
            LinearLayout llCategoryBus = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryBus == null) {
                break missingId;
            }

            id = R.id.ll_category_ctvehicle;
            LinearLayout llCategoryCtvehicle = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryCtvehicle == null) {
                break missingId;
            }

            id = R.id.ll_category_emotorcycle;
            LinearLayout llCategoryEmotorcycle = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryEmotorcycle == null) {
                break missingId;
            }

            id = R.id.ll_category_motorcycle;
            LinearLayout llCategoryMotorcycle = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryMotorcycle == null) {
                break missingId;
            }

            id = R.id.ll_category_other;
            LinearLayout llCategoryOther = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryOther == null) {
                break missingId;
            }

            id = R.id.ll_category_truck;
            LinearLayout llCategoryTruck = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryTruck == null) {
                break missingId;
            }

            id = R.id.rl_category_car;
            RelativeLayout rlCategoryCar = ViewBindings.findChildViewById(rootView, id);
            if (rlCategoryCar == null) {
                break missingId;
            }

            id = R.id.tv_category_car;
            TextView tvCategoryCar = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryCar == null) {
                break missingId;
            }

            // The cast comes last, so a missing child is reported before a root of the wrong type
            // would throw ClassCastException.
            return new VehicleFragmentCategoryBinding((FrameLayout) rootView, ivCategoryCar,
                    llCategoryBus, llCategoryCtvehicle, llCategoryEmotorcycle, llCategoryMotorcycle,
                    llCategoryOther, llCategoryTruck, rlCategoryCar, tvCategoryCar);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, so the exception text names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
