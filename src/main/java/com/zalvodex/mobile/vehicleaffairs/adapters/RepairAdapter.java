/*
 * Binds a list with one title row followed by a three-line row for each Repair, showing its date,
 * distance, type and cost. Rows bind only while items holds at least one entry, and the record
 * index is the adapter position minus one. A tap on a row passes the record to listener, and the
 * add action opens AddRepairActivity for the vehicle.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.Repair;
import com.zalvodex.mobile.vehicleaffairs.entity.RepairView;

public class RepairAdapter extends BaseAffairAdapter<RepairView, Repair> {

    public RepairAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {
        // Reuses the three-line layout that the maintenance rows use, inflated with a null parent.
        return new RepairViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_triple_line, null));
    }

    @Override
    public void onAddClicked() {
        // Opens AddRepairActivity for this vehicle, passing null as the third argument.
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddRepairActivity.class);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Nothing is bound while items is null or empty, whatever the holder type.
        if (items != null && items.size() > 0) {
            if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
                ((NormalTitleHodler) holder).titleView.setText("维修记录");
                return;
            } else if (holder instanceof RepairViewHolder) {
                RepairViewHolder rvh = (RepairViewHolder) holder;
                // Only the title row comes before the records, so i = 1 reads items[0] and i = 4
                // reads items[3].
                Repair repair = items.get(i - 1);
                if (repair != null) {
                    rvh.topLineView.setText("维修日期：" + repair.getDate());
                    rvh.middleLineView.setText("维修里程：" + repair.getDistance() + "公里");
                    rvh.bottomLineView.setText("维修项目：" + repair.getType());
                    rvh.costView.setText(NumberFormatUtils.formatTwoDecimals(repair.getCost()));
                }

                // Set on every bind so a recycled row forwards its current repair; a null repair
                // is still passed on.
                if(listener != null) {
                    rvh.layoutRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(repair);
                        }
                    });
                }
            }

        }
    }


    /**
     * Same view ids as MaintainViewHolder, since both inflate the same three-line layout.
     */
    public class RepairViewHolder extends RecyclerView.ViewHolder {
        public View layoutRoot;
        public TextView topLineView;
        public TextView middleLineView;
        public TextView bottomLineView;
        public TextView costView;

        public RepairViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            this.topLineView = itemView.findViewById(R.id.txt_ivatl_top_line);
            this.middleLineView = itemView.findViewById(R.id.txt_ivatl_middle_line);
            this.bottomLineView = itemView.findViewById(R.id.txt_ivatl_bottom_line);
            this.costView = itemView.findViewById(R.id.txt_ivatl_cost);
        }
    }

}
