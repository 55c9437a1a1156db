/*
 * Lists Requirement entries, one row each, showing time, start and end description and a status
 * label. The adapter itself is the click handler of every row. Binding stores the row's position
 * as the view tag, and onClick reads it back to pass the position and the Requirement to the
 * registered OnRequirementClickListener. The list given to the constructor is used as is, so
 * outside changes need a notify call to show.
 */
package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Requirement;

import java.util.List;

public class GuestAdapter  extends RecyclerView.Adapter<GuestAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;

    private List<Requirement> requirements;

    public GuestAdapter(Context context, List<Requirement> requirements) {
        this.context = context;
        this.requirements = requirements;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.guest_adapter_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tag is reset on every bind because a recycled view now stands for a new position;
        // onClick relies on this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.getDateText().setText(requirements.get(position).time);
        holder.getStartText().setText(requirements.get(position).startdesc);
        holder.getStopText().setText(requirements.get(position).enddesc);
        // Only status 0 and 1 have a label; for other values the status text is cleared.
        if(0 == requirements.get(position).status){
            holder.getStatusText().setText("待申请");
        }else if(1 == requirements.get(position).status){
            holder.getStatusText().setText("等待中");
        }else{
            holder.getStatusText().setText("");
        }

    }

    public void setOnRequirementClickListener(OnRequirementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Row count is exactly the list size, so the list passed to the constructor must not be
        // null.
        return requirements.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindViewHolder. The listener is called directly, so
        // it must be set before any row can be clicked.
        clickListener.viewClick((Integer) v.getTag(),requirements.get((Integer)v.getTag()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private TextView startText;
        private TextView stopText;
        private TextView statusText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date_time);
            startText = itemView.findViewById(R.id.tv_start_locations);
            stopText = itemView.findViewById(R.id.tv_stop_locations);
            // The status view is filled from Requirement.status in onBindViewHolder.
            statusText = itemView.findViewById(R.id.tv_travel_statue);
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getStartText() {
            return startText;
        }

        public TextView getStopText() {
            return stopText;
        }

        public TextView getStatusText() {
            return statusText;
        }
    }

    /**
     * Set through setOnRequirementClickListener and read only in onClick.
     */
    private OnRequirementClickListener clickListener;

    public interface OnRequirementClickListener{
        void viewClick(int position,Requirement requirement);

    }
}
