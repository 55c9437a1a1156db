/*
 * Adapts an array of HistoryFault to RecyclerView rows, each showing a fault's code, description
 * and time. onCreateViewHolder inflates a row layout into a FaultViewHolder, and onBindViewHolder
 * fills it from the array at that position. A tap on a row is passed, together with its position,
 * to the ItemClickListener set through setItemClickListener.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.entity.HistoryFault;

public class FaultAdapter extends RecyclerView.Adapter{

    private HistoryFault[] faults;
    //item事件监听接口
    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }

    //定义一个接口变量
    private ItemClickListener itemClickListener;

    /**
     * The array must not be null, because getItemCount reads its length.
     */
    public FaultAdapter(HistoryFault[] faults){
        super();
        this.faults = faults;
    }

    @Override
    public FaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and is not attached to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fault_list, null, false);
        return new FaultViewHolder(view);
    }

    /**
     * Only the backing array is replaced here.
     */
    public void setFaults(HistoryFault[] faults){
        this.faults = faults;
    }

    @Override
    public int getItemCount() {
        return this.faults.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FaultViewHolder holder = (FaultViewHolder) viewHolder;
        HistoryFault fault = faults[position];
        holder.codeText.setText(fault.getCode());
        holder.descriptionText.setText(fault.getDescription());
        holder.timeText.setText(fault.getTime());
        // A new handler is made on every bind and keeps the position from that bind. It calls
        // itemClickListener without a null check, so the listener must be set before any row can
        // be tapped.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.rowView, position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the row's root view and its three text views so that binding does not look them up
     * again.
     */
    public static class FaultViewHolder extends RecyclerView.ViewHolder{
        private TextView codeText;//故障码
        private TextView descriptionText;//故障信息
        private TextView timeText;//获取信息的时间
        private View rowView;

        public FaultViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            codeText = itemView.findViewById(R.id.txt_afl_error_code);
            descriptionText = itemView.findViewById(R.id.txt_afl_description);
            timeText = itemView.findViewById(R.id.txt_afl_time);
        }
    }
}
