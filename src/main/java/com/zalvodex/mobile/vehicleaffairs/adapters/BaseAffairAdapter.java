/*
 * Shared RecyclerView adapter base for a vehicle's affair lists. It keeps the item list, an
 * optional summary state and a click listener, and maps adapter positions to four row types. With
 * a state, the rows are the state title, the state content, the add header, then one row per item.
 * Without one, they are the add header, then the items, so subclasses bind item i at position i+3
 * or i+1. Subclasses supply the item holder, the add action and the binding, while
 * applyExpiryStatus colours and labels a remaining-days count.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAffairAdapter<State, Item> extends RecyclerView.Adapter {

    /**
     * Adapter-owned list; setItems replaces its contents, never the reference.
     */
    public List<Item> items = new ArrayList<>();

    /**
     * Summary for the two state rows; while null, those rows are left out of both the count and
     * the view types.
     */
    public State state;

    public Activity activity;

    public ItemClickListener listener;

    public String vehicleId;

    public BaseAffairAdapter(Activity activity, String vehicleId) {
        this.activity = activity;
        this.vehicleId = vehicleId;
    }

    /**
     * Copies the given elements into items (null just empties it) and redraws every row, so later
     * changes to the caller's list show only after another call.
     */
    public void setItems(List<Item> items) {

        if (items == null) {
            this.items.clear();
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends an expiry hint to the view depending on the remaining days and
     * returns the colour that matches that state.
     *
     * @param view        view the hint is appended to
     * @param overplusDay remaining days until expiry
     */
    public int applyExpiryStatus(TextView view, int overplusDay) {
        // Thresholds: over 60 days stays dark grey with no hint, 0 to 60 turns orange with a
        // near-expiry hint, and below 0 turns red with an expired hint. For example, 61 gives
        // grey, 60 and 0 give orange, and -1 gives red. The hint is appended after whatever text
        // the view already holds.
        int color = Color.parseColor("#2a2a2a");
        if (overplusDay > 60) {
            color = Color.parseColor("#2a2a2a");
        } else if (overplusDay >= 0 && overplusDay <= 60) {
            color = Color.parseColor("#ff7c1c");
            view.append(Html.fromHtml("<font color=#ff7c1c>(临近有效期)</font>"));
        } else {
            color = Color.parseColor("#ff4445");
            view.append(Html.fromHtml("<font color=#ff4445>(已过期)</font>"));
        }
        return color;
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public void setState(State state) {
        this.state = state;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public int getItemCount() {
        // Trace: a state and three items give 1+3+2 = 6 rows. No items with an
        // AnnualInspectionView state give 1+2 = 3, which keeps the add header. No items with any
        // other state give 2, and no items and no state give 0.
        int size = 0;

        if (items != null && items.size() > 0) {

            size = 1 + items.size();
        } else if (state != null && state instanceof AnnualInspectionView) {
            size = 1;
        }

        if (state != null) {
            size += 2;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the state title, 1 the state content, 2 the add header and 3 an item row; the
        // first two exist only while state is set.
        if (state != null) {
            if (position == 0) {
                return 0;
            } else if (position == 1) {
                return 1;
            } else if (position == 2) {
                return 2;
            } else {
                return 3;
            }
        } else {
            if (position == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        if (i == 0) {
            holder = new StateTitleHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_affair_state_title, viewGroup, false));
        } else if (i == 1) {
            holder = new StateContentHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vehicle_manager, null));
        } else if (i == 2) {
            holder = new NormalTitleHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_affair_add, null));
        } else {
            holder = createItemViewHolder();
        }
        return holder;
    }

    /**
     * Builds the holder for type 3 rows, which subclasses recognise by class when binding.
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder();

    public class StateTitleHodler extends RecyclerView.ViewHolder {

        public TextView titleView;

        public StateTitleHodler(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_affair_state_title);
        }
    }

    public class StateContentHodler extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView icon;
        public TextView mainInfo;
        public TextView subInfo;
        public RelativeLayout addOilLayout;

        public StateContentHodler(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_ivm_transaction_title);
            icon = itemView.findViewById(R.id.imv_ivm_add);
            mainInfo = itemView.findViewById(R.id.txt_ivm_main_info);
            subInfo = itemView.findViewById(R.id.txt_ivm_sub_info);
            addOilLayout = ((RelativeLayout) itemView.findViewById(R.id.layout_add_oil));
            // Both the add-oil area and the add icon are hidden once, when the holder is created.
            addOilLayout.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }

    public class NormalTitleHodler extends RecyclerView.ViewHolder {

        public RelativeLayout addLayout;
        public TextView titleView;

        public NormalTitleHodler(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.layout_affair_add);
            titleView = itemView.findViewById(R.id.txt_affair_title);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClicked();
                }
            });
        }
    }

    /**
     * Runs when the add header is tapped; each subclass opens its own add screen for vehicleId.
     */
    public abstract void onAddClicked();

}
