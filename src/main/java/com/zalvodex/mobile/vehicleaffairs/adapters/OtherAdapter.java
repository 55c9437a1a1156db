/*
 * Binds a list with one title row followed by a two-line row for each OtherItem, showing its date,
 * name and cost. Rows bind only while items holds at least one entry. A tap on a row passes the
 * item to listener, and the add action opens AddOtherActivity for the vehicle.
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
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherItem;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherView;

public class OtherAdapter extends BaseAffairAdapter<OtherView, OtherItem> {


    public OtherAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {
        // Inflated with a null parent, so the layout root's XML layout params are dropped.
        return new OtherItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_double_line, null));
    }

    @Override
    public void onAddClicked() {
        // Opens AddOtherActivity for this vehicle, passing null as the third argument.
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddOtherActivity.class);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Nothing is bound while items is null or empty, whatever the holder type.
        if (items != null && items.size() > 0) {
            if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
                ((NormalTitleHodler) holder).titleView.setText("其他记录");
                return;
            } else if (holder instanceof OtherItemViewHolder) {
                OtherItemViewHolder ivh = (OtherItemViewHolder) holder;
                // One title row comes before the records, so adapter position i maps to items[i -
                // 1]; i = 1 is the first record.
                OtherItem item = items.get(i - 1);
                if (item != null) {
                    ivh.timeView.setText("项目办理时间：" + item.date);
                    ivh.typeView.setText("项目类型：" + item.name);
                    ivh.costView.setText(NumberFormatUtils.formatTwoDecimals(item.cost));
                }
                if(listener != null) {
                    // Set on each bind, replacing the listener left from the item this recycled
                    // row showed before.
                    ivh.layoutRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(item);
                        }
                    });
                }
            }
        }
    }

    /**
     * Views of the two-line item layout: time, type and cost.
     */
    public class OtherItemViewHolder extends RecyclerView.ViewHolder {
        public View layoutRoot;
        public TextView timeView;
        public TextView typeView;
        public TextView costView;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            this.timeView = itemView.findViewById(R.id.txt_ivadl_time);
            this.typeView = itemView.findViewById(R.id.txt_ivadl_type);
            this.costView = itemView.findViewById(R.id.txt_ivadl_cost);
        }
    }
}
