/*
 * Shows a list of journeys as RecyclerView rows, each with the start time, the start and end
 * descriptions, and a status tag chosen from the journey's statue code. The constructor supplies
 * the list and context, and every bind reads the list directly, so changes to it appear only after
 * the adapter is notified. A tap on a row passes that row's bound position and journey to the
 * listener set through setClickListener.
 */
package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Journey;

import java.util.List;

import app.event.OrderStatus;

public class MyJourneyDriverAdapter extends RecyclerView.Adapter<MyJourneyDriverAdapter.MyViewHolder> {

    /**
     * Held by reference rather than copied, so getItemCount and every bind see whatever the caller
     * later puts in this list.
     */
    public List<Journey> journeys;
    public Context context;
    /**
     * Must be set through setClickListener before any row is tapped, because the row click handler
     * calls it without a null check.
     */
    public DriverItemClickListener clickListener;

    public MyJourneyDriverAdapter(Context context, List<Journey> journeys) {
        this.context = context;
        this.journeys = journeys;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTime, startLocation,stopLocation;
        public TextView travelStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateTime = itemView.findViewById(R.id.tv_date_time);
            startLocation = (TextView) itemView.findViewById(R.id.tv_start_locations);
            stopLocation = (TextView) itemView.findViewById(R.id.tv_stop_locations);
            travelStatus = itemView.findViewById(R.id.tv_travel_statue);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.journey_adapter_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each bind attaches a new listener that replaces the one from the row's earlier use, and
        // it reports the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.DriverItemClick(position, journeys.get(position));
            }
        });
        holder.dateTime.setText(journeys.get(position).starttime);
        holder.startLocation.setText(journeys.get(position).startdesc);
        holder.stopLocation.setText(journeys.get(position).enddesc);
        // Every branch sets both the text and the background, because a recycled holder would
        // otherwise keep an earlier row's tag. A statue equal to the NO_ARGEE code, or one
        // matching none of the listed codes, leaves the tag blank with no background.
        if (OrderStatus.NO_ARGEE.code == journeys.get(position).statue) {
            holder.travelStatus.setText("");
            holder.travelStatus.setBackground(null);
        } else if (OrderStatus.YES_ARGEE.code == journeys.get(position).statue) {
            // This is the awaiting-ride label. The in-progress, awaiting-review and
            // awaiting-payment labels below use this same background, while completed and
            // cancelled each have their own.
            holder.travelStatus.setText("待乘坐");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_take);
        } else if (OrderStatus.DOING.code == journeys.get(position).statue) {
            holder.travelStatus.setText("进行中");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_take);
        } else if (OrderStatus.FINSIH.code == journeys.get(position).statue) {
            holder.travelStatus.setText("已完成");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_complete);
        } else if (OrderStatus.CANCEL.code == journeys.get(position).statue) {
            holder.travelStatus.setText("已取消");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_cancel);

        } else if (OrderStatus.WAIT_COMMENT.code == journeys.get(position).statue) {
            holder.travelStatus.setText("待评价");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_take);
        } else if (OrderStatus.WAIT_PAY.code == journeys.get(position).statue) {
            holder.travelStatus.setText("待支付");
            holder.travelStatus.setBackgroundResource(R.mipmap.myorder_bg_tag_take);
        } else {
            holder.travelStatus.setText("");
            holder.travelStatus.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    public interface DriverItemClickListener{
        void DriverItemClick(int position, Journey journey);
    }

    public void setClickListener(DriverItemClickListener listener){
        this.clickListener = listener;
    }
}
