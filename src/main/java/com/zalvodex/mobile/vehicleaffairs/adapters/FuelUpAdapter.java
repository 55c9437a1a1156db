/*
 * Lists a vehicle's fuel-up records under an add header that opens the fuel-up add screen; each
 * row shows the time, the unit price per litre and the cost.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUp;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUpView;

public class FuelUpAdapter extends BaseAffairAdapter<FuelUpView, FuelUp> {

    public FuelUpAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {
        // Item rows use the two-line record layout.
        return new FuelUpViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_double_line, null));
    }

    @Override
    public void onAddClicked() {
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddFuelUpActivity.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Nothing is bound while the list is empty. The header gets its title, and each record row
        // reads items[position - 1], an offset of one for the add header at position 0; for
        // example, position 3 reads items[2].
        if (items != null && items.size() > 0) {

            if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
                NormalTitleHodler hd = (NormalTitleHodler) holder;
                hd.titleView.setText("加油记录");
            } else if (holder instanceof FuelUpViewHolder) {
                FuelUpViewHolder hd = (FuelUpViewHolder) holder;
                final FuelUp data = items.get(position - 1);
                // A null record leaves the row's recycled texts untouched; the price and cost are
                // shown to two decimals through NumberFormatUtils.
                if (data != null) {
                    hd.timeView.setText("加油时间：" + data.getDate());
                    hd.typeView.setText("单价：" + NumberFormatUtils.formatTwoDecimals(data.getOilprice()) + "元/升");
                    hd.costView.setText(NumberFormatUtils.formatTwoDecimals(data.getCost()));
                }
                // The click reports the record bound to this row, which may be null. With no
                // listener set, the row gets no click handler.
                if (listener != null) {
                    hd.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(data);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds an item row's views; rootView is the part that takes the click.
     */
    public class FuelUpViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView typeView;
        public TextView costView;
        public View rootView;

        public FuelUpViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            timeView = itemView.findViewById(R.id.txt_ivadl_time);
            typeView = itemView.findViewById(R.id.txt_ivadl_type);
            costView = itemView.findViewById(R.id.txt_ivadl_cost);
        }
    }
}
