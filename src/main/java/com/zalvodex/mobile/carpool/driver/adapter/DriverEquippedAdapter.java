/*
 * Lists a driver's journeys with start time and start and end place descriptions, using the
 * item_driver_equipped_adapter layout. Row clicks go to the OnEquippedItemClickListener given to
 * setClickListener, with the row's current layout position and the matching DriverJourney. Without
 * a listener, clicks are ignored.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.DriverJourney;

import java.util.List;

public class DriverEquippedAdapter extends RecyclerView.Adapter<DriverEquippedAdapter.MyViewHolder> implements View.OnClickListener{

    public Context context;
    /**
     * Held by reference and must be non-null, since getItemCount reads its size directly.
     */
    public List<DriverJourney> journeys;
    public OnEquippedItemClickListener clickListener;

    public DriverEquippedAdapter(Context context, List<DriverJourney> journeys) {
        this.context = context;
        this.journeys = journeys;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_driver_equipped_adapter, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.dateTimeView.setText(journeys.get(position).journey.starttime);
        holder.startLocationView.setText(journeys.get(position).journey.startdesc);
        holder.stopLocationView.setText(journeys.get(position).journey.enddesc);
    }

    @Override
    public void onClick(View v) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTimeView;
        public TextView startLocationView;
        public TextView stopLocationView;
        public TextView consumeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateTimeView = itemView.findViewById(R.id.tv_date_time);
            startLocationView = itemView.findViewById(R.id.tv_start_locations);
            stopLocationView = itemView.findViewById(R.id.tv_stop_locations);
            consumeView = itemView.findViewById(R.id.tv_consume);
            // Replaces any click listener already on itemView. getLayoutPosition is read when the
            // click happens, so the index matches what the holder shows now even after recycling.
            // NO_POSITION, given while a row is being removed, skips the callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        int position = getLayoutPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.viewEquippedClick(position, journeys.get(position));
                        }
                    }
                }

            });
        }
    }

    /**
     * Can be called at any time. Holders read clickListener on each click, so a later call also
     * applies to rows already on screen.
     */
    public void setClickListener(OnEquippedItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the tapped row's position and journeys.get(position).
     */
    public interface OnEquippedItemClickListener {

        void viewEquippedClick(int position, DriverJourney journey);

    }

}
