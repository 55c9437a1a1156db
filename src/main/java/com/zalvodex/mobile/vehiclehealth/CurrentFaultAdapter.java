/*
 * Lists faults in a RecyclerView, binding each entry's code, description and time into one row and
 * forwarding row taps to an ItemClickListener with the tapped index.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclehealth.entity.Fault;

public class CurrentFaultAdapter extends RecyclerView.Adapter {
    /**
     * Backing array; it must be non-null, since getItemCount reads its length directly.
     */
    public Fault[] faults;
    public ItemClickListener itemClickListener;

    public CurrentFaultAdapter(Fault[] faults) {
        this.faults = faults;
    }

    @Override
    public FaultViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fault_list, null, false);
        return new FaultViewHolder(v);
    }

    /**
     * Only swaps the array reference; the list redraws when the caller notifies the adapter of the
     * change.
     */
    public void setFaults(Fault[] faults) {
        this.faults = faults;
    }

    @Override
    public int getItemCount() {
        return faults.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FaultViewHolder viewHolder = (FaultViewHolder) holder;
        Fault fault = faults[position];
        viewHolder.errorCodeView.setText(fault.code);
        viewHolder.descriptionView.setText(fault.description);
        viewHolder.timeView.setText(fault.time);
        // The listener captures the position passed at bind time, and itemClickListener must be
        // set before any row is tapped.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.rootView, position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the row's root view and its index in the faults array.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class FaultViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView errorCodeView;
        public TextView descriptionView;
        public TextView timeView;

        /**
         * Looks up the three text views once per holder, so binding does no further searches.
         */
        public FaultViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            errorCodeView = itemView.findViewById(R.id.txt_afl_error_code);
            descriptionView = itemView.findViewById(R.id.txt_afl_description);
            timeView = itemView.findViewById(R.id.txt_afl_time);
        }
    }
}
