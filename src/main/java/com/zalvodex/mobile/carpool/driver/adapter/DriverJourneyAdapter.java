/*
 * Shows the journeys of one line as rows, each with its travel date, status text, a background
 * chosen by the agree count and an unread badge. The owning line's index is fixed at construction
 * and handed back with every click, so one listener shared across several of these adapters can
 * tell which line a tapped journey belongs to. The listener is read when a row is tapped, not when
 * it is bound, so setListener may be called before or after rows appear.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.JourneySummary;

import java.util.List;

public class DriverJourneyAdapter extends RecyclerView.Adapter<DriverJourneyAdapter.MyViewHolder>{
    public Context context;
    public List<JourneySummary> journeys;
    /**
     * Index of the owning line in the outer list; never changed here, only passed through to
     * JourneyItemClick.
     */
    public int lineIndex;
    public JourneyClickListener listener;
    public DriverJourneyAdapter(Context context,List<JourneySummary> journeys,int lineIndex){
        this.context=context;
        this.journeys=journeys;
        this.lineIndex=lineIndex;
    }

    @Override
    public DriverJourneyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_journey_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverJourneyAdapter.MyViewHolder holder, final int position) {
        // The click uses the position and journey from this bind and does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.JourneyItemClick(position,journeys.get(position),lineIndex);
            }
        });
        JourneySummary journey=journeys.get(position);
        holder.dateText.setText(journey.getTraveldate());
        // Zero agreements selects home_pic_bg1; any other count, including a negative one, selects
        // home_pic_bg2.
        if (journey.getAgreenum()==0){
            holder.journeyLayout.setBackgroundResource(R.drawable.home_pic_bg1);
        }else {
            holder.journeyLayout.setBackgroundResource(R.drawable.home_pic_bg2);
        }
        holder.statusText.setText(journey.getOrderdesc());

        // The badge hides only when both read flags are true; for example, a read change with an
        // unread user message keeps it visible.
        if (journey.isIsreadchange()&&journey.isIsreadusermsg()){
            holder.unreadText.setVisibility(View.GONE);
        }else {
            holder.unreadText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return journeys.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView dateText;
        public TextView statusText;
        public RelativeLayout journeyLayout;
        public TextView unreadText;
        public MyViewHolder(View itemView) {
            super(itemView);
            dateText=itemView.findViewById(R.id.tv_journey_date);
            statusText=itemView.findViewById(R.id.tv_journey_statue);
            journeyLayout=itemView.findViewById(R.id.ll_journey);
            unreadText=itemView.findViewById(R.id.tv_unrad);
        }
    }

    public void setListener(JourneyClickListener listener){
        this.listener=listener;
    }
    public interface JourneyClickListener{
        void JourneyItemClick(int linePosition,JourneySummary journey,int lineIndex);
    }
}
